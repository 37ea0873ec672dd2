/*
 * Carries one message from a site to the user, with its text, send time and read flag as named in
 * JSON.
 */
package com.ixvobex.smartphone_key.net.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

@Keep
public class Message {
    @SerializedName("id")
    private int id;
    @SerializedName("site")
    private Site site;
    @SerializedName("body")
    private String body;
    @SerializedName("createdAt")
    private Date sendDate;
    @SerializedName("isRead")
    private boolean read;

    public Message(int id, Site site, String body, boolean read, Date sendDate) {
        this.id = id;
        this.site = site;
        this.body = body;
        this.read = read;
        this.sendDate = sendDate;
    }

    public String getBody() {
        return body;
    }

    public int getId() {
        return id;
    }

    public Date getSendDate() {
        return sendDate;
    }

    /**
     * Returns an empty string when the message has no site attached, so a missing site does not
     * throw here.
     */
    public String getSenderName() {
        return site != null ? site.getName() : "";
    }

    public boolean isRead() {
        return read;
    }
}
