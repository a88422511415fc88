/*
 * Robolectric tests that drive MainActivity's rows and check each row's On/Off text against the
 * real setting. Each test first puts the device into a known state through the shared app context
 * and its managers, and then launches. tap and broadcast idle the main looper after acting, so
 * posted work and receivers have run before the asserts. launch keeps the controller, so a test
 * can later pause and resume the same activity.
 */
package com.lanbetra.shortcuts_plug_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The activity reads settings through this same application, so values written here are the
	 * ones it sees.
	 */
	final Context app = RuntimeEnvironment.getApplication();
	final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
	final BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
	ActivityController<MainActivity> controller;

	MainActivity launch() {
		// setup() runs create, start and resume, so the rows are already painted when this
		// returns.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Without idling, work the click posts to the main looper would not run before the assert.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstPaintShowsRealStatesAndTitleCloses() {
		wifi.setWifiEnabled(true);
		ContentResolver.setMasterSyncAutomatically(false);
		Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
		MainActivity activity = launch();
		assertEquals("On", text(activity, R.id.wifi_text));
		assertEquals("Off", text(activity, R.id.sync_text));
		assertEquals("On", text(activity, R.id.rotate_text));
		// Haptic feedback is never written in this test, so it keeps the default 0 and reads as
		// off.
		assertEquals("Off", text(activity, R.id.touch_text));
		assertEquals("Off", text(activity, R.id.wifihotspot_text));
		assertEquals("Off", text(activity, R.id.airplane_text));
		// 128 on Android's 0–255 brightness scale is about 50.2%, which the row shows as 50%.
		assertEquals("50%", text(activity, R.id.brighness_text));
		// A timeout of 30000 ms is expected to show the second entry of timeout_array.
		assertEquals(activity.getResources().getStringArray(R.array.timeout_array)[1], text(activity, R.id.timeout_text));
		tap(activity, R.id.linear_main_title);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void autoBrightnessShowsAutoText() {
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		assertEquals(app.getString(R.string.auto_screen), text(launch(), R.id.brighness_text));
	}

	@Test
	public void wifiRowFlipsWifiAndBroadcastsRepaint() {
		wifi.setWifiEnabled(true);
		MainActivity activity = launch();
		tap(activity, R.id.relative_wifi);
		assertFalse(wifi.isWifiEnabled());
		assertEquals("Off", text(activity, R.id.wifi_text));
		// Broadcasts repaint the row on their own: an extra of 3 paints it On and 1 paints it Off,
		// whatever the manager reports.
		broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, 3));
		assertEquals("On", text(activity, R.id.wifi_text));
		broadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, 1));
		assertEquals("Off", text(activity, R.id.wifi_text));
		// A context whose every system service is null leaves Wifi without a manager, so restart
		// returns false and opens Wi-Fi settings from the application.
		Wifi noManager = new Wifi(new ContextWrapper(app) {
			@Override
			public Object getSystemService(String name) {
				return null;
			}
		});
		assertFalse(noManager.restart());
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
	}

	@Test
	public void hotspotRowOpensWirelessSettingsWithoutTouchingWifi() {
		wifi.setWifiEnabled(true);
		MainActivity activity = launch();
		tap(activity, R.id.relative_wifihotspot);
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		// Wi-Fi stays on because setWifiApEnabled looks up the hidden setter before it turns Wi-Fi
		// off.
		assertTrue(wifi.isWifiEnabled());
	}

	@Test
	public void bluetoothRowAndBroadcasts() {
		bluetooth.disable();
		MainActivity activity = launch();
		assertEquals("Off", text(activity, R.id.bluetooth_text));
		tap(activity, R.id.relative_bluetooth);
		assertTrue(bluetooth.isEnabled());
		assertEquals("On", text(activity, R.id.bluetooth_text));
		String[] actions = { BluetoothAdapter.ACTION_STATE_CHANGED, "android.bluetooth.intent.action.BLUETOOTH_STATE_CHANGED" };
		String[] extras = { BluetoothAdapter.EXTRA_STATE, "android.bluetooth.intent.BLUETOOTH_STATE" };
		// Off/on value pairs, one pair per action; for i = 0 the value 10 must paint Off and 12
		// must paint On.
		int[][] offOn = { { 10, 12 }, { 0, 2 } };
		for (int i = 0; i < 2; i++) {
			broadcast(new Intent(actions[i]).putExtra(extras[i], offOn[i][0]));
			assertEquals("Off", text(activity, R.id.bluetooth_text));
			// The activity's bluetooth field holds the raw extra, just as updataState copies it.
			assertEquals(offOn[i][0], activity.bluetooth.state);
			broadcast(new Intent(actions[i]).putExtra(extras[i], offOn[i][1]));
			assertEquals("On", text(activity, R.id.bluetooth_text));
		}
	}

	@Test
	public void syncHapticAndRotateRowsFlipTheirSettings() {
		ContentResolver.setMasterSyncAutomatically(false);
		MainActivity activity = launch();
		tap(activity, R.id.relative_sync);
		assertTrue(ContentResolver.getMasterSyncAutomatically());
		assertEquals("On", text(activity, R.id.sync_text));
		tap(activity, R.id.relative_sync);
		assertFalse(ContentResolver.getMasterSyncAutomatically());
		assertEquals("Off", text(activity, R.id.sync_text));
		String[] names = { Settings.System.HAPTIC_FEEDBACK_ENABLED, Settings.System.ACCELEROMETER_ROTATION };
		int[] rows = { R.id.relative_touch, R.id.relative_ratate };
		int[] texts = { R.id.touch_text, R.id.rotate_text };
		for (int i = 0; i < 2; i++) {
			tap(activity, rows[i]);
			// Reading with a default of -1 makes an unwritten setting fail the check instead of
			// passing as 0.
			assertEquals(1, Settings.System.getInt(app.getContentResolver(), names[i], -1));
			assertEquals("On", text(activity, texts[i]));
			tap(activity, rows[i]);
			assertEquals(0, Settings.System.getInt(app.getContentResolver(), names[i], -1));
			assertEquals("Off", text(activity, texts[i]));
		}
	}

	@Test
	public void gpsRowOpensLocationSettingsAndResumeRepaints() {
		LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		MainActivity activity = launch();
		assertEquals("On", text(activity, R.id.gps_text));
		tap(activity, R.id.relative_gps);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// GPS cannot be switched from the row, so the screen repaints on resume after the settings
		// screen.
		controller.pause().resume();
		assertEquals("Off", text(activity, R.id.gps_text));
	}

	@Test
	public void mobileRowUsesTelephonyUnlessRooted() {
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		telephony.setDataEnabled(false);
		MainActivity activity = launch();
		assertEquals("Off", text(activity, R.id.moblie_text));
		tap(activity, R.id.relative_mobile);
		assertTrue(telephony.isDataEnabled());
		assertEquals("On", text(activity, R.id.moblie_text));
		// The rooted path goes through su, which the host lacks: the row is painted, data stays.
		activity.sharedPreferences.edit().putBoolean("isroot", true).commit();
		tap(activity, R.id.relative_mobile);
		assertEquals("Off", text(activity, R.id.moblie_text));
		assertTrue(telephony.isDataEnabled());
	}

	@Test
	public void airplaneRowOpensSettingsAndRepaintsOnReturn() {
		MainActivity activity = launch();
		tap(activity, R.id.relative_air);
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The settings screen is started for a result.
		assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, started.getAction());
		// flightMode_isEnable reads Settings.Global from API 17, so that is where the new state
		// goes.
		Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
		// Even a cancelled result makes the row repaint from the setting.
		shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
		assertEquals("On", text(activity, R.id.airplane_text));
	}

	@Test
	public void airplaneBroadcastRepaintsWifiAndBluetooth() {
		wifi.setWifiEnabled(true);
		bluetooth.enable();
		MainActivity activity = launch();
		// The states change after launch, and no Wi-Fi or Bluetooth broadcast is sent, so only the
		// airplane broadcast can repaint these rows.
		wifi.setWifiEnabled(false);
		bluetooth.disable();
		broadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
		assertEquals("Off", text(activity, R.id.wifi_text));
		assertEquals("Off", text(activity, R.id.bluetooth_text));
	}

	@Test
	public void firstRunStoresRootCheck() {
		MainActivity activity = launch();
		// Both reads default to true, so false proves a value was stored; contains also separates
		// a stored false from a missing key.
		assertFalse(activity.sharedPreferences.getBoolean("isfirstrun", true));
		assertTrue(activity.sharedPreferences.contains("isroot"));
		assertFalse(activity.sharedPreferences.getBoolean("isroot", true));
	}
}
