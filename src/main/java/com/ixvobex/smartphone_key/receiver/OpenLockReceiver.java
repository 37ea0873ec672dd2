/*
 * Carries lock-session outcomes as intents on one action string. The static factories build those
 * intents, storing the LockResult by name plus battery and room extras. onReceive reads them back.
 * For success or failure it first logs a door-open event through LogEventManager and then informs
 * the LockListener given at construction. DEVICE_FOUND only notifies the listener. getIntentFilter
 * matches exactly the intents the factories create.
 */
package com.ixvobex.smartphone_key.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.ixvobex.smartphone_key.OpenResult;
import com.ixvobex.smartphone_key.ble.BatteryStatus;
import com.ixvobex.smartphone_key.listeners.LockListener;
import com.ixvobex.smartphone_key.net.LogEventManager;
import com.ixvobex.smartphone_key.net.model.IxvobexKey;

public final class OpenLockReceiver extends BroadcastReceiver {

    private static final String TAG = OpenLockReceiver.class.getName();
    private final static String ACTION = "com.mitrako.hafelekeysdk.receiver.OpenLockReceiver";
    private final static String EXTRA_LOCK_ACTION = "lock_action";
    private final static String EXTRA_BATTERY_LEVEL = "battery_level_key";
    private final static String EXTRA_BATTERY_STATUS = "battery_status_key";
    private final static String EXTRA_ROOM_NUMBER = "room_number_key";

    private LockListener lockListener;
    private IxvobexKey ixvobexKey;

    /**
     * The key supplies the reservation id and creation date for each logged event. The listener
     * receives every outcome.
     */
    public OpenLockReceiver(IxvobexKey ixvobexKey, LockListener lockListener) {
        this.ixvobexKey = ixvobexKey;
        this.lockListener = lockListener;
    }

    public static IntentFilter getIntentFilter() {
        return new IntentFilter(ACTION);
    }

    @Override
    public void onReceive(final Context intentContext, Intent intent) {
        Log.d(TAG, "Received broadcast");

        String action = intent.getStringExtra(EXTRA_LOCK_ACTION);
        String roomNumber = intent.getStringExtra(EXTRA_ROOM_NUMBER);
        // Intents from createActionIntent carry no battery or room extras. The level then defaults
        // to 0, the room is null, and the status stays BATTERY_UNKNOWN.
        int batteryLevel = intent.getIntExtra(EXTRA_BATTERY_LEVEL, 0);
        String batteryStatusName = intent.getStringExtra(EXTRA_BATTERY_STATUS);
        BatteryStatus batteryStatus = BatteryStatus.BATTERY_UNKNOWN;

        if (!TextUtils.isEmpty(batteryStatusName)) {
            // valueOf throws IllegalArgumentException for any name that is not a BatteryStatus
            // constant.
            batteryStatus = BatteryStatus.valueOf(batteryStatusName);
        }

        // The action extra must be a LockResult name. Null or unknown text makes valueOf throw, so
        // the listener gets no callback.
        LockResult lockResult = LockResult.valueOf(action);

        Log.d(TAG, "Received action: " + lockResult);

        switch (lockResult) {
            // send door open event
            case DOORS_OPEN_SUCCESS:
                LogEventManager.getInstance()
                        .sendDoorOpenEvent(ixvobexKey.getReservationId(),
                                ixvobexKey.getCreationDate(),
                                true, roomNumber,
                                lockResult.getValue(),
                                batteryStatus.getValue(),
                                batteryLevel);
                lockListener.onLockOpened(new OpenResult(LockResult.DOORS_OPEN_SUCCESS, batteryLevel, batteryStatus, roomNumber));
                break;
            case DEVICE_FOUND:
                lockListener.onDeviceFound();
                break;
            // Every other result, including BLUETOOTH_NOT_AVAILABLE or OPEN_IN_PROGRESS, is logged
            // as an unsuccessful open with its numeric code. It is then reported as a failure.
            default:
                LogEventManager.getInstance()
                        .sendDoorOpenEvent(ixvobexKey.getReservationId(),
                                ixvobexKey.getCreationDate(),
                                false, roomNumber,
                                lockResult.getValue(),
                                batteryStatus.getValue(),
                                batteryLevel);
                lockListener.onFailure(new OpenResult(lockResult, batteryLevel, batteryStatus, roomNumber));
                break;
        }
    }

    /**
     * Used for intermediate notices such as DEVICE_FOUND. Only the result name is set.
     */
    public static Intent createActionIntent(LockResult lockResult) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(OpenLockReceiver.EXTRA_LOCK_ACTION, lockResult.name());
        return intent;
    }

    /**
     * batteryStatus must be non-null, because its name() is stored and later parsed back with
     * BatteryStatus.valueOf.
     */
    public static Intent createResultIntent(LockResult lockResult, int batteryLevel, BatteryStatus batteryStatus, String roomNumber) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(OpenLockReceiver.EXTRA_LOCK_ACTION, lockResult.name());
        intent.putExtra(OpenLockReceiver.EXTRA_BATTERY_LEVEL, batteryLevel);
        intent.putExtra(OpenLockReceiver.EXTRA_BATTERY_STATUS, batteryStatus.name());
        intent.putExtra(OpenLockReceiver.EXTRA_ROOM_NUMBER, roomNumber);
        return intent;
    }
}
