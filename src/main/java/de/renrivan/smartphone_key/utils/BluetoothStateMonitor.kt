/*
 * Reports whether Bluetooth is on. After setListener, it forwards state-change broadcasts to an
 * AvailabilityListener until stopListening unregisters the receiver.
 */
package de.renrivan.smartphone_key.utils

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Whether Bluetooth is on; a device without Bluetooth counts as off.
 */
class BluetoothStateMonitor(private val context: Context) {
    private var receiver: BroadcastReceiver? = null

    val isEnabled: Boolean
        get() = BluetoothAdapter.getDefaultAdapter()?.isEnabled == true

    fun setListener(listener: AvailabilityListener) {
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only the final on and off states are passed on. Turning on, turning off and a
                // missing extra, which reads as ERROR, are ignored.
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    BluetoothAdapter.STATE_ON -> listener.onAvailable()
                    BluetoothAdapter.STATE_OFF -> listener.onUnavailable()
                }
            }
        }
        context.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
    }

    fun stopListening() {
        // Unregisters only the receiver that this monitor registered, then drops it, so a second
        // call does nothing.
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }
}
