/*
 * Static helpers that read device switches as booleans and change them. A change is made in one of
 * four ways: by writing a system setting, by a hidden platform call, through su, or by opening the
 * matching settings screen when the app cannot switch it itself. apiLevel decides whether
 * Settings.Global or Settings.System is read. It also decides whether TelephonyManager or
 * ConnectivityManager serves mobile data.
 */
package com.lanbetra.shortcuts_plug_in;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Reads and flips the settings behind MainActivity's rows. Hidden platform calls go through
 * reflection; a call the platform lacks reads as false and changes nothing.
 */
public class PlugState {
	/**
	 * Read once, when the class loads, and used by every version check below.
	 */
	public static final int apiLevel = Build.VERSION.SDK_INT;

	/**
	 * Returns true as soon as one of the listed su paths exists; only existence is checked, not
	 * whether the file runs.
	 */
	public static boolean isRooted() {
		for (String path : new String[] { "/system/bin/su", "/system/xbin/su", "/sbin/su",
				"/system/sbin/su", "/vendor/bin/su" }) {
			if (new File(path).exists())
				return true;
		}
		return false;
	}

	public static boolean getWifi_state(Context context) {
		return wifiManager(context).isWifiEnabled();
	}

	public static boolean getWifiApState(Context context) {
		// invoke with no arguments looks for a zero-parameter isWifiApEnabled; when it is absent,
		// invoke returns Boolean false, so the cast still holds.
		return (Boolean) invoke(wifiManager(context), "isWifiApEnabled");
	}

	/** Turns Wi-Fi off before the hotspot goes on; without the hidden setter opens the wireless settings. */
	public static void setWifiApEnabled(Context context, boolean enabled) {
		WifiManager manager = wifiManager(context);
		try {
			// Looked up directly rather than through invoke, because its first parameter is a
			// WifiConfiguration and invoke can only build all-boolean signatures; the lookup runs
			// before Wi-Fi is touched, so a missing setter leaves Wi-Fi as it was.
			Method method = WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
			if (enabled)
				manager.setWifiEnabled(false);
			// A null configuration is passed; any failure of the call itself lands in the second
			// catch and changes nothing.
			method.invoke(manager, null, enabled);
		} catch (NoSuchMethodException e) {
			openSettings(context, Settings.ACTION_WIRELESS_SETTINGS);
		} catch (Exception e) {
		}
	}

	public static boolean getBluetooth_state(Context context) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// A device with no adapter reads as off.
		return adapter != null && adapter.isEnabled();
	}

	public static boolean getSync() {
		return ContentResolver.getMasterSyncAutomatically();
	}

	public static void setSync(boolean enabled) {
		ContentResolver.setMasterSyncAutomatically(enabled);
	}

	public static boolean getGpsStatus(Context context) {
		return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/** From API 9 apps may not switch GPS themselves: the location settings screen is opened. */
	public static void setGps(Context context) {
		// Before API 9 this toggles the provider: it writes the opposite of the current GPS state,
		// so on becomes off.
		if (apiLevel < Build.VERSION_CODES.GINGERBREAD)
			Settings.Secure.setLocationProviderEnabled(context.getContentResolver(),
					LocationManager.GPS_PROVIDER, !getGpsStatus(context));
		else
			openSettings(context, Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	}

	/** TelephonyManager holds the data switch from API 21, ConnectivityManager before. */
	public static boolean getMobDateConnect(Context context) {
		return (Boolean) invoke(dataService(context), apiLevel >= Build.VERSION_CODES.LOLLIPOP ? "getDataEnabled" : "getMobileDataEnabled");
	}

	public static void setMobileDataEnabled(boolean enabled, Context context) {
		// The boxed boolean makes invoke look up a method with one boolean parameter, for example
		// setDataEnabled(boolean).
		invoke(dataService(context), apiLevel >= Build.VERSION_CODES.LOLLIPOP ? "setDataEnabled" : "setMobileDataEnabled", enabled);
	}

	public static boolean getMobDateConnect_2(Context context) {
		// Reports whether a data connection is up, not whether the switch is on: a connection that
		// is still being set up reads as false.
		return telephony(context).getDataState() == TelephonyManager.DATA_CONNECTED;
	}

	public static void setMobileDataEnabled1(boolean enabled, Context context) {
		// If getITelephony is absent, phone is Boolean false; the next lookup then finds no such
		// method on Boolean, so nothing changes.
		Object phone = invoke(telephony(context), "getITelephony");
		invoke(phone, enabled ? "enableDataConnectivity" : "disableDataConnectivity");
	}

	/** The rooted path: the shell's svc command run through su. */
	public static void setData(boolean enabled, Context context) {
		try {
			// The array form hands the whole command to su as one argument after -c, so true runs
			// "svc data enable"; exec does not wait for the process, and a missing su ends in the
			// empty catch.
			Runtime.getRuntime().exec(new String[] { "su", "-c", "svc data " + (enabled ? "enable" : "disable") });
		} catch (Exception e) {
		}
	}

	public static boolean getHapticFeedback(Context context) {
		return getSystem(context, Settings.System.HAPTIC_FEEDBACK_ENABLED);
	}

	public static void setHapticFeedback(boolean enabled, Context context) {
		putSystem(context, Settings.System.HAPTIC_FEEDBACK_ENABLED, enabled);
	}

	public static boolean getRotate(Context context) {
		return getSystem(context, Settings.System.ACCELEROMETER_ROTATION);
	}

	public static void setRotate(boolean enabled, Context context) {
		putSystem(context, Settings.System.ACCELEROMETER_ROTATION, enabled);
	}

	public static boolean flightMode_isEnable(Context context) {
		// From API 17 airplane mode lives in Settings.Global; a missing setting defaults to 0 and
		// reads as off.
		if (apiLevel >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
		return getSystem(context, Settings.System.AIRPLANE_MODE_ON);
	}

	/** Below API 17 apps write airplane mode themselves and announce it. */
	public static void setAirplaneState(boolean enabled, Context context) {
		putSystem(context, Settings.System.AIRPLANE_MODE_ON, enabled);
		Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		// Receivers read the new value from the state extra.
		intent.putExtra("state", enabled);
		context.sendBroadcast(intent);
	}

	static void openSettings(Context context, String action) {
		Intent intent = new Intent(action);
		// NEW_TASK lets a non-activity context, such as the application, start the screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static boolean getSystem(Context context, String name) {
		// Only exactly 1 counts as on: an absent setting defaults to 0, and any other value, such
		// as 2, reads as off.
		return Settings.System.getInt(context.getContentResolver(), name, 0) == 1;
	}

	private static void putSystem(Context context, String name, boolean enabled) {
		Settings.System.putInt(context.getContentResolver(), name, enabled ? 1 : 0);
	}

	private static WifiManager wifiManager(Context context) {
		// Taken from the application context rather than the caller's.
		return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static Object dataService(Context context) {
		// Uses the same API 21 test as the method names in getMobDateConnect and
		// setMobileDataEnabled, so each method name is looked up on the service that pairs with
		// it.
		return context.getSystemService(apiLevel >= Build.VERSION_CODES.LOLLIPOP ? Context.TELEPHONY_SERVICE : Context.CONNECTIVITY_SERVICE);
	}

	/** Calls a hidden method whose arguments are all booleans; false where the platform lacks it. */
	private static Object invoke(Object target, String name, Object... args) {
		try {
			// One boolean.class per argument: two booleans look up name(boolean, boolean), and no
			// arguments look up name().
			Class<?>[] types = new Class<?>[args.length];
			java.util.Arrays.fill(types, boolean.class);
			// getDeclaredMethod searches only the runtime class itself, so a method declared on a
			// superclass is not found and the call returns false.
			Method method = target.getClass().getDeclaredMethod(name, types);
			method.setAccessible(true);
			return method.invoke(target, args);
		} catch (Exception e) {
			// Any failure, including a null target, returns Boolean false; the setters ignore the
			// result, and the getters cast it.
			return false;
		}
	}
}
