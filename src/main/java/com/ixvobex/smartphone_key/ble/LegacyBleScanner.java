/*
 * Turns each pre-5.0 scan callback into a ScanDevice with the parsed name and the signal strength,
 * and passes it on while scanning is set.
 */
package com.ixvobex.smartphone_key.ble;

import android.bluetooth.BluetoothAdapter;

/**
 * BLE scanning for Android versions before 5.0, through BluetoothAdapter.startLeScan.
 */
class LegacyBleScanner extends BaseBleScanner {

    /**
     * The same callback instance goes to startLeScan and stopLeScan, which is how the platform
     * knows which scan to stop.
     */
    private final BluetoothAdapter.LeScanCallback scanCallback = (device, rssi, scanRecord) -> {
        if (scanning) {
            listener.onDeviceFound(new ScanDevice(device, parseRecord(device, scanRecord), rssi));
        }
    };

    LegacyBleScanner(BluetoothAdapter adapter, ScanListener listener) {
        super(adapter, listener);
    }

    @Override
    protected void startPlatformScan() {
        adapter.startLeScan(scanCallback);
    }

    @Override
    protected void stopPlatformScan() {
        adapter.stopLeScan(scanCallback);
    }
}
