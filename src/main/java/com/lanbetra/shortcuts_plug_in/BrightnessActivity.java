/*
 * A brightness dialog: moving the seek bar previews the level on this window only and saves it to
 * SharedPreferences. The confirm button writes the level to the system setting and closes; cancel
 * closes without writing. Progress is treated as a 0–255 value and shown as a percentage. A floor
 * of 13 applies when the bar is dragged downward below 13. The auto checkbox switches the system
 * brightness mode and hides the bar and label while auto is on.
 */
package com.lanbetra.shortcuts_plug_in;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public class BrightnessActivity extends Activity {
	WindowManager.LayoutParams layoutParams ;
	int preProgress;
	TextView textView;
	SharedPreferences sharedPreferences ;
	boolean ischeck;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
				requestWindowFeature(Window.FEATURE_NO_TITLE);

		sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		setContentView(R.layout.plug_brightness);

		layoutParams= getWindow().getAttributes(); // 获得窗口参数

		textView = findViewById(R.id.ba_title);
		// 返回系统当前显示亮度
		int brightness = Settings.System.getInt(getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 0);
		// Integer percentage, e.g. 128 * 100 / 255 = 12800 / 255 = 50.
		textView.setText(" : " + brightness * 100 / 255 + "%");
		final SeekBar seekBar=findViewById(R.id.br_seekBar);
		seekBar.setProgress(Settings.System.getInt(getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 0));// 系统当前显示亮度

		// Start of the current drag; the floor rule compares against it.
		preProgress=seekBar.getProgress();

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			int time;

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				// Releasing below 13 after moving down snaps to 13, e.g. start 40 and release at 5
				// gives 13. Starting at 10 and ending at 11 is left as is. setProgress re-enters
				// onProgressChanged, which applies 13.
				if (seekBar.getProgress() < 13 && seekBar.getProgress() < preProgress) {

						seekBar.setProgress(13);

				}
			}
			public void onStartTrackingTouch(SeekBar seekBar) {

				preProgress = seekBar.getProgress();
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

					// Progress 255 gives full brightness 1.0. Progress 0 gives 0, which is not
					// applied, so the window keeps its last value.
					layoutParams.screenBrightness =(float) progress /255;
				if (layoutParams.screenBrightness > 0) {

					getWindow().setAttributes(layoutParams); // 设置窗口亮度值

				}


				// While dragging down below 13, the label keeps its previous percentage.
				if (seekBar.getProgress() < 13 && seekBar.getProgress() < preProgress) {

				} else {
					textView.setText(" : " + progress * 100 / 255 + "%");
				}
				// Stored on every change; commit writes synchronously.
				sharedPreferences.edit().putInt("progress", progress).commit();

			}

		});

		TextView button = findViewById(R.id.br_button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int progress = seekBar.getProgress();
				// Applies the same floor to the system value in case the bar was not snapped.
				if (seekBar.getProgress() < 13 && seekBar.getProgress() < preProgress) {
					Settings.System.putInt(getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS, 13);
				} else {
					// 设置亮度值
					Settings.System.putInt(getContentResolver(),
							Settings.System.SCREEN_BRIGHTNESS, progress);
				}
				finish();

			}
		});
		TextView cance_button = findViewById(R.id.brightness_cance_button);
		cance_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final ImageView imageView_auto=findViewById(R.id.auto_brighness);
		if (getScreenAuto()){
		imageView_auto.setImageResource(R.drawable.checkbox_checked);
		seekBar.setVisibility(View.GONE);
			textView.setVisibility(View.GONE);
		}else{
			imageView_auto.setImageResource(R.drawable.checkbox_unchecked);
			seekBar.setVisibility(View.VISIBLE);
			textView.setVisibility(View.VISIBLE);
		}
		imageView_auto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Inverts the current mode: when auto is on, setScreenAuto(true) writes manual
				// mode and the bar is shown.
				if (getScreenAuto()) {
					imageView_auto.setImageResource(R.drawable.checkbox_unchecked);
					setScreenAuto(true);
					seekBar.setVisibility(View.VISIBLE);
					textView.setVisibility(View.VISIBLE);
				}else {
					imageView_auto.setImageResource(R.drawable.checkbox_checked);
					setScreenAuto(false);
					seekBar.setVisibility(View.GONE);
					textView.setVisibility(View.GONE);
				}
			}
		});
	}


	public void finish() {
		super.finish();

	}
	/**
	 * Returns false when the mode setting is missing.
	 */
	public boolean getScreenAuto() {
		boolean automaticAdjustBrightness = true;
		try {
			automaticAdjustBrightness = Settings.System.getInt(
					getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			automaticAdjustBrightness = false;
		}
		return automaticAdjustBrightness;
	}
	/**
	 * true writes manual mode, false writes automatic; any failure is ignored.
	 */
	public void setScreenAuto(boolean open){
		try {
			if (open) {
				Settings.System
						.putInt(getContentResolver(),
								Settings.System.SCREEN_BRIGHTNESS_MODE,
								Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			} else {
				Settings.System
						.putInt(getContentResolver(),
								Settings.System.SCREEN_BRIGHTNESS_MODE,
								Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			}
		} catch (Exception e) {

		}
	}
}
