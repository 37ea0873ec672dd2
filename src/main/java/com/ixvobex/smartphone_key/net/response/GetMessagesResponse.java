/*
 * Adds a list of messages read from the messages key; a response built locally through the
 * constructor leaves the inherited errorCode null, so isSuccess is true.
 */
package com.ixvobex.smartphone_key.net.response;

import androidx.annotation.Keep;

import com.ixvobex.smartphone_key.net.model.Message;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class GetMessagesResponse extends BaseResponse {

    @SerializedName("messages")
    private List<Message> messages;

    public GetMessagesResponse(List<Message> messages) {
        this.messages = messages;
    }

    public List<Message> getMessages() {
        return messages;
    }
}
