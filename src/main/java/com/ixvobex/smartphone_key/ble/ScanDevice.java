/*
 * Pairs a found BluetoothDevice with its parsed scan record string and signal strength. All three
 * are set only by the constructor, once per scan result.
 */
package com.ixvobex.smartphone_key.ble;

import android.bluetooth.BluetoothDevice;

/**
 * Class that represents a single device that has been found during
 * scanning for Bluetooth LE devices.
 */

class ScanDevice {

    private BluetoothDevice device;
    private String record;
    /**
     * Signal strength reported with the scan result, in dBm.
     */
    private int rssi;

    ScanDevice(BluetoothDevice device, String record, int rssi) {
        this.device = device;
        this.record = record;
        this.rssi = rssi;
    }

    BluetoothDevice getDevice() {
        return device;
    }

    String getRecord() {
        return record;
    }

    int getRssi() {
        return rssi;
    }
}
