package com.ixvobex.smartphone_key.net.request;

import com.ixvobex.smartphone_key.net.model.LogEvent;

import d.b.b.x.c_2;

import java.util.List;

public class LogEventRequest {

    @c_2("logs")
    private List<LogEvent> events;

    /**
     * Keeps the given list reference, so later changes to that list show through.
     */
    public LogEventRequest(List<LogEvent> events) {
        this.events = events;
    }
}
