/*
 * Keeps flags in the shared preferences file named after the package; isPro reads the "isPro"
 * flag, which is false until someone stores it.
 */
package com.lanbetra.shortcuts_plug_in;

import android.content.Context;

public class PreferenceHelper {
	public static void setBoolean(Context context, String key, boolean value) {
		// commit writes before it returns, so a read straight afterwards sees the value.
		context.getSharedPreferences(context.getPackageName(), 0).edit().putBoolean(key, value).commit();
	}

	public static boolean isPro(Context context) {
		return context.getSharedPreferences(context.getPackageName(), 0).getBoolean("isPro", false);
	}
}
