/*
 * Room database that keeps messages, reservations and digital keys taken from server responses,
 * with helpers that turn network models into entities and write them. Each helper launches a
 * GlobalScope coroutine on Dispatchers.IO and returns at once, so callers never wait for the write
 * and never see its errors, which are only logged. Reservations and their keys are written
 * together in one transaction.
 */
package de.renrivan.smartphone_key.model.datastore

import android.util.Log
import androidx.room.RoomDatabase
import com.ixvobex.smartphone_key.net.model.Message
import com.ixvobex.smartphone_key.net.model.Reservation
import de.renrivan.smartphone_key.dao.KeyDao
import de.renrivan.smartphone_key.dao.MessageDao
import de.renrivan.smartphone_key.dao.ReservationDao
import de.renrivan.smartphone_key.messages.DigitalKey
import de.renrivan.smartphone_key.messages.MessageItem
import de.renrivan.smartphone_key.messages.ReservationItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class LocalDataStore : RoomDatabase() {
    abstract fun messageDao(): MessageDao
    abstract fun reservationDao(): ReservationDao
    abstract fun keyDao(): KeyDao

    /**
     * Each Message becomes a MessageItem and the batch goes to the DAO in the background; both the
     * mapping and the insert sit inside the try, so a failure in either is logged and dropped.
     */
    fun replaceAllMessages(list: List<Message>) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                messageDao().insertAll(list.map {
                    MessageItem.fromMessage(it)
                })
            } catch (e: Exception) {
                Log.e(TAG, "replaceAllMessages failed", e)
            }
        }
    }

    fun replaceAllReservations(list: List<Reservation>) {
        GlobalScope.launch(Dispatchers.IO) {
            val reservationEntities = list.map {
                ReservationItem.fromReservation(it)
            }
            // One entry per reservation that has a smartphone key; each key is tied to its
            // reservation's id.
            val keys = list.mapNotNull {
                it.smartphoneKey?.let { key ->
                    DigitalKey.fromSmartphoneKey(key, it.id)
                }
            }

            try {
                // both inserts run together in one transaction
                runInTransaction(Runnable {
                    reservationDao().insertAll(reservationEntities)
                    // Room rolls the transaction back and rethrows if the runnable throws, so a
                    // failing key insert also discards the reservation rows written just before
                    // it.
                    keyDao().insertAll(keys)
                })
            } catch (e: Exception) {
                Log.e(TAG, "replaceAllReservations failed", e)
            }
        }
    }

    companion object {
        private const val TAG = "LocalDataStore"

        /**
         * With destructive fallback, a schema version change that has no matching migration makes
         * Room drop and recreate the tables, so stored rows are lost.
         */
        fun addMigrations(builder: RoomDatabase.Builder<LocalDataStore>) {
            builder.fallbackToDestructiveMigration()
        }
    }
}
