/*
 * Hook on the OkHttp client builder; configure leaves the builder unchanged.
 */
package com.ixvobex.smartphone_key.net;

import okhttp3.OkHttpClient;

class HttpClientConfigurator {

    static void configure(OkHttpClient.Builder builder) {
    }

}
