/*
 * Reports whether NFC is on through isEnabled, and reports each later change through a broadcast
 * receiver that setListener registers on the given context and stopListening removes.
 */
package de.renrivan.smartphone_key.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter

/**
 * Whether NFC is on; a device without NFC counts as off.
 */
class NfcStateMonitor(private val context: Context) {
    private var receiver: BroadcastReceiver? = null

    val isEnabled: Boolean
        get() = NfcAdapter.getDefaultAdapter(context)?.isEnabled == true

    fun setListener(listener: AvailabilityListener) {
        // Any earlier receiver is dropped first, so one monitor never holds two registrations at
        // once.
        stopListening()
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // A missing extra reads as off. The turning-on and turning-off states match
                // neither branch and are ignored.
                when (intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF)) {
                    NfcAdapter.STATE_ON -> listener.onAvailable()
                    NfcAdapter.STATE_OFF -> listener.onUnavailable()
                }
            }
        }
        context.registerReceiver(receiver, IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED))
    }

    fun stopListening() {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }
}
