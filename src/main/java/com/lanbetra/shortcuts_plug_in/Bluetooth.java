/*
 * Wraps the default Bluetooth adapter so the main screen can flip it and track its state.
 * restart() turns the adapter off if it is on and on if it is off, or opens Bluetooth settings
 * when the device has no adapter. updataState copies the state carried by a broadcast into the
 * public state field.
 */
package com.lanbetra.shortcuts_plug_in;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class Bluetooth {
	private BluetoothAdapter adapter;
	private Context context;
	public int state;
	public Bluetooth(Context context) {
		this.context = context;
		adapter = BluetoothAdapter.getDefaultAdapter();
	}

	public boolean restart() {
		if (adapter == null) {
			PlugState.openSettings(context, Settings.ACTION_BLUETOOTH_SETTINGS);
			return false;
		}
		state = adapter.getState();

		// An adapter that is already switching is left alone, and false tells the caller nothing
		// was done.
		if (state == BluetoothAdapter.STATE_TURNING_ON
				|| state == BluetoothAdapter.STATE_TURNING_OFF)
			return false;

		if (adapter.isEnabled())
			adapter.disable();
		else
			adapter.enable();
		return true;
	}
	public void updataState(Intent intent) {
		// The newer action keeps its state in EXTRA_STATE, and any other action is read from the
		// older string extra; a missing extra leaves state at -1.
		if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED))
			state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
		else
			state = intent.getIntExtra("android.bluetooth.intent.BLUETOOTH_STATE", -1);
	}
}
