/*
 * Wraps an adapter and a listener around a volatile scanning flag that the caller and the scan
 * callbacks share. startScan sets the flag before the platform scan begins, so early results are
 * kept. stopScan clears the flag first and calls the platform stop only when a scan was running,
 * so a second stop does nothing.
 */
package com.ixvobex.smartphone_key.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.ixvobex.smartphone_key.util.AdvertisementParser;

/**
 * Base of the BLE scanners. Each device found goes to the listener with the local name it
 * advertises; subclasses scan with the API of their Android version.
 */
abstract class BaseBleScanner {

    final BluetoothAdapter adapter;
    final ScanListener listener;
    /**
     * Results that arrive while this is false are dropped.
     */
    volatile boolean scanning;

    BaseBleScanner(BluetoothAdapter adapter, ScanListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    void startScan() {
        scanning = true;
        startPlatformScan();
    }

    void stopScan() {
        if (scanning) {
            scanning = false;
            stopPlatformScan();
        }
    }

    /**
     * The Complete Local Name of the advertisement, or an empty string.
     */
    String parseRecord(BluetoothDevice device, byte[] scanRecord) {
        return AdvertisementParser.parseLocalName(scanRecord);
    }

    protected abstract void startPlatformScan();

    protected abstract void stopPlatformScan();
}
