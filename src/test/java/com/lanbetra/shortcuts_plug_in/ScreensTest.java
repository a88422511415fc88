/*
 * Tests the brightness and screen-timeout screens. openFromRow taps a MainActivity row, captures
 * the started intent, checks that it targets the expected class, and then builds the screen from
 * that same intent, so the screen receives whatever the main screen put in it. Brightness: OK
 * writes the slider level and finishes, the auto box flips the mode and hides the slider, and
 * cancel finishes. Timeout: the list has 7 entries, tapping one writes it, and only the chosen row
 * keeps the tick.
 */
package com.lanbetra.shortcuts_plug_in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/** Opens a screen the way the main screen does: by tapping its row. */
	<T extends Activity> T openFromRow(Class<T> screen, int row) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(row).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The target is compared by class name, so a tap that opens the wrong screen fails here.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Built from the captured intent rather than a fresh one.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void brightnessOkWritesTheSliderLevel() {
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 120);
		openFromRow(BrightnessActivity.class, R.id.relative_brighness).findViewById(R.id.br_button).performClick();
		// Pressing OK without moving the slider writes back 120, so the slider starts at the
		// stored level.
		assertEquals(120, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0));
		BrightnessActivity activity = openFromRow(BrightnessActivity.class, R.id.relative_brighness);
		((SeekBar) activity.findViewById(R.id.br_seekBar)).setProgress(200);
		activity.findViewById(R.id.br_button).performClick();
		assertEquals(200, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void brightnessAutoBoxFlipsModeAndCancelLeaves() throws Exception {
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		BrightnessActivity activity = openFromRow(BrightnessActivity.class, R.id.relative_brighness);
		View slider = activity.findViewById(R.id.br_seekBar);
		activity.findViewById(R.id.auto_brighness).performClick();
		// The first click stores mode 1 and hides the slider; the second click stores 0 and shows
		// it again.
		assertEquals(1, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(View.GONE, slider.getVisibility());
		activity.findViewById(R.id.auto_brighness).performClick();
		assertEquals(0, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(View.VISIBLE, slider.getVisibility());
		activity.findViewById(R.id.brightness_cance_button).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void timeoutTapWritesItAndMovesTheTick() {
		Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
		OutTimeActivity activity = openFromRow(OutTimeActivity.class, R.id.relative_timeout);
		ListView list = activity.findViewById(R.id.listview_timeout);
		// Robolectric builds no list rows until populateItems runs, so getChildCount would
		// otherwise be 0.
		shadowOf(list).populateItems();
		assertEquals(7, list.getChildCount());
		// Tapping the fifth entry, at position 4, is expected to store 600000 ms.
		shadowOf(list).performItemClick(4);
		assertEquals(600000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 0));
		// The rows are built again, so they show the tick after the write.
		shadowOf(list).populateItems();
		for (int i = 0; i < 7; i++) {
			ImageView tick = list.getChildAt(i).findViewById(R.id.timeout_single_image);
			// Only the tapped row keeps a tick drawable; the other six have none.
			if (i == 4)
				assertNotNull(tick.getDrawable());
			else
				assertNull(tick.getDrawable());
		}
		activity.findViewById(R.id.timeout_cancel_btn).performClick();
		assertTrue(activity.isFinishing());
	}
}
