/*
 * Holds a door key, received from the network or restored from a parcel, and hands out its parts
 * decoded. The key material is decoded from Base64 into raw bytes, and the optional communication
 * key into an X.509 key spec. The comma-separated special areas are parsed into an integer list on
 * first use and cached in a second field. Parcel writing and reading follow one fixed field order.
 * Equality and hashing both run the lazy parse before they read the cached list.
 */
package com.ixvobex.smartphone_key.net.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.Keep;

import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

@SuppressWarnings({"unused", "UnnecessaryInterfaceModifier", "WeakerAccess"})
@Keep
public class IxvobexKey implements Parcelable {

    private int id;
    private String name;
    private String key;
    private String specialAreas;
    private int reservationId;
    private Date creationDate;
    // Base64 text of an X.509-encoded key; null means there is none, as with the six-argument
    // constructor.
    private String x509CommunicationKey;
    private int communicationKeyNumber;
    // Parsed cache of specialAreas, filled by getSpecialAreas(); it is also written to and read
    // from the parcel as is.
    private List<Integer> specialAreasList;

    public IxvobexKey() {
    }

    public IxvobexKey(
            int id,
            String name,
            String key,
            String specialAreas,
            int reservationId,
            Date creationDate,
            String x509CommunicationKey,
            int communicationKeyNumber
    ) {
        this.id = id;
        this.name = name;
        this.key = key;
        this.specialAreas = specialAreas;
        this.reservationId = reservationId;
        this.creationDate = creationDate;
        this.x509CommunicationKey = x509CommunicationKey;
        this.communicationKeyNumber = communicationKeyNumber;
    }

    public IxvobexKey(int id, String name, String key, String specialAreas, int reservationId, Date creationDate) {
        // Passes no communication key and number 0, so hasCommunicationKey() returns false and
        // getCommunicationKey() returns null.
        this(id, name, key, specialAreas, reservationId, creationDate, null, 0);
    }

    // Null-safe equality: two nulls are equal, and a null never equals a non-null.
    private static boolean objectsEquals(Object object1, Object object2) {
        //noinspection EqualsReplaceableByObjectsCall
        return object1 == object2 || (object1 != null && object1.equals(object2));
    }

    // Boxes the values into one array and hashes it element by element, so the order of the
    // arguments changes the result.
    private static int objectsHashCode(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact class, so a subclass instance never equals a IxvobexKey.
        if (o == null || IxvobexKey.class != o.getClass()) {
            return false;
        }

        IxvobexKey ixvobexKey = (IxvobexKey) o;

        // getSpecialAreas() runs before specialAreasList is compared, so both caches are parsed
        // from their strings first. The communication key fields take no part in the comparison.
        return getId() == ixvobexKey.getId()
                && getReservationId() == ixvobexKey.getReservationId()
                && objectsEquals(getKey(), ixvobexKey.getKey())
                && objectsEquals(name, ixvobexKey.name)
                && objectsEquals(getSpecialAreas(), ixvobexKey.getSpecialAreas())
                && objectsEquals(getCreationDate(), ixvobexKey.getCreationDate())
                && objectsEquals(specialAreasList, ixvobexKey.specialAreasList);
    }

    public int getReservationId() {
        return reservationId;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public String getLockName() {
        return name;
    }

    // Parses again whenever the cache is null or empty, so a string with no valid numbers is split
    // on every call. Example: "3, 7,x" gives [3, 7] after trimming; "x" is logged and skipped.
    public List<Integer> getSpecialAreas() {
        if (specialAreasList == null || specialAreasList.size() == 0) {
            this.specialAreasList = new ArrayList<>();
            if (specialAreas != null && !specialAreas.isEmpty()) {
                for (String param : specialAreas.split(",")) {
                    try {
                        int paramInt = Integer.parseInt(param.trim());
                        specialAreasList.add(paramInt);
                    } catch (NumberFormatException e) {
                        Log.e("IxvobexKey", "Invalid param in special areas: " + param);
                    }
                }
            }
        }

        return specialAreasList;
    }

    public int getCommunicationKeyNumber() {
        return communicationKeyNumber;
    }

    public byte[] getDecodedKey() {
        return Base64.decode(key, Base64.DEFAULT);
    }

    // Returns null without a communication key; otherwise it decodes the Base64 text into a spec
    // that a KeyFactory can turn into a key.
    public X509EncodedKeySpec getCommunicationKey() {
        if (x509CommunicationKey == null) {
            return null;
        }

        byte[] decodedCommKey = Base64.decode(x509CommunicationKey, Base64.DEFAULT);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(decodedCommKey);
        return x509EncodedKeySpec;

    }

    public boolean hasCommunicationKey() {
        return x509CommunicationKey != null;
    }

    @Override
    public int hashCode() {
        // Arguments are evaluated left to right, so getSpecialAreas() fills the cache before
        // specialAreasList is hashed, which keeps the hash consistent with equals.
        return objectsHashCode(
                getId(),
                getKey(),
                name,
                getSpecialAreas(),
                getReservationId(),
                getCreationDate(),
                specialAreasList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeString(this.specialAreas);
        dest.writeInt(this.reservationId);
        // Stored as epoch milliseconds and rebuilt into a Date on reading.
        dest.writeLong(this.creationDate.getTime());
        dest.writeList(this.specialAreasList);
        dest.writeString(this.x509CommunicationKey);
        dest.writeInt(this.communicationKeyNumber);
    }

    protected IxvobexKey(Parcel in) {
        this.id = in.readInt();
        // Throws NullPointerException if the parcel held a null key.
        this.key = Objects.requireNonNull(in.readString());
        this.name = in.readString();
        this.specialAreas = in.readString();
        this.reservationId = in.readInt();
        this.creationDate = new Date(in.readLong());
        // readList appends into the list it is given, so an empty list is created first.
        this.specialAreasList = new ArrayList<Integer>();
        in.readList(this.specialAreasList, Integer.class.getClassLoader());
        this.x509CommunicationKey = in.readString();
        this.communicationKeyNumber = in.readInt();
    }

    public static final Parcelable.Creator<IxvobexKey> CREATOR = new Parcelable.Creator<IxvobexKey>() {
        @Override
        public IxvobexKey createFromParcel(Parcel source) {
            return new IxvobexKey(source);
        }

        @Override
        public IxvobexKey[] newArray(int size) {
            return new IxvobexKey[size];
        }
    };
}
