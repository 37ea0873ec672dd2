package com.ixvobex.smartphone_key;

import android.content.Context;

import androidx.annotation.Keep;

import com.ixvobex.smartphone_key.net.IxvobexRestApi;
import com.ixvobex.smartphone_key.net.LogEventManager;

@Keep
public final class IxvobexSDK extends BaseSdkInitializer {

    /**
     * function to initialize the SDK with your token information saved in manifest.xml
     *
     * @param context is the applications context
     */
    public static void initialize(final Context context) {
        // True for a non-empty manifest token on the first call, and for every later call.
        if (baseInitialize(context)) {
            // Same steps as IxvobexRxSDK, but the token goes to the non-Rx REST client.
            IxvobexRestApi.Instance.applyToken(developerToken);
            LogEventManager.getInstance().sendPendingEvents();
        }
    }

}
