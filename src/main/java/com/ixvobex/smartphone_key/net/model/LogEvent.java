/*
 * Base for reported events: it stores the event type's string value and the time the object was
 * created, and both are written to JSON under their annotated names.
 */
package com.ixvobex.smartphone_key.net.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class LogEvent {
    @SerializedName("type")
    private String mLogType;
    @SerializedName("reportedDate")
    private Date mEventDate;

    public LogEvent(LogEventType logEventType) {
        this.mLogType = logEventType.getValue();
        this.mEventDate = new Date();
    }

    public String getLogType() {
        return mLogType;
    }
}
