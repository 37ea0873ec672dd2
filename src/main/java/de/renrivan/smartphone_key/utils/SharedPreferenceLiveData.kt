/*
 * Keeps one preference and a LiveData in step. Subclasses supply store, which writes one value of
 * their type under key; setValue runs it on a fresh editor, applies the edit, and then hands the
 * value to LiveData.
 */
package de.renrivan.smartphone_key.utils

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData

/**
 * One shared preference as LiveData: it starts with the stored value, and every value set or
 * posted is stored before observers get it. Clearing the preferences does not change an existing
 * instance.
 */
abstract class SharedPreferenceLiveData<T>(
    protected val preferences: SharedPreferences,
    protected val key: String,
    storedValue: T
) : MutableLiveData<T>(storedValue) {

    protected abstract fun store(editor: SharedPreferences.Editor, value: T)

    override fun setValue(value: T) {
        // apply updates the in-memory preferences at once and writes to disk later, so a read
        // right after this line sees the new value.
        preferences.edit().also { store(it, value) }.apply()
        super.setValue(value)
    }
}
