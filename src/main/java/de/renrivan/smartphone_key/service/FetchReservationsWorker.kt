/*
 * Fetches reservations, stores them and retries when the request fails or when any reservation
 * still has no smartphone key. Each retry is a fresh call to startWork with one fewer retry and
 * double the delay, started from a background coroutine after waiting. Every attempt posts its own
 * loading and finished states to the optional LiveData.
 */
package de.renrivan.smartphone_key.service

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.ixvobex.smartphone_key.net.IxvobexApiException
import com.ixvobex.smartphone_key.net.IxvobexRestApi
import com.ixvobex.smartphone_key.net.RequestListener
import com.ixvobex.smartphone_key.net.response.GetReservationsResponse
import de.renrivan.smartphone_key.SmartphoneKeyApplication
import de.renrivan.smartphone_key.viewmodel.UserViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FetchReservationsWorker(private val status: MutableLiveData<UserViewModel.NetworkRequest>? = null) {
    /**
     * With the defaults, retry 2 and 5000 ms: the first attempt, then after 5000 ms an attempt
     * with retry 1, then after 10000 ms one with retry 0 that schedules nothing. That makes at
     * most three requests.
     */
    fun startWork(retry: Int = 2, retryDelay: Long = 5000) {
        status?.postValue(UserViewModel.NetworkRequest(true))
        IxvobexRestApi.Instance.getReservations(object : RequestListener<GetReservationsResponse> {
            override fun onSuccess(response: GetReservationsResponse?) {
                val reservations = response?.reservations
                if (reservations == null) {
                    // A missing list counts as a failure, so it also uses up a retry when any
                    // remain.
                    onFailure(null)
                    return
                }

                status?.postValue(UserViewModel.NetworkRequest(false))
                try {
                    // replaceAllReservations launches its own coroutine, so this catch only sees
                    // errors thrown before that launch; errors from the write itself are logged
                    // inside the database.
                    SmartphoneKeyApplication.instance.database.replaceAllReservations(reservations)
                } catch (e: Exception) {
                    Log.e("FetchReservationsWorker", "error saving retrieved reservations", e)
                }

                // If a smartphone key is missing, retry again after a short moment.
                // Reservations are saved on every attempt, even when some keys are still missing.
                if (retry > 0 && reservations.any { it.smartphoneKey == null }) {
                    scheduleRetry()
                }
            }

            override fun onFailure(e: IxvobexApiException?) {
                status?.postValue(UserViewModel.NetworkRequest(false, e))
                Log.w("FetchReservationsWorker", "failed to fetch reservations from server", e)

                // Retry if a retry was requested
                if (retry > 0) {
                    scheduleRetry()
                }
            }

            // A member of the anonymous listener, so it captures the retry and retryDelay of the
            // call that created it.
            private fun scheduleRetry() {
                GlobalScope.launch(Dispatchers.IO) {
                    delay(retryDelay)
                    startWork(retry - 1, retryDelay * 2)
                }
            }
        })
    }

}
