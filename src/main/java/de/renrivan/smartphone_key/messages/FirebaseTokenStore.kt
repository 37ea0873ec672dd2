/*
 * Remembers the last Firebase token in the default shared preferences, so callers can check
 * isTokenChanged before saving a new one.
 */
package de.renrivan.smartphone_key.messages

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

class FirebaseTokenStore(val context: Context) {

    private val preferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(context)
    }


    fun saveFirebaseToken(firebaseToken: String) {
        preferences.edit().apply {
            putString("firebase_token", firebaseToken);
            apply();
        }
    }

    fun isTokenChanged(firebaseToken: String): Boolean {
        // Before any save, the stored value defaults to an empty string, so any non-empty token
        // counts as changed.
        return firebaseToken != preferences.getString("firebase_token", "");
    }

    companion object FirebaseTokenStoreCompanion {

    }

}
