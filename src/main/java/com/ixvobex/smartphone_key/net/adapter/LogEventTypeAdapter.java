/*
 * A Gson serializer for LogEvent. When the runtime object is a DoorOpenEvent, it serializes it
 * explicitly as that subclass so the subclass fields are written. It passes any other event back
 * to the context as is.
 */
package com.ixvobex.smartphone_key.net.adapter;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.ixvobex.smartphone_key.net.model.DoorOpenEvent;
import com.ixvobex.smartphone_key.net.model.LogEvent;

import java.lang.reflect.Type;

public class LogEventTypeAdapter implements JsonSerializer<LogEvent> {

    @Override
    public JsonElement serialize(LogEvent src, Type typeOfSrc, JsonSerializationContext context) {
        JsonElement logEventJson;
        if (src instanceof DoorOpenEvent) {
            logEventJson = context.serialize(src, DoorOpenEvent.class);
        } else {
            logEventJson = context.serialize(src);
        }
        return logEventJson;
    }
}
