package com.ixvobex.smartphone_key;

import static com.ixvobex.smartphone_key.IxvobexRestApiTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.ixvobex.smartphone_key.ble.BatteryStatus;
import com.ixvobex.smartphone_key.listeners.LockListener;
import com.ixvobex.smartphone_key.net.model.IxvobexKey;
import com.ixvobex.smartphone_key.receiver.LockResult;
import com.ixvobex.smartphone_key.service.OpenLockService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import de.renrivan.smartphone_key.AppTest;
import lock.StandInLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/**
 * LockManager.openLock as the app calls it, against the stand-in lock and the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class LockManagerTest extends AppTest {

    /**
     * The 16-byte key shared by key() and by the lock built to accept it.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes();

    /**
     * JUnit makes a new instance for each test, so these lists start empty in every test.
     */
    private final List<OpenResult> opened = new ArrayList<>();
    private final List<OpenResult> failed = new ArrayList<>();
    private final LockListener listener = new LockListener() {
        @Override
        public void onDeviceFound() {
            devicesFound++;
        }

        @Override
        public void onLockOpened(OpenResult result) {
            opened.add(result);
        }

        @Override
        public void onFailure(OpenResult result) {
            failed.add(result);
        }
    };
    private int devicesFound;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        bindServiceAndEnableBluetooth(app);
    }

    /** OpenLockService answers the app's bindService in this process, and Bluetooth is on. */
    public static void bindServiceAndEnableBluetooth(Application app) {
        // With this off, unbinding does not call onServiceDisconnected on the connection.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        Intent intent = new Intent(app, OpenLockService.class);
        OpenLockService service = Robolectric.buildService(OpenLockService.class, intent).create().get();
        // bindService for OpenLockService now returns this instance's binder, so the manager talks
        // to a real service object without a separate process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenLockService.class), service.onBind(intent));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @Test
    public void rightKeyOpensAndLogsTheOpening() throws Exception {
        guest();
        // A lock that accepts KEY, for room 101, reporting a low battery.
        new StandInLock("101", KEY, 2, BatteryStatus.BATTERY_LOW.getValue()).advertise();

        OpenResult result = open();

        assertEquals(LockResult.DOORS_OPEN_SUCCESS, result.getResult());
        assertEquals(BatteryStatus.BATTERY_LOW, result.getBatteryStatus());
        assertEquals("101", result.getRoomNumber());
        // Exactly one callback fired for the single openLock.
        assertEquals(1, opened.size() + failed.size());
        assertEquals(1, devicesFound);
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        // Events of earlier tests may still be pending and go out with this one.
        waitFor(() -> doorOpenEvent() != null);
        JsonObject event = doorOpenEvent();
        // 42 is the reservation id that key() carries.
        assertEquals(42, event.get("reservationId").getAsInt());
        assertEquals(BatteryStatus.BATTERY_LOW.getValue(), event.get("doorlockBatteryStatus").getAsInt());
    }

    @Test
    public void wrongKeyFailsWithTheLocksCode() throws Exception {
        // The lock holds a different key, yet its battery status still comes back with the
        // failure.
        new StandInLock("101", "fedcba9876543210".getBytes(), 1, BatteryStatus.BATTERY_OK.getValue()).advertise();

        OpenResult result = open();

        assertEquals(LockResult.DOORS_OPEN_FAILED, result.getResult());
        assertEquals(BatteryStatus.BATTERY_OK, result.getBatteryStatus());
    }

    @Test
    public void badInfoCrcFailsWithTheChannelsCrcError() throws Exception {
        StandInLock lock = new StandInLock("101", KEY, 2, BatteryStatus.BATTERY_OK.getValue());
        lock.badInfoCrc = true;
        lock.advertise();

        assertEquals(LockResult.INVALID_AUTHENTICATED_1_CRC, open().getResult());
    }

    @Test
    public void noLockInRangeTimesOut() throws Exception {
        // No lock advertises. Advancing the looper clock by a minute lets the scan timeout fire
        // without a real wait.
        new LockManager(app).openLock(key(), listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));

        assertEquals(LockResult.SCAN_TIMEOUT, failed.get(0).getResult());
    }

    @Test
    public void disabledBluetoothFails() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);

        assertEquals(LockResult.BLUETOOTH_DISABLED, open().getResult());
    }

    @Test
    public void missingBluetoothFailsAndFreesTheService() throws Exception {
        // With no Bluetooth support, two openings on the same manager fail the same way, so the
        // first failure leaves the manager able to run again.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        LockManager manager = new LockManager(app);

        assertEquals(LockResult.BLUETOOTH_NOT_AVAILABLE, open(manager).getResult());
        assertEquals(LockResult.BLUETOOTH_NOT_AVAILABLE, open(manager).getResult());
    }

    private JsonObject doorOpenEvent() {
        // The first DOORS_OPEN event on the backend, or null while none has arrived.
        return backend.logEvents().stream().filter(e -> e.get("type").getAsString().equals("DOORS_OPEN")).findFirst().orElse(null);
    }

    private static IxvobexKey key() {
        // Carries KEY in Base64 without line breaks, room 101, and reservation id 42, which the
        // logged event must show.
        return new IxvobexKey(7, "101", Base64.encodeToString(KEY, Base64.NO_WRAP), "", 42, new Date());
    }

    private OpenResult open() {
        return open(new LockManager(app));
    }

    /** The first result of an openLock after those already seen. */
    private OpenResult open(LockManager manager) {
        // Counts the results before the call, so only a result from this call ends the wait.
        int seen = opened.size() + failed.size();
        manager.openLock(key(), listener);
        waitFor(() -> opened.size() + failed.size() > seen);
        // A success wins, as the first one recorded; otherwise the newest failure belongs to this
        // call.
        return opened.isEmpty() ? failed.get(failed.size() - 1) : opened.get(0);
    }

}
