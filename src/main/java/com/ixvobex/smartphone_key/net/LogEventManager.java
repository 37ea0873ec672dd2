package com.ixvobex.smartphone_key.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import com.ixvobex.smartphone_key.db.LogDatabase;
import com.ixvobex.smartphone_key.net.model.DoorOpenEvent;
import com.ixvobex.smartphone_key.net.model.LogEvent;
import com.ixvobex.smartphone_key.net.response.SendLogResponse;

import rx.Observable;
import rx.Subscriber;

import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.schedulers.Schedulers;

import static android.net.ConnectivityManager.CONNECTIVITY_ACTION;

/**
 * Process-wide log queue. Events are written to LogDatabase before any send, and the events a
 * send carried are cleared only once the backend takes them.
 */
public final class LogEventManager implements LogEventSink {

    private static final String TAG = LogEventManager.class.getName();


    private static LogEventManager instance;

    private LogDatabase eventStore;

    private LogEventManager(Context context) {
        eventStore = new LogDatabase(context);
        // Every connectivity change delivered to this receiver retries sending the stored events.
        BroadcastReceiver broadcastReceiver =  new ConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter(CONNECTIVITY_ACTION);
        context.registerReceiver(broadcastReceiver, intentFilter);
    }


    private class LogCallback implements Callback<SendLogResponse> {

        private final long lastId;

        LogCallback(long lastId) {
            this.lastId = lastId;
        }

        @Override
        public void onResponse(Call<SendLogResponse> call, Response<SendLogResponse> response) {
            if (response.isSuccessful()) {
                onEventsSent(lastId);
            }
        }

        @Override
        public void onFailure(Call<SendLogResponse> call, Throwable t) {

        }
    }

    private class LogSubscriber extends Subscriber<SendLogResponse> {

        private final long lastId;

        LogSubscriber(long lastId) {
            this.lastId = lastId;
        }

        @Override
        public void onNext(SendLogResponse sendLogResponse) {
            onEventsSent(lastId);
        }

        @Override
        public void onCompleted() {
            unsubscribe();
        }

        @Override
        public void onError(Throwable e) {
            unsubscribe();
        }
    }


    /**
     * Returns null until init has been called.
     */
    public static LogEventManager getInstance() {
        return instance;
    }

    /**
     * Called only after a send is answered with success, and clears only the events that this send
     * carried. On failure the logs stay stored for the next attempt.
     */
    private void onEventsSent(long lastId) {
        Log.d(TAG, "Events has been send");
        eventStore.clearLogsUpTo(lastId);
    }

    /**
     * Prefers the Observable API when it is initialized and falls back to the Call API. Does nothing if
     * the store is empty or neither API is ready; events then wait for the next trigger.
     */
    public void sendPendingEvents() {
        // Read before the events, so an event stored in between is sent again rather than cleared.
        long lastId = eventStore.getLastLogId();
        List<LogEvent> logs = eventStore.getLogs();
        if (logs.size() > 0) {
            if (IxvobexRestRxApi.Instance.isInitialized()) {
                IxvobexRestRxApi.Instance.sendLogs(logs)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new LogSubscriber(lastId));

            } else if (IxvobexRestApi.Instance.isInitialized()) {
                IxvobexRestApi.Instance.sendLogs(logs).enqueue(new LogCallback(lastId));
            }
        }
    }

    /**
     * Must run before getInstance is used or any connectivity broadcast arrives. Calling it again
     * replaces the instance and registers another receiver.
     */
    public static void init(Context context) {
        instance = new LogEventManager(context);
    }

    /**
     * sendDoorOpenEventNow takes isOpened before creationDate, unlike this method. Keep the argument
     * order straight when either signature changes.
     */
    public void sendDoorOpenEvent(final int reservationId, final Date creationDate, final boolean isOpened, final String roomNumber, final int doorlockErrorCode, final int doorlockBatteryStatus, final int doorlockBatteryLevel) {
        Observable.create(subscriber -> sendDoorOpenEventNow(reservationId, isOpened, creationDate, roomNumber, doorlockErrorCode, doorlockBatteryStatus, doorlockBatteryLevel, subscriber)

        ).subscribeOn(Schedulers.io()).subscribe();
    }

    private void sendDoorOpenEventNow(int reservationId, boolean isOpened, Date creationDate, String roomNumber, int doorlockErrorCode, int doorlockBatteryStatus, int doorlockBatteryLevel, Subscriber subscriber) {
        Log.d(TAG, "Send open doors event: " + reservationId + " " + isOpened);
        addEvent(new DoorOpenEvent(reservationId, creationDate, isOpened, roomNumber, doorlockErrorCode, doorlockBatteryStatus, doorlockBatteryLevel));
    }

    /**
     * Stores first, then tries to send, so a failed send leaves the event in the database for a
     * later retry.
     */
    private void addEvent(LogEvent event) {
        eventStore.insertLog(event);
        sendPendingEvents();
    }

    /**
     * Drops all stored events without sending them.
     */
    void flush() {
        eventStore.clearLogs();
    }

}
