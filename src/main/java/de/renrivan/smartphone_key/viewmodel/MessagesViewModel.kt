package de.renrivan.smartphone_key.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.ixvobex.smartphone_key.net.IxvobexApiException
import com.ixvobex.smartphone_key.net.IxvobexRestApi
import com.ixvobex.smartphone_key.net.RequestListener
import com.ixvobex.smartphone_key.net.response.ReadMessageResponse
import de.renrivan.smartphone_key.SmartphoneKeyApplication
import de.renrivan.smartphone_key.dao.MessageDao
import de.renrivan.smartphone_key.messages.MessageItem
import de.renrivan.smartphone_key.service.FetchMessagesWorker
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MessagesViewModel (application: Application) : AndroidViewModel(application) {

    /**
     * The cast requires the app's Application class to be SmartphoneKeyApplication, otherwise
     * construction throws ClassCastException.
     */
    private val app: SmartphoneKeyApplication = application as SmartphoneKeyApplication

    val status = MutableLiveData<UserViewModel.NetworkRequest>()

    val unreadMessages: LiveData<List<MessageItem>> by lazy {
        app.database.messageDao().observeUnreadMessages()
    }

    private val latestMessages = app.database.messageDao().observeLatestMessages()
    private val unreadCounts = app.database.messageDao().observeUnreadCounts()

    data class Conversation(val conversation:String, val unreadCount:Int?, val senderName: String, val latestSendDate: Date)
    val conversations: LiveData<List<Conversation>>

    private class ConversationBuilder(private val conversations: MediatorLiveData<List<Conversation>>) {
        // pairs every latest message with the unread count of the same sender
        fun buildConversations(latest: List<MessageDao.LatestMessage>?, unread: List<MessageDao.UnreadCount>?){
             // A null latest list yields an empty list; the count is null until the unread counts
             // arrive, then 0 for a sender with no unread entry, and only the first entry per
             // sender is used.
             conversations.value = (latest ?: emptyList()).map { mg ->
                Conversation(mg.conversation, unread?.let { u -> u.find { it.senderName == mg.senderName }?.unreadCount ?: 0 }, mg.senderName, Date(mg.date))
            }
        }
    }

    init {
        val mediator = MediatorLiveData<List<Conversation>>()
        val builder = ConversationBuilder(mediator)
        mediator.addSource(latestMessages, LatestMessagesObserver(builder))
        mediator.addSource(unreadCounts, UnreadCountsObserver(builder))
        conversations = mediator
    }

    val selectedMessage = MutableLiveData<MessageItem>()

    private inner class LatestMessagesObserver(val builder: ConversationBuilder) : Observer<List<MessageDao.LatestMessage>>{
        override fun onChanged(t: List<MessageDao.LatestMessage>?) {
            onLatestMessagesChanged(t)
        }

        fun onLatestMessagesChanged(result: List<MessageDao.LatestMessage>?){
            // The unread source may not have emitted yet, so its value can be null and unread
            // counts come out null until it does.
            builder.buildConversations(result, unreadCounts.value)
        }
    }

    private inner class UnreadCountsObserver(val builder: ConversationBuilder) : Observer<List<MessageDao.UnreadCount>>{
        override fun onChanged(t: List<MessageDao.UnreadCount>?) {
            onUnreadCountsChanged(t)
        }

        fun onUnreadCountsChanged(result: List<MessageDao.UnreadCount>?){
            // If the latest-message source has not emitted yet, this builds an empty conversation
            // list.
            builder.buildConversations(latestMessages.value, result)
        }
    }

    fun getMessagesBySender(sender: String) = app.database.messageDao().observeMessages(sender)

    fun markMessageRead(m: Int): MutableLiveData<UserViewModel.NetworkRequest> {

        // update the locally cached message
        GlobalScope.launch(Dispatchers.IO) {
            // This runs on IO before and independently of the server call, so the row is marked
            // read whatever the request's outcome.
            app.database.messageDao().markRead(m)
        }

        // and mark it read on the server
        status.value = UserViewModel.NetworkRequest(true)
        // status is set with setValue, so the listener callbacks must arrive on the main thread.
        IxvobexRestApi.Instance.readMessage(m, object : RequestListener<ReadMessageResponse>{
            override fun onSuccess(response: ReadMessageResponse) {
                Log.i("MsgVM", "readMessage() success")

                // set finished flag
                status.value = UserViewModel.NetworkRequest(false)

                // and update cache again
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        app.database.messageDao().markRead(m)
                    }
                    catch(exc: Exception) {
                        Log.e("MsgVM", "replaceAllMessages failed", exc)
                    }
                }

                // update object
                selectedMessage.value?.apply {
                    // Only the currently selected message is touched; reassigning the same
                    // instance makes observers fire again.
                    if(this.messageId == m) {
                        this.isRead = true
                        selectedMessage.value = this
                    }
                }
            }

            override fun onFailure(e: IxvobexApiException) {
                Log.w("MsgVM", "readMessage() failed " + e)

                status.value = UserViewModel.NetworkRequest(false, e)
            }
        } );

        // Every call returns the same shared status, so observers see the state of any request.
        return status
    }

    fun syncMessages(): LiveData<UserViewModel.NetworkRequest> {
        FetchMessagesWorker(status).fetchMessages()
        return status
    }

    companion object {

    }
}
