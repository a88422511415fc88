/*
 * Lets the user pick the screen-off timeout from a list of labels in the timeout_array resource. A
 * click turns the row index into milliseconds, writes it to the system setting and asks the
 * adapter to redraw. Each redrawn row reads the setting back, converts it to seconds and ticks the
 * row whose index matches. The selectposition field is recomputed on every row drawn, so the tick
 * follows the stored value rather than the last click.
 */
package com.lanbetra.shortcuts_plug_in;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class OutTimeActivity extends Activity {

	String[] timeout_arrayList;
	ListView timeout_listview;
	LayoutInflater layoutInflater;
	int selectposition;
	TimeoutAdapter timeoutAdapter;
	TextView textView_cancel;
	int outtime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plug_timeout);

		timeout_arrayList = OutTimeActivity.this.getResources().getStringArray(
				R.array.timeout_array);

		timeout_listview = findViewById(R.id.listview_timeout);
		layoutInflater = LayoutInflater.from(OutTimeActivity.this);
		timeoutAdapter = new TimeoutAdapter(OutTimeActivity.this);
		timeout_listview.setAdapter(timeoutAdapter);

		timeout_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						selectposition = position;
						setOutTime(position);
						timeoutAdapter.updataAdapter();
					}
				});

		textView_cancel = findViewById(R.id.timeout_cancel_btn);
		textView_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	// 设置时长
	public void setOutTime(int time) {
		// This local shadows the field of the same name; row indexes outside 0 to 6 leave it at 0,
		// which is written as is.
		int outtime = 0;
		switch (time) {

		case 0:
			outtime = 15000;
			break;
		case 1:
			outtime = 30000;
			break;
		case 2:
			outtime = 60*1000;
			break;
		case 3:
			outtime = 120*1000;
			break;
		case 4:
			outtime = 10*60*1000;
			break;
		case 5:
			outtime = 30*60*1000;
			break;
		case 6:
			// Stored as -1; read back, -1 / 1000 truncates to 0, which getView maps to row 6.
			outtime = -1;
			break;

		default:
			break;
		}
		Settings.System.putInt(getContentResolver(),
				Settings.System.SCREEN_OFF_TIMEOUT, outtime);

	}

	class TimeoutAdapter extends BaseAdapter {

		private Context context;

		public int position;

		public TimeoutAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return timeout_arrayList.length;
		}

		@Override
		public Object getItem(int position) {
			// Both getItem and getItemId simply return the row index and record it in position.
			this.position = position;
			return this.position;
		}

		public void updataAdapter() {

			notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position) {
			this.position = position;
			return this.position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			this.position = position;

			// Seconds are compared below; a missing setting yields -2, and -2 / 1000 is also 0, so
			// it ticks row 6 too.
			outtime = Settings.System.getInt(OutTimeActivity.this
					.getContentResolver(),
					Settings.System.SCREEN_OFF_TIMEOUT,
					-2) / 1000;

			// A fresh row is inflated on every call and convertView is ignored, so no tick carries
			// over from a recycled view.
			View item = layoutInflater.inflate(R.layout.timeout_item, null);
			TextView textView = item
					.findViewById(R.id.timeout_single_text);
			textView.setText(timeout_arrayList[position]);
			ImageView imageview = item
					.findViewById(R.id.timeout_single_image);

			switch (outtime) {
			case 15:
				selectposition = 0;
				break;
			case 30:
				selectposition = 1;
				break;
			case 60:
				selectposition = 2;
				break;
			case 120:
				selectposition = 3;
				break;
			case 600:
				selectposition = 4;
				break;
			case 1800:
				selectposition = 5;
				break;
			case 0:
				selectposition = 6;
				break;

			default:
				selectposition = -1;
				break;
			}

			// Only the matching row gets the tick image; the others keep whatever the layout
			// defines.
			if (position == selectposition) {
				imageview.setImageResource(R.drawable.selectoption);
			}
			return item;
		}
	}

}
