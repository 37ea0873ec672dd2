/*
 * Handles Firebase Cloud Messaging pushes and token refreshes for the app. The "push_message_type"
 * value of a push picks what is fetched again: messages, reservations, or both when the type is
 * unknown or absent. A refreshed token is sent to the server only after the REST API reports
 * itself registered and only when FirebaseTokenStore says it changed. resendPushToken sends the
 * current token without either check. handlePushData lets a Bundle of push extras go through the
 * same type dispatch as a received message.
 */
package de.renrivan.smartphone_key.service

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixvobex.smartphone_key.net.IxvobexApiException
import com.ixvobex.smartphone_key.net.IxvobexRestApi
import com.ixvobex.smartphone_key.net.RequestListener
import com.ixvobex.smartphone_key.net.SDKDataStore
import com.ixvobex.smartphone_key.net.response.BaseResponse
import de.renrivan.smartphone_key.messages.FirebaseTokenStore

class FirebaseMessageService : FirebaseMessagingService() {
    /**
     * Called when a message is received.
     *
     * @param remoteMessage Object representing the received message.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (remoteMessage == null) {
            Log.d(TAG, "null message retrieved -> ignored")
            return
        }

        // Check if message contains a data payload.
        if (remoteMessage.data != null) {
            // A data map without the key yields null, which falls through to the unknown-type
            // branch and refreshes both messages and reservations.
            handleMessageType(this, remoteMessage.data["push_message_type"])
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let { notification ->
            Log.d(TAG, "Message Notification Body: " + notification.body)
        }
    }

    /**
     * Called with a refreshed push token.
     */
    override fun onNewToken(token: String) {
        if (token == null) {
            Log.d(TAG, "null token retrieved -> ignored")
            return
        }

        Log.d(TAG, "Refreshed token: " + token)

        // Before registration the token is neither saved nor sent here; resendPushToken can send
        // it later.
        if (!IxvobexRestApi.Instance.isRegistered) {
            Log.d(TAG, "We are not registered yet. Not reporting new token to server")
            return
        }

        val firebaseTokenStore = FirebaseTokenStore(baseContext)
        // Sending only changed tokens avoids reporting the same token again on repeated refreshes.
        if (firebaseTokenStore.isTokenChanged(token)) {
            updateToken(firebaseTokenStore, token)
        } else {
            Log.d(TAG, "token $token has not changed. Not reporting it to the server")
        }
    }

    companion object {
        private const val TAG = "FirebaseMessageService"

        /**
         * Sets up the default FirebaseApp from the app's Firebase resources, which push messages
         * and FirebaseInstanceId need.
         */
        fun initialize(context: Context) {
            FirebaseApp.initializeApp(context)
        }

        fun handlePushData(context: Context, data: Bundle) {
            // A Bundle without the key fetches nothing, unlike a null type passed to
            // handleMessageType, which refreshes both.
            if (!data.containsKey("push_message_type")) {
                return
            }

            val pushMessageType = data.getString("push_message_type", null)
            handleMessageType(context, pushMessageType)
        }

        /**
         * The workers are built without a LiveData, so nothing observes their progress. The return
         * in each known branch skips the fallback below.
         */
        private fun handleMessageType(@Suppress("UNUSED_PARAMETER") context: Context, messageType: String?) {
            when (messageType) {
                "MESSAGE" -> {
                    Log.d(TAG, "MESSAGE retrieved")
                    FetchMessagesWorker().fetchMessages()
                    return
                }
                "RESERVATION" -> {
                    Log.d(TAG, "RESERVATION retrieved")
                    FetchReservationsWorker().startWork()
                    return
                }
            }

            // For any other value, including null, both the messages and the reservations are
            // fetched.
            Log.w(TAG, "unsupported message type '$messageType' retrieved -> ignored")
            FetchMessagesWorker().fetchMessages()
            FetchReservationsWorker().startWork()
        }

        fun resendPushToken(context: Context) {
            // The instance ID is fetched asynchronously and the listener runs once the task
            // completes, whether it failed or not.
            FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
                override fun onComplete(task: Task<InstanceIdResult>) {
                    if (!task.isSuccessful) {
                        Log.w(TAG, "getInstanceId failed", task.exception)
                        return
                    }

                    val pushToken = task.result?.token
                    if (pushToken != null) {
                        val firebaseTokenStore = FirebaseTokenStore(context)
                        Log.d(TAG, "Sending token again for user account ${SDKDataStore.getInstance().shortUUID} (${SDKDataStore.getInstance().savedUUID})")
                        updateToken(firebaseTokenStore, pushToken)
                    } else {
                        Log.w(TAG, "no token - can not send it again")
                    }

                }
            })
        }

        private fun updateToken(firebaseTokenStore: FirebaseTokenStore, token: String) {
            Log.d(TAG, "new token $token")

            // The token is stored locally before the request is made and stays stored even if the
            // server call fails, since that failure is only logged.
            firebaseTokenStore.saveFirebaseToken(token)
            IxvobexRestApi.Instance.updatePushToken(token,
                object : RequestListener<BaseResponse> {
                    override fun onFailure(e: IxvobexApiException?) {
                        Log.e(TAG, "Could not report updated Firebase Messaging token to server", e)
                    }

                    override fun onSuccess(t: BaseResponse?) {
                        val sdkDataStore = SDKDataStore.getInstance()
                        Log.d(TAG, "Reported updated Firebase Messaging token $token for UUID ${sdkDataStore.shortUUID}  (${sdkDataStore.savedUUID}) to server ${sdkDataStore.endpoint}")
                    }
                })
        }
    }
}
