/*
 * A bound service that runs one lock-opening session at a time through a LockSession and relays
 * the outcome as local broadcasts in OpenLockReceiver's format. A client binds and gets the
 * instance from LocalBinder. It then calls performUnlock with an intent holding the key and a
 * prepare-only flag. For a prepared session it later calls setPrepareOnly(false) or
 * performPreparedUnlock. The internal listener turns the first success or failure into a result
 * broadcast, stops the session and stops the service. unlockInProgress and resultSent prevent
 * overlapping sessions and duplicate results.
 */
package com.ixvobex.smartphone_key.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixvobex.smartphone_key.OpenResult;
import com.ixvobex.smartphone_key.ble.LockSession;
import com.ixvobex.smartphone_key.listeners.LockListener;
import com.ixvobex.smartphone_key.net.model.IxvobexKey;
import com.ixvobex.smartphone_key.receiver.LockResult;
import com.ixvobex.smartphone_key.receiver.OpenLockReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class OpenLockService extends Service {
    private boolean prepareOnly = false; // indicates whether the opening process should only be prepared
    private boolean resultSent = false; // indicates whether we already sent the result to the receiver (session is finished)
    private LockSession scanner;
    private IxvobexKey ixvobexKey;
    private boolean unlockInProgress = false;
    private long startTime = 0;
    private LocalBinder binder;
    /**
     * DEVICE_FOUND is broadcast on every call. Only the first success or failure per session is
     * delivered, because resultSent stays true until the next performUnlock.
     */
    private LockListener listener = new LockListener() {
        @Override
        public void onDeviceFound() {
            Log.d("OpenLockService", "onDeviceFound");
            Intent intent = OpenLockReceiver.createActionIntent(LockResult.DEVICE_FOUND);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }

        @Override
        public void onLockOpened(OpenResult openResult) {
            Log.d("OpenLockService", "onLockOpened() isResultSend=" + resultSent);
            if (!resultSent) {
                resultSent = true;
                unlockInProgress = false;
                finishWithResult(openResult);
                // This runs only on success and needs the startTime set in performUnlock.
                logOpeningTime();
            }
        }

        @Override
        public void onFailure(OpenResult openResult) {
            Log.d("OpenLockService", "onFailure() isResultSend=" + resultSent);
            if (!resultSent) {
                resultSent = true;
                unlockInProgress = false;
                finishWithResult(openResult);
            }
        }
    };

    private void releaseScanner() {
        unlockInProgress = false;

        if (scanner != null) {
            scanner.stop();
        }
    }

    private void logOpeningTime() {
        // After this line startTime holds elapsed milliseconds instead of a start instant. It is
        // valid only until the next performUnlock resets it.
        startTime = System.currentTimeMillis() - startTime;

        if (Log.isLoggable("OpenLockService", Log.DEBUG)) {
            Log.d("OpenLockService", "Opening time: " + new SimpleDateFormat("mm:ss:SSS").format(new Date(startTime)));
        }
    }

    public boolean isPrepareOnly() {
        return prepareOnly;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("OpenLockService", "onBind()");
        // A single LocalBinder is reused across onBind calls, and onRebind replaces it.
        if (this.binder == null) {
            this.binder = new LocalBinder();
        } else {
            Log.w("OpenLockService", "Service already bound");
        }

        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseScanner();
    }

    @Override
    public void onRebind(Intent intent) {
        Log.d("OpenLockService", "onRebind()");
        super.onRebind(intent);
        this.binder = new LocalBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding stops any running session and clears the in-progress flag.
        releaseScanner();
        // Returning true asks the system to call onRebind for later clients instead of onBind.
        return true;
    }

    public boolean isScanning() {
        return scanner != null && scanner.isScanning();
    }

    public void performUnlock(Intent intent) {
        Log.d("OpenLockService", "performUnlock");

        if (intent == null) {
            Log.e("OpenLockService", "performUnlock - null intent");
            return;
        }

        // A second request while a session runs is ignored. The flag clears only when a result is
        // delivered or the scanner is released.
        if (isUnlockInProgress()) {
            Log.w("OpenLockService", "performUnlock - already in progress");
            return;
        }

        unlockInProgress = true;
        resultSent = false;

        ixvobexKey = intent.getParcelableExtra("ixvobex_key");
        prepareOnly = intent.getBooleanExtra("prepare_only", false);

        scanner = new LockSession(this, ixvobexKey, listener, prepareOnly);
        if (scanner.isInitialized()) {
            Log.d("OpenLockService", "Start device scanner");
            // Starting the service with the same intent keeps it alive independently of bindings
            // until finishWithResult calls stopSelf.
            startService(intent);
            startTime = System.currentTimeMillis();
            scanner.startScan();
        } else {
            Log.e("OpenLockService", "Device scanner not initialized - bluetooth is not available");
            // This goes through the listener, so resultSent is still false here.
            // BLUETOOTH_NOT_AVAILABLE is therefore broadcast and the service stops.
            listener.onFailure(new OpenResult(LockResult.BLUETOOTH_NOT_AVAILABLE));
        }
    }

    private void finishWithResult(OpenResult result) {
        // Stopping the scanner first means unlockInProgress is already false when receivers see
        // the result.
        releaseScanner();

        Intent intent = OpenLockReceiver.createResultIntent(result.getResult(), result.getBatteryLevel(),
                result.getBatteryStatus(), result.getRoomNumber());
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        stopSelf();
    }

    public void performPreparedUnlock() {
        Log.d("OpenLockService", "performPreparedUnlock()");
        // scanner is set only by performUnlock, so this must follow at least one performUnlock
        // call.
        scanner.performPreparedUnlock();
    }

    public boolean isSameKey(IxvobexKey newKey) {
        boolean sameKey;

        try {
            // Relies on IxvobexKey.equals. Any exception from it counts as a mismatch, and no key
            // stored yet also gives false.
            sameKey = ixvobexKey != null && ixvobexKey.equals(newKey);
        } catch (Exception ex) {
            Log.e("OpenLockService", "Can not compare keys", ex);
            return false;
        }

        Log.d("OpenLockService", "isSameKey() = " + sameKey);
        return sameKey;
    }

    public boolean isUnlockInProgress() {
        return unlockInProgress;
    }

    public void setPrepareOnly(boolean prepareOnly) {
        this.prepareOnly = prepareOnly;
        if (scanner != null) {
            scanner.setPrepareOnly(prepareOnly);
        }
        // Clearing the flag while the session is still scanning triggers the prepared unlock at
        // once. When no scan is running, only the flag changes.
        if (!this.prepareOnly && isScanning()) {
            performPreparedUnlock();
        }
    }

    public class LocalBinder extends Binder {
        public OpenLockService getService() {
            return OpenLockService.this;
        }
    }
}
