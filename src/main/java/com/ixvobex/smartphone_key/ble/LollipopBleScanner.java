/*
 * Scans for BLE devices on API 21 and above through the platform BluetoothLeScanner, filtered to
 * one service UUID in low-latency mode. Each result becomes a ScanDevice with its parsed record
 * and RSSI and goes to the listener. Filters and settings are built once in the constructor and
 * reused on every start.
 */
package com.ixvobex.smartphone_key.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of BLE scanning compatible for all versions of Android running 5.0+.
 */
@TargetApi(21)
class LollipopBleScanner extends BaseBleScanner {

    private List<ScanFilter> scanFilters;
    private ScanSettings scanSettings;

    /**
     * Results are dropped unless the base class's scanning flag is set, so callbacks that arrive
     * after a stop are ignored.
     */
    private ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (scanning) {
                // Use a short empty record when no scan record is reported.
                byte[] scanRecord;
                // A missing scan record becomes 3 zero bytes, so parseRecord never receives null.
                if (result.getScanRecord() == null) {
                    scanRecord = new byte[3];
                } else {
                    scanRecord = result.getScanRecord().getBytes();
                }
                String record = parseRecord(result.getDevice(), scanRecord);
                listener.onDeviceFound(new ScanDevice(result.getDevice(), record, result.getRssi()));
            }
        }
    };

    LollipopBleScanner(BluetoothAdapter adapter, ScanListener listener) {
        super(adapter, listener);
        buildScanSettings();
        buildScanFilters();
    }

    private void buildScanFilters() {
        ScanFilter.Builder builder = new ScanFilter.Builder();
        // Only devices that advertise this service UUID are reported.
        builder.setServiceUuid(ParcelUuid.fromString("0000180a-0000-1000-8000-00805f9b34fb"));
        scanFilters = new ArrayList<>();
        scanFilters.add(builder.build());
    }

    private void buildScanSettings() {
        ScanSettings.Builder builder = new ScanSettings.Builder();
        // Low-latency mode scans most often and uses the most power.
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        scanSettings = builder.build();
    }

    @Override
    protected void startPlatformScan() {
        // Skipped silently when there is no adapter or the platform scanner is unavailable, as
        // happens while Bluetooth is off.
        if (adapter != null && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().startScan(scanFilters, scanSettings, scanCallback);
        }
    }

    @Override
    protected void stopPlatformScan() {
        // Stopping needs the same callback instance that was passed to startScan.
        if (adapter != null && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
    }
}
