/*
 * Asks the REST API for the message list and passes it to the database, reporting progress through
 * an optional LiveData. A loading state is posted first, then a finished state that carries the
 * exception on failure. A response without a list goes through the same failure path with a null
 * exception.
 */
package de.renrivan.smartphone_key.service

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.ixvobex.smartphone_key.net.IxvobexApiException
import com.ixvobex.smartphone_key.net.IxvobexRestApi
import com.ixvobex.smartphone_key.net.RequestListener
import com.ixvobex.smartphone_key.net.response.GetMessagesResponse
import de.renrivan.smartphone_key.SmartphoneKeyApplication
import de.renrivan.smartphone_key.viewmodel.UserViewModel

class FetchMessagesWorker(private val status: MutableLiveData<UserViewModel.NetworkRequest>? = null) {
    fun fetchMessages() {
        status?.postValue(UserViewModel.NetworkRequest(true))
        IxvobexRestApi.Instance.getMessages(object : RequestListener<GetMessagesResponse> {
            override fun onSuccess(response: GetMessagesResponse?) {
                val messages = response?.messages
                if (messages == null) {
                    onFailure(null)
                    return
                }
                status?.postValue(UserViewModel.NetworkRequest(false))
                // The write runs in its own background coroutine, so observers can see the
                // finished state before the rows are stored.
                SmartphoneKeyApplication.instance.database.replaceAllMessages(messages)
            }

            override fun onFailure(e: IxvobexApiException?) {
                status?.postValue(UserViewModel.NetworkRequest(false, e))
                Log.w("FetchMessagesWorker", "failed to fetch messages from server", e)
            }
        })
    }
}
