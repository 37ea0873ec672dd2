/*
 * Wraps a list of log events so that it is serialized as a JSON object with a logs array.
 */
package com.ixvobex.smartphone_key.net.request;

import com.ixvobex.smartphone_key.net.model.LogEvent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LogEventRequest {

    @SerializedName("logs")
    private List<LogEvent> events;

    public LogEventRequest(List<LogEvent> events) {
        this.events = events;
    }
}
