/*
 * Reads and writes booleans in the private "cga_data" preferences file, one key per call.
 */
package com.ellazo.cga.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Supporting for storing a single boolean key-value pair in SharedPrefs
 */
public class PrefsUtils {

	public static void saveBoolean(Context context, String key, boolean value) {
		SharedPreferences preferences = context.getSharedPreferences("cga_data", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		// apply writes to disk in the background and reports no failure. A loadBoolean in the same
		// process right after it still sees the new value.
		editor.apply();
	}

	public static boolean loadBoolean(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences("cga_data", Context.MODE_PRIVATE);
		// A missing key gives false, so an unset key and a stored false look the same.
		return preferences.getBoolean(key, false);
	}
}
