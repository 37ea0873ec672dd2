/*
 * Runs the unlock as a forward-only state machine over ConnectionState. It stays NOT_CONNECTED
 * until connect, is CONNECT while GATT connects, CHECK_BYTE while waiting for the Info frame,
 * AUTHENTICATE once a channel is chosen, and OPEN until a valid status frame arrives. Scan results
 * and GATT callbacks come from Bluetooth callbacks, and timeouts come from the main handler. Every
 * error path goes through reportError, which reports once and calls close. close sets the volatile
 * finished flag, so later callbacks do nothing.
 */
package com.ixvobex.smartphone_key.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixvobex.smartphone_key.ApiVersion;
import com.ixvobex.smartphone_key.OpenResult;
import com.ixvobex.smartphone_key.ble.packet.AuthPacket;
import com.ixvobex.smartphone_key.ble.packet.ControlPacket;
import com.ixvobex.smartphone_key.ble.packet.InfoPacket;
import com.ixvobex.smartphone_key.ble.packet.LockStatusPacket;
import com.ixvobex.smartphone_key.ble.packet.RawPacket;
import com.ixvobex.smartphone_key.listeners.LockListener;
import com.ixvobex.smartphone_key.net.model.IxvobexKey;
import com.ixvobex.smartphone_key.receiver.LockResult;
import com.ixvobex.smartphone_key.util.TaskScheduler;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.UUID;

/**
 * One opening of the key's lock over Bluetooth LE. It scans for the device that advertises the
 * key's lock name, connects over GATT, enables notifications and hands the lock's frames to the
 * secure channel that the lock's Info frame asks for. The lock's status frame ends the session
 * with an OpenResult. In prepare-only mode it keeps scanning until performPreparedUnlock.
 */
public class LockSession implements ScanListener, FrameSink {

    private static final String TAG = LockSession.class.getName();
    /**
     * The standard Client Characteristic Configuration descriptor.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Each timeout is posted when its step begins and removed when the step succeeds. If it fires
     * first, reportError ends the session with its result.
     */
    private static final long SCAN_TIMEOUT_MS = 10000;
    private static final long CONNECTION_TIMEOUT_MS = 10000;
    private static final long NOTIFICATION_TIMEOUT_MS = 5000;
    /**
     * The channels time their frames on the scheduler, one thread shared by the sessions, which run
     * one at a time. The session's own timeouts run on the main thread.
     */
    private static final TaskScheduler scheduler = new TaskScheduler();

    final LockListener callback;
    private final Context context;
    private final IxvobexKey key;
    private final BluetoothAdapter adapter;
    private final BaseBleScanner scanner;
    /**
     * Bound to the main looper, so the timeout runnables run on the main thread whichever thread
     * posted them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scanTimeout = () -> reportError(LockResult.SCAN_TIMEOUT);
    private final Runnable connectionTimeout = () -> reportError(LockResult.BLE_CONNECTION_TIMEOUT);
    private final Runnable notificationTimeout = () -> reportError(LockResult.ENABLE_NOTIFICATION_TIMEOUT);

    /**
     * Volatile because close writes it while Bluetooth callbacks and the main thread read it.
     */
    private volatile boolean finished;
    /**
     * While true, a matching lock is remembered but not connected to, and scanning goes on.
     */
    private boolean prepareOnly;
    /**
     * Only connect leaves NOT_CONNECTED, and it does so once, so a session makes at most one GATT
     * connection.
     */
    private ConnectionState state = ConnectionState.NOT_CONNECTED;
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Null until a valid Info frame chooses a channel. Until then, frames are parsed as plain
     * ControlPackets and write confirmations are ignored.
     */
    private SecureChannel channel;

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (finished) {
                return;
            }
            // A connection that fails or drops before the result counts as a failed connection.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                handler.removeCallbacks(connectionTimeout);
                // A false return means discovery was not started, so no onServicesDiscovered would
                // follow to end the session.
                if (!gatt.discoverServices()) {
                    reportError(LockResult.DISCOVER_SERVICES_ERROR);
                }
            } else {
                reportError(LockResult.BLE_CONNECTION_TIMEOUT);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (finished) {
                return;
            }
            // The lock's service is the one that offers a writable and a notifying characteristic.
            for (BluetoothGattService service : gatt.getServices()) {
                // When a service lists several writable or notifying characteristics, the last one
                // of each kind wins.
                BluetoothGattCharacteristic writable = null, notifying = null;
                for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                    int properties = characteristic.getProperties();
                    if ((properties & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                        writable = characteristic;
                    }
                    if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        notifying = characteristic;
                    }
                }
                // A failed discovery status rejects every service, so the loop falls through to
                // the error below.
                if (status == BluetoothGatt.GATT_SUCCESS && writable != null && notifying != null) {
                    writeCharacteristic = writable;
                    // Returns here, so the first matching service is the only one used.
                    enableNotification(gatt, notifying);
                    return;
                }
            }
            reportError(LockResult.DISCOVER_SERVICES_ERROR);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (!finished && channel != null) {
                channel.onConfirmFrame(new RawPacket(characteristic.getValue()));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onFrame(characteristic.getValue());
        }
    };

    public LockSession(Context context, IxvobexKey key, LockListener callback, boolean prepareOnly) {
        this.context = context;
        this.key = key;
        this.callback = callback;
        this.prepareOnly = prepareOnly;
        adapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter the scanner stays null. startScan uses both without a check, so
        // isInitialized must be true before it is called.
        scanner = adapter == null ? null : BleScannerFactory.createScanner(adapter, this);
    }

    /**
     * False when the device has no Bluetooth adapter.
     */
    public boolean isInitialized() {
        return adapter != null;
    }

    public void startScan() {
        // A disabled adapter fails at once, before any timeout is posted or any scan is started.
        if (!adapter.isEnabled()) {
            reportError(LockResult.BLUETOOTH_DISABLED);
            return;
        }
        // Posted before scanning starts, so it also bounds a scan that never reports a result.
        handler.postDelayed(scanTimeout, SCAN_TIMEOUT_MS);
        scanner.startScan();
    }

    public boolean isScanning() {
        return scanner != null && scanner.scanning;
    }

    public void setPrepareOnly(boolean prepareOnly) {
        this.prepareOnly = prepareOnly;
    }

    /**
     * Connects to the lock found while preparing, or to the lock as soon as it is found.
     */
    public void performPreparedUnlock() {
        // Cleared first, so a lock found after this call connects straight from onDeviceFound.
        prepareOnly = false;
        // If no lock has been found yet, the scan keeps running and its scan timeout still
        // applies.
        if (device != null) {
            connect();
        }
    }

    @Override
    public void onDeviceFound(ScanDevice found) {
        // The advertised Complete Local Name must equal the key's lock name exactly. Results from
        // other devices are dropped.
        if (finished || !found.getRecord().equals(key.getLockName())) {
            return;
        }
        // Only the first match clears the scan timeout and tells the listener. Later matches just
        // replace the remembered device.
        if (device == null) {
            handler.removeCallbacks(scanTimeout);
            callback.onDeviceFound();
        }
        device = found.getDevice();
        if (!prepareOnly) {
            connect();
        }
    }

    private void connect() {
        // Repeated matches and a late performPreparedUnlock do nothing once a connection has
        // started.
        if (state != ConnectionState.NOT_CONNECTED) {
            return;
        }
        state = ConnectionState.CONNECT;
        // Scanning stops before connectGatt, and results that still arrive are dropped by the
        // scanner's flag.
        scanner.stopScan();
        handler.postDelayed(connectionTimeout, CONNECTION_TIMEOUT_MS);
        // autoConnect false asks for a direct connection, which the connection timeout bounds.
        gatt = device.connectGatt(context, false, gattCallback);
    }

    /**
     * The lock's Info frame, its first notification, shows that notifications are on.
     */
    private void enableNotification(BluetoothGatt gatt, BluetoothGattCharacteristic notifying) {
        // CHECK_BYTE is set before the descriptor write, so an early Info frame is already
        // expected.
        state = ConnectionState.CHECK_BYTE;
        handler.postDelayed(notificationTimeout, NOTIFICATION_TIMEOUT_MS);
        BluetoothGattDescriptor descriptor = notifying.getDescriptor(CCCD);
        // If either step fails, no descriptor is written and the notification timeout ends the
        // session.
        if (gatt.setCharacteristicNotification(notifying, true) && descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
        }
    }

    /**
     * Frames are told apart by the step the session is at, since auth replies and lock status
     * frames share their header.
     */
    private void onFrame(byte[] frame) {
        if (finished) {
            return;
        }
        try {
            ControlPacket packet = channel == null ? new ControlPacket(frame) : channel.decodeFrame(frame);
            // Before a valid Info frame arrives, other frames are ignored and the notification
            // timeout keeps running.
            if (state == ConnectionState.CHECK_BYTE) {
                InfoPacket info = new InfoPacket(packet);
                if (info.isValidInfo()) {
                    handler.removeCallbacks(notificationTimeout);
                    KeyPayload keyPayload = new KeyPayload(key.getDecodedKey(), info.getVersion());
                    // VERSION_3 locks get the ECDH channel, and every other version gets the plain
                    // channel.
                    channel = info.getVersion() == ApiVersion.VERSION_3
                            ? new EcdhSecureChannel(this, key, scheduler, keyPayload, this)
                            : new PlainSecureChannel(this, key, scheduler, keyPayload, this);
                    // AUTHENTICATE is set before onCheckByteFrame, so the lock's reply to what the
                    // channel sends is parsed as an auth frame.
                    state = ConnectionState.AUTHENTICATE;
                    channel.onCheckByteFrame(info);
                }
            } else if (state == ConnectionState.AUTHENTICATE) {
                AuthPacket auth = new AuthPacket(packet);
                // Only an auth request or reply advances to OPEN, but every frame in this state
                // still goes to the channel.
                if (auth.isAuthRequest() || auth.isAuthReply()) {
                    state = ConnectionState.OPEN;
                }
                channel.onAuthenticateFrame(auth);
            } else if (state == ConnectionState.OPEN) {
                LockStatusPacket status = new LockStatusPacket(packet);
                // While OPEN, frames that are not a well-formed status frame are ignored.
                if (status.isLockStatus() && status.hasValidLength()) {
                    // No frame carries a battery level.
                    OpenResult result = new OpenResult(status.getLockResult(), 0, status.getBatteryStatus(), key.getLockName());
                    if (status.isSuccess()) {
                        callback.onLockOpened(result);
                    } else {
                        callback.onFailure(result);
                    }
                    // close sets finished, so this outcome is the only one the listener receives.
                    close();
                }
            }
        } catch (GeneralSecurityException | IOException e) {
            // Any security or IO failure while decoding or parsing ends the session with
            // OTHER_ERROR.
            Log.w(TAG, "Frame not handled", e);
            abort();
        }
    }

    @Override
    public void send(byte[] frame) {
        // Read once into a local, because close may clear gatt on another thread.
        BluetoothGatt connection = gatt;
        // Frames are dropped after close and before connectGatt has returned.
        if (!finished && connection != null) {
            writeCharacteristic.setValue(frame);
            connection.writeCharacteristic(writeCharacteristic);
        }
    }

    public void reportError(LockResult result) {
        // Only the first report reaches the listener. close runs every time and may run more than
        // once.
        if (!finished) {
            callback.onFailure(new OpenResult(result));
        }
        close();
    }

    public void abort() {
        reportError(LockResult.OTHER_ERROR);
    }

    public void stop() {
        close();
    }

    /**
     * Ends the session: timeouts, scan and connection.
     */
    public void close() {
        // Set first, so callbacks already under way stop acting before the resources go away.
        finished = true;
        // A null token removes every pending timeout posted to this handler.
        handler.removeCallbacksAndMessages(null);
        // The scheduler is shared, so this cancels whatever task it holds at the moment.
        scheduler.cancelTask();
        if (scanner != null) {
            scanner.stopScan();
        }
        BluetoothGatt connection = gatt;
        // Cleared before disconnecting, so send stops writing and a second close skips the
        // disconnect.
        gatt = null;
        if (connection != null) {
            connection.disconnect();
            connection.close();
        }
    }
}
