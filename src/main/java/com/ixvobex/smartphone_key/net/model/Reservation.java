/*
 * Maps one reservation as returned by the server: stay dates, room and bed, site, guest name,
 * contact details and a flat set of key fields. getSmartphoneKey() gathers those key fields into a
 * separate key object, but only when a payload is present.
 */
package com.ixvobex.smartphone_key.net.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

@SuppressWarnings({"unused", "UnnecessaryInterfaceModifier", "WeakerAccess"})
@Keep
public class Reservation {
    @SerializedName("id")
    private int id;
    @SerializedName("startDate")
    private Date checkinDate = null;
    @SerializedName("endDate")
    private Date checkoutDate = null;
    @SerializedName("room")
    private String roomNumber;
    @SerializedName("bed")
    private String bedNumber;
    @SerializedName("site")
    private Site site;
    @SerializedName("payload")
    private String payload;
    @SerializedName("specialAreas")
    private String specialAreas;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("logoImageUrl")
    private String logoImageUrl;

    @SerializedName("keyId")
    private int keyId;
    @SerializedName("keyGenerationDate")
    private Date keyGenerationDate;
    @SerializedName("communicationKey")
    private String communicationKey;
    @SerializedName("communicationKeyNumber")
    private int communicationKeyNumber;

    @SerializedName("usercontactAddress")
    private String usercontactAddress;
    @SerializedName("usercontactPhone")
    private String usercontactPhone;
    // Boxed, so a missing coordinate reads as null instead of 0.0.
    @SerializedName("usercontactLatitude")
    private Double usercontactLatitude;
    @SerializedName("usercontactLongitude")
    private Double usercontactLongitude;

    // Gson uses a no-argument constructor when one exists, so the field initialisers run before
    // JSON values are set.
    public Reservation() {
    }

    // Sets only the stay and key fields. Guest name, logo, contact details and communication key
    // stay null and the key number stays 0, so a key built from this instance has no communication
    // key.
    public Reservation(
            int id,
            Date checkinDate,
            Date checkoutDate,
            String roomNumber,
            String bedNumber,
            Site site,
            String payload,
            String specialAreas,
            int keyId,
            Date keyGenerationDate
    ) {
        this.id = id;
        this.checkinDate = checkinDate;
        this.checkoutDate = checkoutDate;
        this.roomNumber = roomNumber;
        this.bedNumber = bedNumber;
        this.site = site;
        this.payload = payload;
        this.specialAreas = specialAreas;
        this.keyId = keyId;
        this.keyGenerationDate = keyGenerationDate;
    }

    public String getBedNumber() {
        return bedNumber;
    }

    public Date getCheckinDate() {
        return checkinDate;
    }

    public Date getCheckoutDate() {
        return checkoutDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLogoImageUrl() {
        return logoImageUrl;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    // Returns an empty string when no site is attached.
    public String getSiteName() {
        return site != null ? site.getName() : "";
    }

    // TextUtils.isEmpty treats both null and "" as empty, so a reservation without a payload
    // yields no key. Otherwise the key id, payload, communication key, key number, special areas
    // and generation date are passed through unchanged.
    public SmartphoneKey getSmartphoneKey() {
        if (TextUtils.isEmpty(payload)) {
            return null;
        }
        return new SmartphoneKey(
                keyId,
                payload,
                communicationKey,
                communicationKeyNumber,
                specialAreas,
                keyGenerationDate
        );
    }

    public String getUsercontactAddress() {
        return usercontactAddress;
    }

    public Double getUsercontactLatitude() {
        return usercontactLatitude;
    }

    public Double getUsercontactLongitude() {
        return usercontactLongitude;
    }

    public String getUsercontactPhone() {
        return usercontactPhone;
    }
}
