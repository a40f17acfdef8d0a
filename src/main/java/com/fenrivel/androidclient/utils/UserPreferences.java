package com.fenrivel.androidclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and counters, kept in its SharedPreferences so they last across starts.
 * init must run first, once, from the application.
 */
public class UserPreferences {
	private static SharedPreferences preferences;

	public static void init(Context context) {
		preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public static int getInteger(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public static void setInteger(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public static void setBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).apply();
	}

	public static String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public static void setString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}
}
