/*
 * Turns database reservations and keys, a saved hide-expired preference and NFC, Bluetooth and
 * location state into LiveData for the UI. Database streams feed filteredReservations through a
 * switchMap on hideExpired, and visibleReservations then removes ignored ids from that result.
 * canCheckIn is recomputed whenever the selection, a radio state or serviceState changes. The
 * select methods read the database on the calling thread and publish with postValue, so observers
 * see the new selection only after the main thread handles the post. The monitors get their
 * listeners at construction and stop listening in onCleared.
 */
package de.renrivan.smartphone_key.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import de.renrivan.smartphone_key.SmartphoneKeyApplication
import de.renrivan.smartphone_key.messages.DigitalKey
import de.renrivan.smartphone_key.messages.IgnoredReservation
import de.renrivan.smartphone_key.messages.ReservationItem
import de.renrivan.smartphone_key.service.FetchReservationsWorker
import de.renrivan.smartphone_key.utils.AvailabilityListener
import de.renrivan.smartphone_key.utils.BluetoothStateMonitor
import de.renrivan.smartphone_key.utils.LocationStateMonitor
import de.renrivan.smartphone_key.utils.NfcStateMonitor
import de.renrivan.smartphone_key.viewmodel.UserViewModel.NetworkRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.LinkedList

open class ReservationsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The cast throws ClassCastException if the hosting Application is not a
     * SmartphoneKeyApplication.
     */
    open val app: SmartphoneKeyApplication = application as SmartphoneKeyApplication

    open val serviceState = MutableLiveData<NetworkRequest>()

    /**
     * Lazy, so the DAO observation is created only when a switchMap or mediator first reads this
     * property.
     */
    open val allReservations: LiveData<List<ReservationItem>> by lazy {
        app.database.reservationDao().observeReservations()
    }

    open val ignoredReservations: LiveData<List<IgnoredReservation>> by lazy {
        app.database.reservationDao().observeIgnoredReservations()
    }

    /**
     * The current time is read once, on first access, so the expiry cutoff stays fixed for the
     * life of this ViewModel.
     */
    open val nonExpiredReservations: LiveData<List<ReservationItem>> by lazy {
        app.database.reservationDao().observeNonExpiredReservations(System.currentTimeMillis())
    }

    open val allKeys: LiveData<List<DigitalKey>> by lazy {
        app.database.keyDao().observeKeys()
    }

    val hideExpired: MutableLiveData<Boolean> = object : MutableLiveData<Boolean>() {
        init {
            val preferences = app.getSharedPreferences(
                "reservation_preferences",
                Context.MODE_PRIVATE
            )
            // super.setValue bypasses the override below, so loading the saved flag does not write
            // it back. A missing key reads as false. Because this runs during construction, the
            // ViewModel must be created on the main thread.
            super.setValue(preferences?.getBoolean("hide_expired", false) == true)
        }

        // A null value is stored in the LiveData but not saved. LiveData's postValue also ends in
        // setValue on the main thread, so posted values are saved too.
        override fun setValue(value: Boolean?) {
            value?.let {
                val preferences = app.getSharedPreferences(
                    "reservation_preferences",
                    Context.MODE_PRIVATE
                )
                preferences?.edit()?.putBoolean("hide_expired", it)
                    ?.apply()
            }
            super.setValue(value)
        }
    }

    /**
     * switchMap stops observing one database stream and starts the other. With hideExpired true,
     * observers get nonExpiredReservations, and with false they get allReservations.
     */
    private val filteredReservations: LiveData<List<ReservationItem>> =
        Transformations.switchMap(hideExpired) { hidden ->
            if (hidden) {
                nonExpiredReservations
            } else {
                allReservations
            }
        }

    open val visibleReservations: LiveData<List<ReservationItem>> =
        MediatorLiveData<List<ReservationItem>>().apply {
            // Filtered reservations without those marked as ignored
            fun computeVisibleReservations(): List<ReservationItem> {
                // An empty list is returned until the chosen source has delivered its first value.
                val reservations = filteredReservations.value ?: return LinkedList<ReservationItem>()
                // If ignoredReservations has no value yet, nothing is filtered. Example:
                // reservations 1, 2 and 3 with 2 ignored give 1 and 3.
                return reservations
                    .filter { r: ReservationItem ->
                        ignoredReservations.value?.none { i: IgnoredReservation -> i.reservationId == r.reservationId } ?: true
                    }
            }

            // Both sources trigger the same recomputation, so a change to either list refreshes
            // the result. postValue means several quick changes may collapse into one delivery.
            addSource(filteredReservations) { postValue(computeVisibleReservations()) }
            addSource(ignoredReservations) { postValue(computeVisibleReservations()) }
        }

    open val selectedReservation = MutableLiveData<ReservationItem>()

    open val selectedKey = MutableLiveData<DigitalKey>()

    private val nfcMonitor: NfcStateMonitor = NfcStateMonitor(application)

    /**
     * The initial value is read directly from the monitor. Later changes arrive through the
     * listener set in init.
     */
    open val nfcAvailable = MutableLiveData<Boolean>().apply { value = nfcMonitor.isEnabled }

    private val bluetoothMonitor: BluetoothStateMonitor = BluetoothStateMonitor(application)

    open val bluetoothEnabled =
        MutableLiveData<Boolean>().apply { value = bluetoothMonitor.isEnabled }

    open val locationMonitor: LocationStateMonitor = LocationStateMonitor(application)

    open val locationEnabled =
        MutableLiveData<Boolean>().apply { value = locationMonitor.isLocationEnabled }

    open val canCheckIn: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Example: a key is selected, the reservation allows check-in and Bluetooth is on, but
        // location is off, so the result is false until locationEnabled becomes true. A null
        // serviceState counts as no request in progress.
        fun isCheckInReady(): Boolean {
            return selectedKey.value != null
                    && selectedReservation.value?.isCheckInPossible == true
                    && bluetoothEnabled.value == true
                    && locationEnabled.value == true
                    && (serviceState.value == null || !serviceState.value!!.isInProgress)
        }

        addSource(selectedKey) { postValue(isCheckInReady()) }
        addSource(selectedReservation) { postValue(isCheckInReady()) }
        addSource(bluetoothEnabled) { postValue(isCheckInReady()) }
        addSource(locationEnabled) { postValue(isCheckInReady()) }
        addSource(serviceState) { postValue(isCheckInReady()) }
    }

    /**
     * The lookup runs on the calling thread. A null result is still posted, which clears the
     * selected reservation.
     */
    open fun selectReservation(reservationId: Int): ReservationItem? {
        val reservation =
            app.database.reservationDao().getReservation(reservationId)
        selectedReservation.postValue(reservation)
        if (reservation != null) {
            // A selected key whose reservationId differs from the reservation's id is cleared. The check
            // reads the current value, not one still waiting to be posted.
            if (selectedKey.value == null || selectedKey.value!!.reservationId != reservation.reservationId) {
                selectedKey.postValue(null)
            }
        }

        return reservation
    }

    /**
     * Looks up a key by reservation id and posts the result, which may be null. A null result
     * clears selectedKey.
     */
    open fun selectKey(reservationId: Int): DigitalKey? {
        val key = app.database.keyDao().getKeyByReservationId(reservationId)
        selectedKey.postValue(key)
        return key
    }

    /**
     * Stops the monitors whose listeners were set in init before the ViewModel is released.
     */
    override fun onCleared() {
        nfcMonitor.stopListening()
        bluetoothMonitor.stopListening()
        locationMonitor.stopListening()
        super.onCleared()
    }

    open fun addIgnoredReservationId(reservation: IgnoredReservation) {
        // The call returns at once and the insert runs on the IO dispatcher. The
        // ignoredReservations observation then delivers the new list, which updates
        // visibleReservations.
        GlobalScope.launch(Dispatchers.IO) {
            app.database.reservationDao().insertIgnoredReservation(reservation)
        }
    }

    /**
     * The same serviceState object is returned on each call.
     */
    open fun observeServiceState(): LiveData<NetworkRequest> {
        // Every call starts a new worker that reports into the same serviceState.
        // Set at once, so that an observer added now does not take the last request's end for this one's.
        serviceState.value = NetworkRequest(true)
        FetchReservationsWorker(serviceState).startWork()
        return serviceState
    }

    companion object {
        /**
         * Clears every key in the preferences file, including hide_expired. It does not change the
         * in-memory hideExpired value of a ViewModel that already exists.
         */
        fun clearPreferences(app: Application) {
            val preferences = app.getSharedPreferences("reservation_preferences", Context.MODE_PRIVATE)
            preferences?.edit()?.clear()?.apply()
        }
    }

    init {
        // These callbacks use postValue, so they may be called from any thread. The posted values
        // then feed canCheckIn through bluetoothEnabled and locationEnabled.
        nfcMonitor.setListener(object : AvailabilityListener {
            override fun onAvailable() {
                nfcAvailable.postValue(true)
            }

            override fun onUnavailable() {
                nfcAvailable.postValue(false)
            }
        })

        bluetoothMonitor.setListener(object : AvailabilityListener {
            override fun onAvailable() {
                bluetoothEnabled.postValue(true)
            }

            override fun onUnavailable() {
                bluetoothEnabled.postValue(false)
            }
        })

        locationMonitor.setListener(object : AvailabilityListener {
            override fun onAvailable() {
                locationEnabled.postValue(true)
            }

            override fun onUnavailable() {
                locationEnabled.postValue(false)
            }
        })

        fun isCheckInEnabled(): Boolean {
            if (selectedKey.value == null
                || bluetoothEnabled.value != true
                || locationEnabled.value != true
            ) {
                return false
            }

            val reservation = selectedReservation.value
            if (reservation == null || !reservation.isCheckInPossible) {
                return false
            }

            return serviceState.value == null || !serviceState.value!!.isInProgress
        }

        val checkinEnabled = MediatorLiveData<Boolean>()

        checkinEnabled.addSource(selectedKey) { checkinEnabled.postValue(isCheckInEnabled()) }
        checkinEnabled.addSource(selectedReservation) { checkinEnabled.postValue(isCheckInEnabled()) }
        checkinEnabled.addSource(bluetoothEnabled) { checkinEnabled.postValue(isCheckInEnabled()) }
        checkinEnabled.addSource(locationEnabled) { checkinEnabled.postValue(isCheckInEnabled()) }
        checkinEnabled.addSource(serviceState) { checkinEnabled.postValue(isCheckInEnabled()) }
    }
}
