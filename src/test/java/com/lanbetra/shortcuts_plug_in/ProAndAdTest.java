/*
 * Tests the pro check and the ad banner on MainActivity. sentProCheck scans the broadcasts the
 * application has recorded for the "com.pro.provider" action. A launch must send that check until
 * the "com.pro.provider.result" reply has stored isPro. After that the banner must be gone, while
 * a non-pro user sees an AdView banner that opens a store page.
 */
package com.lanbetra.shortcuts_plug_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProAndAdTest {
	final Context app = RuntimeEnvironment.getApplication();

	boolean sentProCheck() {
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if ("com.pro.provider".equals(intent.getAction()))
				return true;
		return false;
	}

	FrameLayout bannerAfterStart() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Advances the main looper by 1200 ms of virtual time, so work MainActivity posts with a
		// delay up to that has run, along with the AdView's posted load callback.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		return activity.findViewById(R.id.adlayout_fl);
	}

	@Test
	public void proCheckAsksUntilTheResultMarksThePro() {
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(sentProCheck());
		app.sendBroadcast(new Intent("com.pro.provider.result"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(PreferenceHelper.isPro(app));
		// Clearing the recorded broadcasts leaves only those of the second launch to be checked.
		shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertFalse(sentProCheck());
	}

	@Test
	public void bannerShownToNonProAndOpensStore() {
		FrameLayout banner = bannerAfterStart();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(banner.getChildAt(0) instanceof AdView);
		banner.performClick();
		Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store intent carries this exact details page as its data.
		assertEquals("https://play.google.com/store/apps/details?id=lanbetra.toolbox.full", store.getDataString());
	}

	@Test
	public void noBannerForPro() {
		// Stored before launch, so the first paint already treats the user as pro.
		PreferenceHelper.setBoolean(app, "isPro", true);
		assertEquals(View.GONE, bannerAfterStart().getVisibility());
	}
}
