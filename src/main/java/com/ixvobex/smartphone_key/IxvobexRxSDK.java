package com.ixvobex.smartphone_key;

import android.content.Context;

import androidx.annotation.Keep;

import com.ixvobex.smartphone_key.net.IxvobexRestRxApi;
import com.ixvobex.smartphone_key.net.LogEventManager;

@Keep
public final class IxvobexRxSDK extends BaseSdkInitializer {

    /**
     * function to initialize the SDK with your token information saved in manifest.xml
     *
     * @param context is the applications context
     */
    public static void initialize(final Context context) {
        // Runs only when baseInitialize returns true: a non-empty manifest token on the first
        // call, or any later call. Then the Rx REST client gets the token.
        if (baseInitialize(context)) {
            IxvobexRestRxApi.Instance.applyToken(developerToken);
            LogEventManager.getInstance().sendPendingEvents();
        }
    }

}
