package com.ixvobex.smartphone_key;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.ixvobex.smartphone_key.net.LogEventManager;
import com.ixvobex.smartphone_key.net.SDKDataStore;

/**
 * Holds the token and init state shared by IxvobexSDK and IxvobexRxSDK, so only one initialization
 * runs per process.
 */
abstract class BaseSdkInitializer {

    /**
     * Name of the application meta-data entry in the manifest that holds the token.
     */
    private static final String TOKEN_API_SECRET = "com.ixvobex.ApiKey";
    static String developerToken;
    private static boolean isInitialized;

    /**
     * function to initialize the SDK with the developer token information saved in manifest.xml
     *
     * @param context is the applications context
     * @return initialization status: true if ok.
     */
    static boolean baseInitialize(final Context context) {

        // The flag is set before the token is read. Every later call returns true without
        // rereading the manifest, even if the first found no token.
        if (isInitialized) {
            Log.v("IxvobexSDKInitializer", "IxvobexSDKInitializer already initialized");
            return true;
        } else {
            isInitialized = true;
        }

        // The data store and log manager are set up even when the token is empty.
        developerToken = getDeveloperToken(context);
        SDKDataStore.init(context, developerToken);
        LogEventManager.init(context);

        // False only here, which makes the callers skip giving the token to the REST clients.
        if (developerToken.isEmpty()) {
            Log.e("IxvobexSDKInitializer", "You have to enter token information in Manifest");
            return false;
        } else {
            Log.v("IxvobexSDKInitializer", "IxvobexSDKInitializer successful initialized");
            return true;
        }
    }

    /**
     * function to get developer token information from manifest
     *
     * @param context is the applications context
     * @return the developer token
     */
    private static String getDeveloperToken(final Context context) {
        // Returns an empty string, never null, when the package lookup fails, there is no
        // meta-data, or the key is absent.
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (bundle != null) {
                return bundle.getString(TOKEN_API_SECRET, "");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("IxvobexSDKInitializer", "Initializing error: " + e.getMessage());
        }
        return "";
    }

}
