/*
 * Base for API clients: it builds OkHttp clients and a Gson-backed Retrofit builder for an
 * endpoint held in SDKDataStore. Two clients exist: the authenticated one sends the device token
 * with a Basic prefix, and the plain one sends the stored auth token as given; each is passed to
 * the subclass through its abstract callback. Every client adds an Authorization and an
 * Accept-Language header through interceptors. Changing the endpoint or a token persists it in
 * SDKDataStore and rebuilds the affected clients.
 */
package com.ixvobex.smartphone_key.net;

import android.os.Build;
import android.os.LocaleList;
import android.util.Log;

import androidx.annotation.Keep;

import com.ixvobex.smartphone_key.net.adapter.DateTypeAdapter;
import com.ixvobex.smartphone_key.net.adapter.LogEventTypeAdapter;
import com.ixvobex.smartphone_key.net.model.LogEvent;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

abstract class Api {

    private String endpoint;

    Api() {
        // Read once here; later changes go through setEndpointUrl, which updates both this field
        // and the store.
        this.endpoint = SDKDataStore.getInstance().getEndpoint();
    }

    private void updateClient(String bearerToken) {
        OkHttpClient.Builder builder = buildClient(bearerToken, false);
        onPlainClient(builder.build());
    }

    Retrofit.Builder createRetrofitBuilder(OkHttpClient okHttpClient) {
        String mUrl = endpoint;
        if (!mUrl.startsWith("http")) mUrl = "https://" + mUrl;
        Retrofit.Builder rBuilder = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(mUrl);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(LogEvent.class, new LogEventTypeAdapter());
        gsonBuilder.registerTypeAdapter(Date.class, new DateTypeAdapter());
        // Dates and LogEvent payloads use the same custom adapters as the local log database.
        return rBuilder.addConverterFactory(GsonConverterFactory.create(gsonBuilder.create()));
    }

    protected abstract void onAuthenticatedClient(OkHttpClient client);

    protected abstract void onPlainClient(OkHttpClient client);

    @Keep
    public void reset() {
        // Clears stored data only; clients already built keep the tokens captured in their
        // interceptors until a token is applied again.
        SDKDataStore.getInstance().clearData();
        SDKDataStore.getInstance().resetUUID();
    }

    @Keep
    public void setEndpointUrl(String endPoint) {
        // A null or empty value is ignored and the current endpoint stays.
        if (endPoint != null && !endPoint.isEmpty()) {
            // Retrofit rejects a base URL whose path does not end in a slash, so one is appended.
            if (!endPoint.endsWith("/")) endPoint = endPoint + "/";
            this.endpoint = endPoint;
            SDKDataStore.getInstance().setEndpoint(endPoint);
            updateClient(SDKDataStore.getInstance().getAuthToken());
            // Both clients are rebuilt after the endpoint changes: the plain one with the stored
            // auth token, the authenticated one with the stored device token.
            applyToken(SDKDataStore.getInstance().getDeviceToken());
        }
    }

    @Keep
    public void storeToken(String bearerToken) {
        SDKDataStore.getInstance().setAuthToken(bearerToken);
        updateClient(bearerToken);
    }

    public void applyToken(String token) {
        // Only this path passes basic = true; it also rebuilds the plain client from the stored
        // auth token.
        onAuthenticatedClient(buildClient(token, true).build());
        updateClient(SDKDataStore.getInstance().getAuthToken());
    }

    private OkHttpClient.Builder buildClient(String token, boolean basic) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        HttpClientConfigurator.configure(clientBuilder);
        // Auth runs before the language interceptor; both are application interceptors, so each
        // sees every call once.
        addAuthInterceptor(clientBuilder, token, basic);
        addLanguageInterceptor(clientBuilder);
        return clientBuilder;
    }

    private void addAuthInterceptor(OkHttpClient.Builder clientBuilder, String token, boolean basic) {
        // The token is captured when the client is built, so a new token only takes effect through
        // a rebuilt client.
        clientBuilder.addInterceptor(chain -> authorizeRequest(basic, token, chain));
    }

    private static Response authorizeRequest(boolean basic, String token, Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();

        // In plain mode the token is sent exactly as given, so any scheme prefix must already be
        // part of it.
        String authorization = basic ? "Basic " + token : token;

        // A null token does not fail the call; it is logged and the request goes out without an
        // Authorization header.
        if (token == null) {
            Log.e("IxvobexApi", "Token can not be null");
            return chain.proceed(originalRequest);
        } else {
            Request authorizedRequest = originalRequest.newBuilder()
                    .header("Authorization", authorization).build();
            return chain.proceed(authorizedRequest);
        }
    }

    private void addLanguageInterceptor(OkHttpClient.Builder clientBuilder) {
        clientBuilder.addInterceptor(this::addLanguageHeader);
    }

    private Response addLanguageHeader(Interceptor.Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Accept-Language", currentLanguage())
                .build();
        return chain.proceed(request);
    }

    private String currentLanguage() {
        String language;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 every user locale is sent as a comma-separated tag list such as
            // en-US,de-DE; older devices send only the primary language code such as en.
            language = LocaleList.getDefault().toLanguageTags();
        } else {
            language = Locale.getDefault().getLanguage();
        }
        return language;
    }

}
