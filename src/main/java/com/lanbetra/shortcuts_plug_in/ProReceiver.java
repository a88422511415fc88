/*
 * When a broadcast with action "com.pro.provider.result" arrives, sets the "isPro" preference to
 * true; other actions are ignored.
 */
package com.lanbetra.shortcuts_plug_in;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.pro.provider.result")) {
            PreferenceHelper.setBoolean(context, "isPro", true);
        }
    }
}
