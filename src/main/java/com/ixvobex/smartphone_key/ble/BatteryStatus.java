/*
 * Maps a numeric battery code to a named state and back. getFromValue turns any integer into a
 * constant, and getValue returns the code that a constant was built with.
 */
package com.ixvobex.smartphone_key.ble;

import androidx.annotation.Keep;

/**
 * The state of the battery
 */

@Keep
public enum BatteryStatus {

    /**
     * The battery is OK
     */
    BATTERY_OK(0),
    /**
     * The battery is low
     */
    BATTERY_LOW(1),
    /**
     * The battery is very low
     */
    BATTERY_VERY_LOW(2),
    /**
     * The battery has been removed
     */
    BATTERY_REMOVED(3),
    /**
     * A new battery has been inserted
     */
    BATTERY_NEW(4),
    /**
     * The battery state is unknown
     */
    BATTERY_UNKNOWN(255);

    /**
     * Obtain the battery status constant for a given value.
     *
     * @param value the battery status value
     * @return the fitting enum constant
     */
    public static BatteryStatus getFromValue(int value) {
        // Codes 0 to 4 map to their own constants. Every other value, including negatives, falls
        // back to BATTERY_UNKNOWN. So 7 gives BATTERY_UNKNOWN and then getValue 255, which means a
        // round trip is exact only for 0 to 4 and 255.
        switch (value) {
            case 0:
                return BATTERY_OK;
            case 1:
                return BATTERY_LOW;
            case 2:
                return BATTERY_VERY_LOW;
            case 3:
                return BATTERY_REMOVED;
            case 4:
                return BATTERY_NEW;
            default:
                return BATTERY_UNKNOWN;
        }
    }

    /**
     * Set once per constant by the constructor and returned unchanged by getValue.
     */
    private int value;

    BatteryStatus(int value) {
        this.value = value;
    }

    /**
     * Get the value constant corresponding to this battery status.
     *
     * @return the value for the battery status
     */
    public int getValue() {
        return value;
    }
}
