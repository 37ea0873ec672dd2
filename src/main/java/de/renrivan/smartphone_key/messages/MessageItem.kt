/*
 * Holds one chat message as the app keeps it, built from a network Message by fromMessage.
 * Equality and hashCode use all five stored fields, but ordering uses only sendTime, newest first.
 * Two unequal messages sent at the same moment therefore compare as 0. MessageComparator simply
 * delegates to compareTo.
 */
package de.renrivan.smartphone_key.messages

import com.ixvobex.smartphone_key.net.model.Message
import java.util.Date

class MessageItem : Comparable<MessageItem> {

    var messageId: Int = -1
    var senderName: String = ""
    var body: String = ""
    var sendTime: Long = 0L
    var isRead: Boolean = false
    // A send time of -1 means the message has no send date.
    val sendDate: Date?
        get() {
            return if (sendTime == -1L) {
                null;
            } else {
                Date(sendTime);
            }
        }


    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true;
        }
        // This is an exact class check, so a subclass of MessageItem is never equal to a
        // MessageItem.
        if (other?.javaClass != MessageItem::class.java) {
            return false;
        }

        other as MessageItem;
        if (this.messageId != other.messageId) {
            return false;
        }
        if (this.senderName != other.senderName) {
            return false;
        }
        if (this.body != other.body) {
            return false;
        }
        if (this.isRead != other.isRead) {
            return false;
        }
        return this.sendTime == other.sendTime;
    }

    override fun hashCode(): Int {
        var result = messageId
        result = 31 * result + senderName.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + isRead.hashCode()
        result = 31 * result + sendTime.hashCode()
        return result
    }

    // Newest messages sort first.
    override fun compareTo(other: MessageItem): Int {
        // The arguments are swapped. For send times 100 and 200, the 100 message compares greater
        // than the 200 message, so 200 is placed first. Messages without a date (-1) sort last.
        return other.sendTime.compareTo(this.sendTime);
    }

    companion object MessageFactory {
        fun fromMessage(data: Message): MessageItem {
            return MessageItem().apply {
                this.messageId = data.getId();
                // A missing send date is stored as -1. A null body or sender name becomes an empty
                // string.
                this.sendTime = data.getSendDate()?.time ?: -1L;
                this.body = data.getBody() ?: "";
                this.senderName = data.getSenderName() ?: "";
                this.isRead = data.isRead();
            }
        }

        class MessageComparator : Comparator<MessageItem> {
            override fun compare(o1: MessageItem, o2: MessageItem): Int {
                return o1.compareTo(o2);
            }
        }
    }

}
