/*
 * Tracks whether location is usable for this app, meaning the location permission is granted and
 * location is switched on. setListener registers a receiver for location provider changes. Each
 * change, like a permission answer passed to onPermissionsResult, reports the current state to the
 * listener. stopListening unregisters that receiver.
 */
package de.renrivan.smartphone_key.utils

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

/**
 * Whether the lock can be searched for over Bluetooth LE, which needs location switched on and the
 * location permission that LockManager asks for.
 */
class LocationStateMonitor(private val context: Context) {
    private var listener: AvailabilityListener? = null
    private var receiver: BroadcastReceiver? = null
    /**
     * Android 10 and later need the fine permission; earlier versions ask for the coarse one.
     */
    private val permission = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
        Manifest.permission.ACCESS_FINE_LOCATION else Manifest.permission.ACCESS_COARSE_LOCATION

    val isLocationEnabled: Boolean
        get() {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Example: location on but permission denied gives false, because isRequired is true.
            // Permission granted with location off also gives false.
            return !isRequired() && LocationManagerCompat.isLocationEnabled(locationManager)
        }

    /**
     * True means the permission is still missing and has to be requested.
     */
    fun isRequired() = ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED

    /**
     * The answer reaches the activity's onRequestPermissionsResult under requestCode, which hands
     * it to onPermissionsResult.
     */
    fun request(activity: Activity, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)

    fun setListener(listener: AvailabilityListener) {
        this.listener = listener
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The broadcast's contents are not read; the state is checked again from scratch.
                onPermissionsResult()
            }
        }
        context.registerReceiver(receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
    }

    fun stopListening() {
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }

    /**
     * Tells the listener the current state, for example once the permission request is answered.
     */
    fun onPermissionsResult() {
        if (isLocationEnabled) listener?.onAvailable() else listener?.onUnavailable()
    }
}
