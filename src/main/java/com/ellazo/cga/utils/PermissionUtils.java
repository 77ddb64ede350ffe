/*
 * Answers whether the app holds a permission, asking ContextCompat only on platforms that grant
 * permissions at runtime.
 */
package com.ellazo.cga.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks; below Android M every permission counts as granted.
 */
public class PermissionUtils {
	public static boolean hasPermission(String permission, Context context) {
		// The short-circuit skips the ContextCompat query on older API levels and returns true
		// directly.
		return !needsRuntimePermission() || checkSelfPermission(permission, context);
	}

	/**
	 * Any result other than PERMISSION_GRANTED, such as PERMISSION_DENIED, gives false.
	 */
	public static boolean checkSelfPermission(String permission, Context context) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean needsRuntimePermission() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}
}
