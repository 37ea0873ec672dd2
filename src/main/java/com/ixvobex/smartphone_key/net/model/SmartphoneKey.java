/*
 * Holds the key data for a phone: the payload, an optional communication key with its number,
 * special areas as text and the generation date, named in JSON by the annotations. Two getters
 * substitute defaults for null, and the payload and special areas can be replaced after
 * construction.
 */
package com.ixvobex.smartphone_key.net.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

@SuppressWarnings("CanBeFinal")
@Keep
public class SmartphoneKey {
    @SerializedName("id")
    private int id;
    @SerializedName("payload")
    private String payload;
    @SerializedName("communicationKey")
    private String communicationKey;
    @SerializedName("communicationKeyNumber")
    private int communicationKeyNumber;
    @SerializedName("specialAreas")
    private String specialAreas;
    @SerializedName("keyGenerationDate")
    private Date keyGenerationDate;

    public SmartphoneKey(
            int id,
            String payload,
            String communicationKey,
            int communicationKeyNumber,
            String specialAreas,
            Date keyGenerationDate) {
        this.id = id;
        this.payload = payload;
        this.communicationKey = communicationKey;
        this.communicationKeyNumber = communicationKeyNumber;
        this.specialAreas = specialAreas;
        this.keyGenerationDate = keyGenerationDate;
    }

    public String getCommunicationKey() {
        return communicationKey;
    }

    public int getCommunicationKeyNumber() {
        return communicationKeyNumber;
    }

    public int getId() {
        return id;
    }

    public Date getKeyGenerationDate() {
        // A null date is replaced by the current time on each call, so two calls can return
        // different values.
        return keyGenerationDate == null ? new Date() : keyGenerationDate;
    }

    public String getPayload() {
        return payload;
    }

    public String getSpecialAreas() {
        // Null becomes "", so callers can split or compare the text without a null check.
        return specialAreas == null ? "" : specialAreas;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setSpecialAreas(String specialAreas) {
        this.specialAreas = specialAreas;
    }
}
