/*
 * Picks a scanner implementation from the running Android API level and returns it through the
 * shared BaseBleScanner type, with the given adapter and listener.
 */
package com.ixvobex.smartphone_key.ble;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;

/**
 * Class that is used to create different types of BLE scanners.
 */

class BleScannerFactory {

    /**
     * Create a new BLE scanner depending on the API level.
     *
     * @param adapter the BLE adapter used for scanning
     * @param listener the listener to send found devices to
     * @return the generated scanner
     */
    static BaseBleScanner createScanner(BluetoothAdapter adapter, ScanListener listener) {
        // Devices below API 21 get LegacyBleScanner. API 21 and above get LollipopBleScanner,
        // whose platform scan calls need that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return new LegacyBleScanner(adapter, listener);
        } else {
            return new LollipopBleScanner(adapter, listener);
        }
    }
}
