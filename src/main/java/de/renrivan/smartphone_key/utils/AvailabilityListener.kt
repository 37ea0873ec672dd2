/*
 * Callback pair that BluetoothStateMonitor and LocationStateMonitor call when a state changes.
 */
package de.renrivan.smartphone_key.utils

/**
 * Told when something the app needs, such as NFC, Bluetooth or location, is switched on or off.
 */
interface AvailabilityListener {
    fun onAvailable()

    fun onUnavailable()
}
