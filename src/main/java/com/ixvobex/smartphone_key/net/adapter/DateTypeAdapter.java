/*
 * Converts java.util.Date values to and from JSON strings for Gson. Serializing always uses the
 * pattern yyyy-MM-dd'T'HH:mm:ssZ. Deserializing first tries the ISO date-time parser on API 26 and
 * above. It then falls back to that same pattern after rewriting a few offset spellings, and
 * yields null for empty or unparseable text.
 */
package com.ixvobex.smartphone_key.net.adapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
    @SuppressLint("SimpleDateFormat")
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

    @Override
    public JsonElement serialize(Date date, Type typeOfSrc, JsonSerializationContext context) {
        String value = dateFormat.format(date);
        if (TextUtils.isEmpty(value)) {
            return new JsonPrimitive("");
        } else {
            return new JsonPrimitive(value);
        }
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String date = json.getAsString();
        if (TextUtils.isEmpty(date)) return null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // ISO_DATE_TIME accepts offsets such as Z or +01:00. Instant::from throws when the
                // text has no offset, so the code drops through to the fallback.
                Instant instant = DateTimeFormatter.ISO_DATE_TIME.parse(date, Instant::from);
                return Date.from(instant);
            } catch (Exception e) {
                Log.e("DateTypeAdapter", "Can not parse " + date + " to date (1st attempt)");
            }
        }

        try {
            // In this pattern Z needs a numeric offset without a colon, so ...10:00:00Z becomes
            // ...10:00:00+0000 and +02:00 becomes +0200. Other colon offsets, such as +04:00, stay
            // unchanged and fail below.
            date = date.replace("Z", "+0000");
            date = date.replace("+01:00", "+0100");
            date = date.replace("+02:00", "+0200");
            date = date.replace("+03:00", "+0300");
            return dateFormat.parse(date);
        } catch (IllegalArgumentException e) {
            Log.e("DateTypeAdapter", "Can not parse " + date + " to date");
            return null;
        } catch (ParseException e) {
            Log.e("DateTypeAdapter", "Can not parse " + date + " to date");
            return null;
        }
    }
}
