package com.ixvobex.smartphone_key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.ixvobex.smartphone_key.net.IxvobexApiException;
import com.ixvobex.smartphone_key.net.IxvobexRestApi;
import com.ixvobex.smartphone_key.net.RequestListener;
import com.ixvobex.smartphone_key.net.model.IxvobexKey;
import com.ixvobex.smartphone_key.receiver.LockResult;
import com.ixvobex.smartphone_key.service.OpenLockService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import lock.StandInLock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.util.ReflectionHelpers;

/**
 * LockManager.openLock as the app calls it, against the stand-in lock and the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class LockManagerTest {

    private static final byte[] KEY = "0123456789abcdef".getBytes();
    private static final String EMAIL = "guest@test.example";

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
    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = new BackendServer(BackendServer.DEFAULT_DEVELOPER_TOKEN);
        backend.start();
        app.getSharedPreferences("ixvobex_sdk_prefs", 0).edit().putString("url", backend.baseUrl()).commit();
        // Each test is a new start of the app: the SDK initializes once per process.
        ReflectionHelpers.setStaticField(BaseSdkInitializer.class, "isInitialized", false);
        IxvobexSDK.initialize(app);
        // The SDK keeps its REST client across tests; its endpoint setting re-points it.
        IxvobexRestApi.Instance.setEndpointUrl(backend.baseUrl());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        bindServiceAndEnableBluetooth(app);
    }

    /** OpenLockService answers the app's bindService in this process, and Bluetooth is on. */
    public static void bindServiceAndEnableBluetooth(Application app) {
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        Intent intent = new Intent(app, OpenLockService.class);
        OpenLockService service = Robolectric.buildService(OpenLockService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenLockService.class), service.onBind(intent));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void rightKeyOpensAndLogsTheOpening() throws Exception {
        signIn();
        new StandInLock("101", KEY, 2, BatteryStatus.BATTERY_LOW.getValue()).advertise();

        OpenResult result = open();

        assertEquals(LockResult.DOORS_OPEN_SUCCESS, result.getResult());
        assertEquals(BatteryStatus.BATTERY_LOW, result.getBatteryStatus());
        assertEquals("101", result.getRoomNumber());
        assertEquals(1, opened.size() + failed.size());
        assertEquals(1, devicesFound);
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        // Events of earlier tests may still be pending and go out with this one.
        waitFor(() -> doorOpenEvent() != null);
        JsonObject event = doorOpenEvent();
        assertEquals(42, event.get("reservationId").getAsInt());
        assertEquals(BatteryStatus.BATTERY_LOW.getValue(), event.get("doorlockBatteryStatus").getAsInt());
    }

    @Test
    public void wrongKeyFailsWithTheLocksCode() throws Exception {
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
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        LockManager manager = new LockManager(app);

        assertEquals(LockResult.BLUETOOTH_NOT_AVAILABLE, open(manager).getResult());
        assertEquals(LockResult.BLUETOOTH_NOT_AVAILABLE, open(manager).getResult());
    }

    private JsonObject doorOpenEvent() {
        return backend.logEvents().stream().filter(e -> e.get("type").getAsString().equals("DOORS_OPEN")).findFirst().orElse(null);
    }

    private static IxvobexKey key() {
        return new IxvobexKey(7, "101", Base64.encodeToString(KEY, Base64.NO_WRAP), "", 42, new Date());
    }

    private OpenResult open() throws InterruptedException {
        return open(new LockManager(app));
    }

    /** The first result of an openLock after those already seen. */
    private OpenResult open(LockManager manager) throws InterruptedException {
        int seen = opened.size() + failed.size();
        manager.openLock(key(), listener);
        waitFor(() -> opened.size() + failed.size() > seen);
        return opened.isEmpty() ? failed.get(failed.size() - 1) : opened.get(0);
    }

    /** Registers a guest and confirms the pin, so that log events are accepted. */
    private void signIn() throws InterruptedException {
        List<Object> outcomes = new ArrayList<>();
        IxvobexRestApi.Instance.registerUserByEmail("Guest", EMAIL, "secret", outcome(outcomes));
        waitFor(() -> outcomes.size() == 1);
        IxvobexRestApi.Instance.confirmEmail(backend.pinFor(EMAIL), "secret", outcome(outcomes));
        waitFor(() -> outcomes.size() == 2);
        assertEquals(List.of(true, true), outcomes);
    }

    private static <T> RequestListener<T> outcome(List<Object> outcomes) {
        return new RequestListener<T>() {
            @Override
            public void onSuccess(T response) {
                outcomes.add(true);
            }

            @Override
            public void onFailure(IxvobexApiException e) {
                outcomes.add(e);
            }
        };
    }

    /** Idles the main looper until done, for at most five seconds; the channels' timers run in real time. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
