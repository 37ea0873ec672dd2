/*
 * Reacts to connectivity broadcasts: when the active network is connected, it asks the
 * LogEventManager singleton to send its stored log events.
 */
package com.ixvobex.smartphone_key.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);


        // Stays null when the system service is unavailable or no network is active, and both
        // cases count as disconnected.
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }

        boolean isConnected = networkInfo != null && networkInfo.isConnected();

        if (isConnected) {
            LogEventManager instance = LogEventManager.getInstance();
            instance.sendPendingEvents();
        }
    }


}
