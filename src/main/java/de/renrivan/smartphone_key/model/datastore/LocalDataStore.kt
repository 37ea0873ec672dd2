package de.renrivan.smartphone_key.model.datastore

import android.util.Log
import b.r.f_2
import com.ixvobex.smartphone_key.net.model.Message
import com.ixvobex.smartphone_key.net.model.Reservation
import de.renrivan.smartphone_key.dao.KeyDao
import de.renrivan.smartphone_key.dao.MessageDao
import de.renrivan.smartphone_key.dao.ReservationDao
import de.renrivan.smartphone_key.messages.DigitalKey
import de.renrivan.smartphone_key.messages.MessageItem
import de.renrivan.smartphone_key.messages.ReservationEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class LocalDataStore : f_2() {
    abstract val messageDao: MessageDao
    abstract val reservationDao: ReservationDao
    abstract val keyDao: KeyDao

    /**
     * Returns at once; the insert runs on an IO coroutine, and its failures are only logged, never
     * passed to the caller.
     */
    fun replaceAllMessages(list: List<Message>) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                messageDao.insertAll(list.map {
                    MessageItem.factory.fromMessage(it)
                })
            } catch (e: Exception) {
                Log.e(TAG, "replaceAllMessages failed", e)
            }
        }
    }

    fun replaceAllReservations(list: List<Reservation>) {
        GlobalScope.launch(Dispatchers.IO) {
            // Entities are built outside the try below, so only the inserts are covered by the
            // catch.
            val reservationEntities = list.map {
                ReservationEntity.fromReservation(it)
            }
            // One entry per reservation, in the same order, with null where the reservation has no
            // smartphone key; each key is tied to its reservation's id.
            val keys = list.map {
                it.smartphoneKey?.let { key ->
                    DigitalKey.fromSmartphoneKey(key, it.id)
                }
            }

            try {
                // both inserts run together in one transaction
                a(Runnable {
                    reservationDao.insertAll(reservationEntities)
                    keyDao.insertAll(keys)
                })
            } catch (e: Exception) {
                Log.e(TAG, "replaceAllReservations failed", e)
            }
        }
    }

    companion object {
        private const val TAG = "LocalDataStore"

        fun configure(builder: f_2.a_2<LocalDataStore>) {
            builder.b()
        }
    }
}
