/*
 * Keeps the SDK's persistent state in one SharedPreferences file: the device token given at init,
 * the auth token, the register data, the app UUID and the endpoint URL. init must run first,
 * because until then getInstance logs an error and returns null. Every write goes through commit,
 * so it is on disk when the method returns.
 */
package com.ixvobex.smartphone_key.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.Keep;

import java.util.UUID;

/**
 * Silences the lint warning that asks for apply in place of commit.
 */
@SuppressLint("ApplySharedPref")
public final class SDKDataStore {
	private static final String TAG = SDKDataStore.class.getSimpleName();

	private static SDKDataStore instance;

	private SharedPreferences preferences;

	private SDKDataStore(Context context, String deviceToken) {
		// Mode 0 is Context.MODE_PRIVATE. The device token is overwritten on every init.
		this.preferences = context.getSharedPreferences("ixvobex_sdk_prefs" , 0);

		SharedPreferences.Editor editor = this.preferences.edit();
		editor.putString("dev_token", deviceToken);
		editor.commit();
	}

	public static void init(final Context context, final String deviceToken) {
		// Each call replaces the store, and each new store rewrites the device token.
		instance = new SDKDataStore(context, deviceToken);
	}

	@Keep
	public static SDKDataStore getInstance() {
		if (instance == null) {
			Log.e(TAG, "Call initLocalStore() first to get instance");
		}

		return instance;
	}

	String getRegisterData() {
		String registerData = preferences.getString("register_data", "");
		assert registerData != null;

		return registerData;
	}

	String getAuthToken() {
		String authToken = preferences.getString("auth_token", "");
		assert authToken != null;

		return authToken;
	}

	String getOrCreateAppUuid() {
		String uuid = preferences.getString("app_uuid", "");
		assert uuid != null;

		// An empty value means no UUID is saved yet, as after resetUUID. A random UUID is then
		// created and committed, so later calls return the same one.
		if (uuid.isEmpty()) {
			uuid = UUID.randomUUID().toString();
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("app_uuid", uuid);
			editor.commit();
		}

		return uuid;
	}

	String getMobileUserId() {
		// The identity stored by a successful registration.
		return getRegisterData();
	}

	void clearData() {
		clearAuthToken();
		setRegisterData("");
	}

	void clearAuthToken() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("auth_token", "");
		editor.commit();
	}

	@Keep
	public String getEndpoint() {
		// Falls back to the built-in default URL until setEndpoint stores another.
		return preferences.getString("url", "https://trustcenter.example/api/mobile/");
	}

	@Keep
	public String getSavedUUID()
	{
		// Unlike getShortUUID, this never creates a UUID and returns "" when none is saved.
		return preferences.getString("app_uuid", "");
	}

	@Keep
	public String getShortUUID()
	{
		String uuid = getOrCreateAppUuid();

		// First character of each dash-separated group, upper-cased
		String uuidShortForm = "";
		// For a1b2c3d4-e5f6-4789-8abc-def012345678, the groups give a, e, 4, 8 and d, so the
		// result is AE48D.
		for (String str: uuid.split("-")) {
			uuidShortForm += str.charAt(0);
		}
		return uuidShortForm.toUpperCase();
	}

	@Keep
	void resetUUID() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("app_uuid", "");
		editor.commit();

		// After the UUID is cleared, the log manager is flushed. The next getOrCreateAppUuid call
		// then creates a fresh UUID.
		LogEventManager.getInstance().flush();
	}

	void setRegisterData(String name) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("register_data", name);
		editor.commit();
	}

	void setEndpoint(String url) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("url", url);
		editor.commit();
	}

	public void setAuthToken(final String authToken) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("auth_token", authToken);
		editor.commit();
	}

	String getDeviceToken() {
		return preferences.getString("dev_token",  "");
	}
}
