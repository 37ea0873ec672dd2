/*
 * Boolean preference exposed as SharedPreferenceLiveData. The starting value is read once, falling
 * back to defaultValue, and store writes values under the same key.
 */
package de.renrivan.smartphone_key.utils

import android.content.SharedPreferences

class BooleanPreferenceLiveData(preferences: SharedPreferences, key: String, defaultValue: Boolean) :
    SharedPreferenceLiveData<Boolean>(preferences, key, preferences.getBoolean(key, defaultValue)) {

    override fun store(editor: SharedPreferences.Editor, value: Boolean) {
        editor.putBoolean(key, value)
    }
}
