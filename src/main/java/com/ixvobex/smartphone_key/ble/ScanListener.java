/*
 * Callback through which a scanner hands over each found device, once per accepted scan result.
 */
package com.ixvobex.smartphone_key.ble;

interface ScanListener {
    void onDeviceFound(ScanDevice device);
}
