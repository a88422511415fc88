/*
 * Wraps WifiManager to toggle Wi-Fi. restart() flips the on/off state unless a transition is in
 * progress. If no manager could be obtained, it opens the Wi-Fi settings screen instead. state
 * holds the last known WifiManager state, set by restart and by updataState from state-change
 * broadcasts.
 */
package com.lanbetra.shortcuts_plug_in;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class Wifi {
	private WifiManager manager;
	private Context context;
	public int state;
	public Wifi(Context context) {
		this.context = context;
		try {
			manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		} catch (Exception e) {
			;
		}
	}
	/**
	 * Returns 1 if enabled, 0 if disabled, 2 if no WifiManager is available.
	 */
	public byte isEnable() {
		byte b = 2;
		if (manager != null)
			if (manager.isWifiEnabled())
				b = 1;
			else
				b = 0;
		return b;
	}

	public boolean restart() {
		state = manager == null ? WifiManager.WIFI_STATE_UNKNOWN : manager.getWifiState();

		// A toggle is refused while Wi-Fi is switching on or off.
		if (state == WifiManager.WIFI_STATE_ENABLING
				|| state == WifiManager.WIFI_STATE_DISABLING)
			return false;

		switch (isEnable()) {

			case 0:
				if (!manager.setWifiEnabled(true))
					return false;
				break;

			case 1:
				if (!manager.setWifiEnabled(false))
					return false;
				break;

			// Without a manager, the user is sent to the settings screen; NEW_TASK lets a
			// non-activity context start it.
			case 2:
				Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);

				return false;

			default:
				return false;

		}
		// True only when setWifiEnabled accepted the request.
		return true;
	}
	public void updataState(Intent intent) {
		// Keeps -1 when the broadcast lacks the extra.
		if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION))
			state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
	}
}
