/*
 * Pairs each event type with the string sent for it, and fromValue turns such a string back into
 * the constant.
 */
package com.ixvobex.smartphone_key.net.model;

public enum LogEventType {
    DOORS_OPEN("DOORS_OPEN"),
    DOORS_NOT_OPENED("DOORS_NOT_OPENED");

    private final String value;

    LogEventType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * An unknown or null value throws IllegalArgumentException, so this never returns null.
     */
    public static LogEventType fromValue(String value) {
        for (LogEventType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown log event type: " + value);
    }
}
