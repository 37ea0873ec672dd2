package de.renrivan.smartphone_key.dao

import androidx.lifecycle.LiveData
import de.renrivan.smartphone_key.messages.DigitalKey

interface KeyDao {

    fun insertKey(key: DigitalKey)

    // Clears all stored keys, then inserts the given ones in reverse order.
    fun insertAll(keys: List<DigitalKey>) {
        clear();

        // Keys are inserted last-to-first. An empty list only clears the store.
        for (key in keys.reversed()) {
            this.insertKey(key);
        }
    }

    fun observeKeys(): LiveData<List<DigitalKey>>

    fun getKeyByReservationId(reservationId: Int): DigitalKey?

    fun clear()
}
