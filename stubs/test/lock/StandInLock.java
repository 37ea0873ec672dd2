// Stands in for the door lock, a Bluetooth LE device, on Robolectric's Bluetooth shadows: it speaks the lock side of the plain channel.
package lock;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Advertises service 0x180A with its name, takes one GATT connection with a writable and a
 * notifying characteristic, and opens for the key it was given. Its frames: Info (API version 1 or
 * 2), auth, then a status frame with the battery status and DOORS_OPEN_SUCCESS, or
 * DOORS_OPEN_FAILED for another key. Its replies reach the app on the main looper.
 */
public class StandInLock {

    public static final int DOORS_OPEN_FAILED = 254;
    private static final String ADDRESS = "00:11:22:33:44:55";
    private static final UUID SERVICE = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final byte[] SESSION_ID = {5, 6, 7, 8};

    /** When set, the Info frame goes out with a wrong CRC. */
    public boolean badInfoCrc;

    private final String name;
    private final byte[] key;
    private final int apiVersion;
    private final int batteryStatus;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothGattCharacteristic writable = new BluetoothGattCharacteristic(UUID.randomUUID(),
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
    private final BluetoothGattCharacteristic notifying = new BluetoothGattCharacteristic(UUID.randomUUID(),
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
    private final TreeMap<Integer, byte[]> parts = new TreeMap<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private int infoCrc, requestCrc, authCrc, partTotal;

    public StandInLock(String name, byte[] key, int apiVersion, int batteryStatus) {
        this.name = name;
        this.key = key;
        this.apiVersion = apiVersion;
        this.batteryStatus = batteryStatus;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifying.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(writable);
        service.addCharacteristic(notifying);
    }

    /** Every scan that starts from now on finds this lock. */
    public void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        byte[] local = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[]{3, 0x03, 0x0A, 0x18}, 0, 4); // Complete list of 16-bit service UUIDs
        record.write(local.length + 1);
        record.write(0x09); // Complete Local Name
        record.write(local, 0, local.length);
        shadowOf(adapter.getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(record.toByteArray()), -50, 0));
    }

    private void accept(BluetoothGatt connection) {
        gatt = connection;
        ShadowBluetoothGatt shadow = shadowOf(connection);
        app = shadow.getGattCallback();
        shadow.addDiscoverableService(writable.getService());
        shadow.allowCharacteristicNotification(notifying);
        // Sits between the shadow and the app's callback to see what the app writes.
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
                if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                    main.post(StandInLock.this::sendInfo);
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                byte[] frame = c.getValue().clone();
                main.post(() -> receive(frame));
            }
        });
        main.post(() -> shadow.notifyConnection(ADDRESS));
    }

    private void sendInfo() {
        byte[] info = {0, 1, 1, 0, 0, 0, 0, 0, 0, (byte) (1 << (apiVersion - 1)), 0, 0, 0};
        infoCrc = seal(info, (key.length + 15) / 16);
        if (badInfoCrc) {
            info[info.length - 1] ^= 1;
        }
        notifyApp(info);
    }

    private void receive(byte[] frame) {
        if (partTotal == 0 && frame.length == 17 && frame[1] == 1 && frame[2] == 2) {
            // The app's auth request, sealed on the Info frame's CRC: answered with the session id.
            if (crc(infoCrc, frame, 1, frame.length - 2) != stored(frame)) {
                return;
            }
            requestCrc = stored(frame);
            byte[] auth = new byte[21];
            auth[1] = 1;
            auth[2] = 2;
            System.arraycopy(SESSION_ID, 0, auth, 3, 4);
            authCrc = seal(auth, requestCrc);
            partTotal = -1;
            notifyApp(auth);
        } else if (partTotal != 0) {
            // Key parts come highest index first, so the first one tells how many there are.
            if (partTotal < 0) {
                partTotal = frame[0] + 1;
            }
            parts.put((int) frame[0], Arrays.copyOfRange(frame, 1, frame.length));
            if (parts.size() == partTotal) {
                answer();
            }
        }
    }

    /** Checks the key parts against the key it was given and reports the outcome. */
    private void answer() {
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        parts.values().forEach(part -> joined.write(part, 0, part.length));
        byte[] payload = joined.toByteArray();
        byte[] received = Arrays.copyOfRange(payload, 2, payload.length);
        // The app's CRC over [0, request CRC, session id, auth CRC, key], seeded like the auth request.
        byte[] signed = new byte[9 + received.length];
        signed[1] = (byte) requestCrc;
        signed[2] = (byte) (requestCrc >> 8);
        System.arraycopy(SESSION_ID, 0, signed, 3, 4);
        signed[7] = (byte) authCrc;
        signed[8] = (byte) (authCrc >> 8);
        System.arraycopy(received, 0, signed, 9, received.length);
        boolean sound = crc(infoCrc, signed, 1, signed.length - 2) == ((payload[0] & 0xFF) | (payload[1] & 0xFF) << 8);
        int code = sound && Arrays.equals(received, key) ? 0 : DOORS_OPEN_FAILED;
        notifyApp(new byte[]{0, 2, 1, (byte) batteryStatus, 0, 0, 0, (byte) code});
    }

    private void notifyApp(byte[] frame) {
        notifying.setValue(frame);
        app.onCharacteristicChanged(gatt, notifying);
    }

    /** Writes the CRC of frame[1 .. length-3] into its last two bytes, low byte first. */
    private static int seal(byte[] frame, int seed) {
        int crc = crc(seed, frame, 1, frame.length - 2);
        frame[frame.length - 2] = (byte) crc;
        frame[frame.length - 1] = (byte) (crc >> 8);
        return crc;
    }

    private static int stored(byte[] frame) {
        return (frame[frame.length - 2] & 0xFF) | (frame[frame.length - 1] & 0xFF) << 8;
    }

    /** Reflected CRC-16, polynomial 0x8408, complemented, over data[from .. to). */
    private static int crc(int seed, byte[] data, int from, int to) {
        int crc = seed;
        for (int i = from; i < to; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0x8408 : crc >>> 1;
            }
        }
        return ~crc & 0xFFFF;
    }
}
