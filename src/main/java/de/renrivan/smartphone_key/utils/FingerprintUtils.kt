/*
 * Wraps the platform checks that fingerprint unlock depends on: Android version, sensor, enrolled
 * fingers, permission and a secure lock screen. Each call asks the system afresh, and nothing is
 * kept between calls.
 */
package de.renrivan.smartphone_key.utils

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat

/**
 * What fingerprint unlock needs. Callers reach the checks directly or through instance.
 */
object FingerprintUtils {
    /**
     * Returns the object itself, so calls through instance and direct calls reach the same code.
     */
    val instance: FingerprintUtils
        get() = this

    // The fingerprint API exists from Android 6.0.
    fun supportsFingerprintApi(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    fun isHardwareDetected(context: Context): Boolean = FingerprintManagerCompat.from(context).isHardwareDetected

    fun hasEnrolledFingerprints(context: Context): Boolean =
        FingerprintManagerCompat.from(context).hasEnrolledFingerprints()

    fun hasFingerprintPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED

    /**
     * True when the lock screen is protected by a PIN, pattern, password or SIM lock.
     */
    fun isKeyguardSecure(context: Context): Boolean =
        (context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isKeyguardSecure
}
