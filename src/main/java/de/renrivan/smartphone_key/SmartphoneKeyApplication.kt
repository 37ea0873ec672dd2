/*
 * Prepares process-wide state when the app starts. It initializes the SDK, publishes the instance
 * as a global singleton, builds the Room database with its migrations and sets up the messaging
 * service, and it closes the database on terminate.
 */
package de.renrivan.smartphone_key

import android.annotation.SuppressLint
import androidx.room.Room
import androidx.multidex.MultiDexApplication
import com.ixvobex.smartphone_key.IxvobexSDK
import de.renrivan.smartphone_key.model.datastore.LocalDataStore
import de.renrivan.smartphone_key.service.FirebaseMessageService

class SmartphoneKeyApplication : MultiDexApplication() {
    lateinit var database: LocalDataStore
        private set

    @SuppressLint("ApplySharedPref")
    override fun onCreate() {
        super.onCreate()
        IxvobexSDK.initialize(this)
        // Assigned before the database is built, so instance is readable early, but reading
        // database before build returns throws because the lateinit is still unset.
        instance = this
        database = Room.databaseBuilder(applicationContext, LocalDataStore::class.java, "smartphone-key").apply {
            LocalDataStore.addMigrations(this)
        }.build()
        FirebaseMessageService.initialize(this)
    }

    override fun onTerminate() {
        database.close()
        super.onTerminate()
    }

    companion object {
        lateinit var instance: SmartphoneKeyApplication
            private set
    }
}
