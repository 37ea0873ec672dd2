/*
 * Drives one lock-opening attempt at a time by binding to OpenLockService, handing it the key in
 * the bind intent, and collecting results through an OpenLockReceiver registered with the local
 * broadcast manager. Every public entry point, whether listener, Rx or key id/code, ends up in
 * requestPermissionThenOpen. That method either reuses a service already scanning for the same
 * key, or checks location permission and then resets, binds and registers the receiver. The fields
 * openLockService, resultReceiver and serviceConnection hold the state of the current attempt.
 * reset clears them and runs before each new bind, after each Rx result, and when one of the host
 * app's activities is destroyed. Prepare-only mode starts scanning without unlocking, so a later
 * open with the same key can finish the job.
 */
package com.ixvobex.smartphone_key;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixvobex.smartphone_key.listeners.ActivityLifecycleAdapter;
import com.ixvobex.smartphone_key.listeners.LockListener;
import com.ixvobex.smartphone_key.net.model.IxvobexKey;
import com.ixvobex.smartphone_key.receiver.LockResult;
import com.ixvobex.smartphone_key.receiver.OpenLockReceiver;
import com.ixvobex.smartphone_key.service.OpenLockService;
import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observable;
import rx.Subscriber;

import java.util.Date;

/**
 * Smart Key Unlocking class
 * This class will perform unlocking based on a smart key object.
 */
public final class LockManager {
    /**
     * The fully qualified class name is used as the tag for every log entry here.
     */
    private static final String TAG = LockManager.class.getName();
    /**
     * Used for binding and stopping the service, local broadcasts and permission checks, and held
     * for the manager's whole life.
     */
    private final Context context;

    /**
     * Set only by registerResultReceiver and cleared by unregisterResultReceiver; since every
     * register is preceded by reset, at most one receiver from this manager is registered at a
     * time.
     */
    private OpenLockReceiver resultReceiver;
    /**
     * Added to the service's Application when the service connects and removed on unbind or
     * disconnect, so the watch is only active while a service is bound.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleAdapter() {

        @Override
        public void onActivityDestroyed(Activity activity) {
            Log.d(TAG, "On Activity Destroyed");
            // Matches by substring: with package "com.example.app", destroying
            // "com.example.app.MainActivity" triggers reset, while an activity whose class name
            // lacks the package name does not.
            if (activity.getClass().getName().contains(context.getPackageName())) {
                reset();
            }
        }
    };
    /**
     * Non-null only between onServiceConnected and unbind or disconnect; openLock, prepareOpenLock
     * and requestPermissionThenOpen inspect it to detect an attempt already running.
     */
    private OpenLockService openLockService;
    /**
     * Starts as a connection with no intent; bindOpenLockService replaces it before every bind, so
     * unbindService is given the connection that was last bound.
     */
    private ServiceConnection serviceConnection = new OpenLockConnection(null);

    /**
     * Unlocking constructor
     *
     * @param context The app context of the current running app
     */
    @Keep
    public LockManager(Context context) {
        this.context = context;
    }

    /**
     * Function that performs all the unlocking steps and return its result.
     *
     * @param key
     * @param listener
     */
    @Keep
    public void openLock(IxvobexKey key, LockListener listener) {

        // The guard acts only when a service is mid-unlock and past scanning; a service still
        // scanning falls through, so requestPermissionThenOpen can trigger the prepared unlock or
        // replace it.
        if (openLockService != null
                && openLockService.isUnlockInProgress()
                && !openLockService.isScanning()) {

            // Clearing the flag lets the running preparation go on to unlock; the new listener is
            // not registered, so results go to the receiver created by the earlier prepareOpenLock
            // call.
            if (openLockService.isPrepareOnly() && openLockService.isSameKey(key)) {
                Log.i(TAG, "unlocking has already been prepared, ignoring");
                openLockService.setPrepareOnly(false);
            } else {
                Log.i(TAG, "unlocking is already in progress");
                listener.onFailure((new OpenResult(LockResult.OPEN_IN_PROGRESS)));
            }
            return;
        }
        requestPermissionThenOpen(key, listener, false);
    }

    /**
     * Function that performs all the unlocking steps and return its result.
     *
     * @param key
     */
    @Keep
    public Observable<OpenResult> openLockRx(IxvobexKey key) {

        // Each subscription starts a new openLock. Results arrive as onNext items, and nothing
        // calls onCompleted or onError.
        return Observable.create(emitter -> openLockWithEmitter(key, emitter));
    }

    /**
     * Function that performs all the preparation steps (adv. & scanning ble) but doesn't perform the actual unlocking
     *
     * @param key
     * @param listener
     */
    @Keep
    public void prepareOpenLock(IxvobexKey key, LockListener listener) {
        // Stricter than openLock: any attempt in progress is refused, whether it is scanning or
        // not.
        if (openLockService != null
                && openLockService.isUnlockInProgress()) {

            listener.onFailure((new OpenResult(LockResult.OPEN_IN_PROGRESS)));
            return;
        }
        requestPermissionThenOpen(key, listener, true);
    }

    /**
     * This function will reset and unregister everything so it can be used for the next unlock.
     */
    @Keep
    public void reset() {
        // The service goes first, then the receiver; both steps do nothing when nothing is bound
        // or registered, so reset can be called repeatedly.
        unbindOpenLockService();
        unregisterResultReceiver();
    }

    /**
     * Rx bridge used by the key id/code openLockRx: each listener event becomes an onNext item,
     * and a failure or an opened lock also resets the manager for the next attempt.
     */
    private void openLockWithEmitterAlt(IxvobexKey key, Subscriber<? super OpenResult> emitter) {
        openLock(key, new LockListener() {
            @Override
            public void onDeviceFound() {
                emitter.onNext(new OpenResult(LockResult.DEVICE_FOUND));
            }

            @Override
            public void onFailure(OpenResult result) {
                emitter.onNext(result);
                LockManager.this.reset();
            }

            @Override
            public void onLockOpened(OpenResult result) {
                emitter.onNext(result);
                LockManager.this.reset();
            }
        });
    }

    private void unregisterResultReceiver() {
        if (resultReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(resultReceiver);
            // Nulling the field makes a repeated call a no-op.
            resultReceiver = null;
        }
    }

    /**
     * Class to call the OpenLockService using the onServiceConnected function.
     */
    private class OpenLockConnection implements ServiceConnection {

        /**
         * The bind intent carrying the key and prepare-only extras; it is passed to performUnlock
         * once connected, and is null for the initial connection.
         */
        private final Intent intent;

        /**
         * Constructor that will get the IxvobexKey intent parameter.
         *
         * @param intent The intent.
         */
        private OpenLockConnection(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.d(TAG, "onServiceConnected()");
            // The cast relies on the service returning its LocalBinder, which hands over the
            // service object directly.
            openLockService = ((OpenLockService.LocalBinder) service).getService();
            // Registering here, rather than at bind time, ties the activity watch to a connected
            // service.
            openLockService.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            // The service starts the unlock or preparation only now, once the connection exists.
            openLockService.performUnlock(intent);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected()");
            // The system calls this when the connection is lost; the watcher is removed and the
            // reference dropped so openLock no longer sees an attempt in progress.
            openLockService.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            openLockService = null;
        }
    }

    private void unbindOpenLockService() {
        try {
            if (openLockService != null) {
                Log.d(TAG, "unbinding and stopping openLockService");
                openLockService.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                context.unbindService(serviceConnection);
                // stopService also ends the service if it was started and not only bound;
                // unbinding alone would leave a started service running.
                context.stopService(new Intent(context, OpenLockService.class));
                openLockService = null;
            } else {
                Log.i(TAG, "not unbinding null openLockService");
            }
        } catch (IllegalArgumentException e) {
            // unbindService throws IllegalArgumentException for a connection that is not
            // registered; here that is only logged.
            Log.w(TAG, "failing in unbindService() ", e);
        }
    }

    private void requestPermissionThenOpen(final IxvobexKey key, final LockListener listener, final boolean prepareOnly) {

        if (openLockService == null) {
            Log.d(TAG, "askForPermissions - openLockService is null");
        } else {
            Log.d(TAG, "askForPermissions - openLockService is not null");

            // Reuse needs the same key: if that service is already scanning, a prepare-only call
            // returns, and a full open triggers the prepared unlock, without checking permissions
            // or rebinding.
            if (openLockService.isSameKey(key)) {

                Log.d(TAG, "askForPermissions - openLockService has the same key");
                if (openLockService.isScanning()) {
                    if (prepareOnly) {
                        Log.d(TAG, "askForPermissions - openLockService=true and openLockService is already prepared");
                        return;
                    } else {
                        Log.d(TAG, "askForPermissions - calling performPreparedUnlock()");
                        openLockService.performPreparedUnlock();
                        return;
                    }
                } else {

                    Log.d(TAG, "askForPermissions - openLockService is not yet prepared");
                }
            } else {

                Log.d(TAG, "askForPermissions - openLockService has a different key");
            }
        }

        Log.d(TAG, "Ask for permission…");
        RxPermissions rxPermissions = RxPermissions.getInstance(context);
        // Fine location is checked on API levels above 28 and coarse location on 28 and below.
        String locationPermission = (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) ?
                Manifest.permission.ACCESS_FINE_LOCATION : Manifest.permission.ACCESS_COARSE_LOCATION;

        if (rxPermissions.isGranted(locationPermission)) {
            // permission already granted
            Log.d(TAG, "…permission is already granted");
            // Dropping any earlier binding and receiver first, such as a scan for a different key,
            // leaves the new bind and receiver as the only active ones.
            reset();
            bindOpenLockService(key, prepareOnly);
            // The receiver is built with this call's key and listener, so results reach the caller
            // of the current attempt.
            registerResultReceiver(key, listener);
            return;
        }

        // Requested only when not yet granted; the result is handled in onPermissionResult.
        rxPermissions
                .request(locationPermission)
                .subscribe(permissionsGranted -> onPermissionResult(key, prepareOnly, listener, permissionsGranted));

    }

    /**
     * Function that performs all the preparation steps (adv. & scanning ble) but doesn't perform the actual unlocking
     *
     * @param keyId
     * @param keyCode
     * @param listener
     */
    @Keep
    public void prepareOpenLock(String keyId, String keyCode, LockListener listener) {
        // Same in-progress guard as the IxvobexKey overload, applied before a key object is built.
        if (openLockService != null
                && openLockService.isUnlockInProgress()) {

            listener.onFailure((new OpenResult(LockResult.OPEN_IN_PROGRESS)));
            return;
        }

        // The key is built from the id and code alone; the remaining constructor arguments are
        // fixed values and the current time.
        IxvobexKey key = new IxvobexKey(-1,
                keyId,
                keyCode,
                "",
                -1,
                new Date());

        requestPermissionThenOpen(key, listener, true);
    }

    /**
     * Function that performs all the unlocking steps and return its result.
     *
     * @param keyId
     * @param keyCode
     */
    @Keep
    public Observable<OpenResult> openLockRx(String keyId, String keyCode) {
        IxvobexKey key = new IxvobexKey(-1,
                keyId,
                keyCode,
                "",
                -1,
                new Date());
        // The key is built once, when openLockRx is called, so every subscription reuses the same
        // key object.
        return Observable.create(emitter -> openLockWithEmitterAlt(key, emitter));
    }

    /**
     * Function that performs all the unlocking steps and return its result.
     *
     * @param keyId
     * @param keyCode
     * @param listener
     */
    @Keep
    public void openLock(String keyId, String keyCode, LockListener listener) {
        // some parameters cannot be set and are initialized to -1
        IxvobexKey key = new IxvobexKey(-1,
                keyId,
                keyCode,
                "",
                -1,
                new Date());
        // Goes through the same in-progress and prepared-key checks as the IxvobexKey overload.
        openLock(key, listener);
    }

    /**
     * A granted result runs the same reset, bind and register sequence as the already-granted
     * path; a denial reports NO_PERMISSIONS and binds nothing.
     */
    private void onPermissionResult(IxvobexKey key, boolean prepareOnly, LockListener listener, Boolean permissionsGranted) {
        if (permissionsGranted) {
            reset();
            bindOpenLockService(key, prepareOnly);
            registerResultReceiver(key, listener);
        } else {
            Log.d(TAG, "Permission not granted");
            listener.onFailure(new OpenResult(LockResult.NO_PERMISSIONS));
        }
    }

    private void registerResultReceiver(IxvobexKey key, LockListener listener) {
        resultReceiver = new OpenLockReceiver(key, listener);
        // Registered with LocalBroadcastManager, so only broadcasts sent in this process through
        // that manager reach it.
        LocalBroadcastManager.getInstance(context).registerReceiver(resultReceiver, OpenLockReceiver.getIntentFilter());
    }

    private void bindOpenLockService(IxvobexKey key, boolean prepareOnly) {
        Log.d(TAG, "bindService()");
        Intent intent = new Intent(context, OpenLockService.class);

        // The service reads these two extras from the intent handed to performUnlock.
        intent.putExtra("ixvobex_key", key);
        intent.putExtra("prepare_only", prepareOnly);

        // A fresh connection for each bind carries its own intent; unbindOpenLockService later
        // unbinds this same object.
        serviceConnection = new OpenLockConnection(intent);
        // A false return is only logged; the receiver that the caller registers next stays in
        // place until reset.
        if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            Log.i(TAG, "bindService() failed");

        } else {
            Log.d(TAG, "bindService() in progress");
        }
    }

    /**
     * Rx bridge for openLockRx(IxvobexKey), mapping events the same way as openLockWithEmitterAlt.
     */
    private void openLockWithEmitter(IxvobexKey key, Subscriber<? super OpenResult> emitter) {
        openLock(key, new LockListener() {
            @Override
            public void onDeviceFound() {
                // DEVICE_FOUND is wrapped with the one-argument constructor, so battery and room
                // fields keep their defaults.
                emitter.onNext(new OpenResult(LockResult.DEVICE_FOUND));
            }

            @Override
            public void onFailure(OpenResult result) {
                emitter.onNext(result);
                // Resetting after a terminal result unbinds the service and removes the receiver;
                // the Observable itself is never completed.
                reset();
            }

            @Override
            public void onLockOpened(OpenResult result) {
                emitter.onNext(result);
                reset();
            }
        });
    }
}
