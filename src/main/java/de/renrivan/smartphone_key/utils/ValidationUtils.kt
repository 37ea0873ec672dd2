/*
 * Null fails; any other string must match Android's email address pattern as a whole.
 */
package de.renrivan.smartphone_key.utils

import android.util.Patterns

object ValidationUtils {
    fun isValidEmail(email: String?): Boolean {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
