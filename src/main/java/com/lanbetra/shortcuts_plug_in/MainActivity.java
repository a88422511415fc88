/*
 * Shows a screen of quick-settings toggles and flips a setting when its row is tapped. The toggles
 * are Wi-Fi, hotspot, Bluetooth, sync, GPS, mobile data, haptic feedback, rotation and airplane
 * mode, and the screen also shows brightness and screen-timeout readouts. onCreate binds the
 * views, records root status in shared preferences, builds the Wifi and Bluetooth helpers, paints
 * the first states through PlugState, wires the click handlers and registers a broadcast receiver,
 * while onResume repaints the values other screens can change. Each toggle has two painters: the
 * plain one draws the state it is given, and the "2" one draws the opposite so a tap can show the
 * new state before it takes effect. System broadcasts later redraw the Wi-Fi and Bluetooth icons
 * from the real state.
 */
package com.lanbetra.shortcuts_plug_in;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * All views live in fields that stay null until initView runs, so every other method depends on
 * that call coming first in onCreate.
 */
public class MainActivity extends Activity {
	ImageView wifiImageView;			//wifi image
	ImageView wifihotspotImageView;
	ImageView bluetoothImageView;
	ImageView syncImageView;
	ImageView gpsImageView;
	ImageView mobileImageView;
	ImageView touchImageView;
	ImageView rotateImageView;
	ImageView airplaneImageView;
	ImageView brightnessImageView;
	ImageView timeoutImageView;
	
	/**
	 * Status images swapped between the button_on and button_off drawables, each paired with a
	 * TextView below that shows the matching on/off string.
	 */
	ImageView wifiImageView_btn;		//wifi button image
	ImageView wifihotspotImageView_btn;
	ImageView bluetoothImageView_btn;
	ImageView syncImageView_btn;
	ImageView gpsImageView_btn;
	ImageView mobileImageView_btn;
	ImageView touchImageView_btn;
	ImageView rotateImageView_btn;
	ImageView airplaneImageView_btn;
	
	/**
	 * The brightness and timeout rows are clickable layouts that open separate screens instead of
	 * toggling in place.
	 */
	RelativeLayout brightnessImageView_btn;
	RelativeLayout timeoutImageView_btn;
	
	TextView wifitext;
	TextView wifihotspottext;
	TextView bluetoothtext;
	TextView synctext;
	TextView gpstext;
	TextView mobiletext;
	TextView touchtext;
	TextView rotatetext;
	TextView airtext;
	TextView brighttext;
	TextView timeouttext;
	
	/**
	 * Whole-row click targets; setSwitchListeners attaches the toggle handlers to these rather
	 * than to the status images.
	 */
	RelativeLayout relativeLayout_wifi;
	RelativeLayout relativeLayout_wifihotspot;
	RelativeLayout relativeLayout_bluetooth;
	RelativeLayout relativeLayout_sync;
	RelativeLayout relativeLayout_gps;
	RelativeLayout relativeLayout_moblie;
	RelativeLayout relativeLayout_touch;
	RelativeLayout relativeLayout_ratate;
	RelativeLayout relativeLayout_air;
	
	/**
	 * Built in onCreate before the receiver is registered, because the receiver forwards Wi-Fi and
	 * Bluetooth state intents to them.
	 */
	Wifi wifi;
	Bluetooth bluetooth;
	
	/**
	 * Preferences file named after the package; holds "isfirstrun", "isroot" and the "wifi-toggle"
	 * flag read by the hotspot handler.
	 */
	SharedPreferences sharedPreferences;
	boolean isfirstrun;
	/**
	 * setMobileImage rereads the root flag from preferences before each use instead of relying on
	 * this field.
	 */
	boolean isroot;
	
	/**
	 * The receiver matches these with equals, so they must be exactly the strings added to the
	 * IntentFilter in RegeisterBroadcast.
	 */
	final String WIFI=WifiManager.WIFI_STATE_CHANGED_ACTION;
	final String AIRPLANE=Intent.ACTION_AIRPLANE_MODE_CHANGED;
	
	/**
	 * Read once; chooses between the settings-screen path and direct toggling for airplane mode,
	 * and decides whether the GPS icon is pre-flipped.
	 */
	static final int apiLevel = Build.VERSION.SDK_INT;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content,
		// otherwise it throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// initView must run before every later step, because the painters and handlers dereference
		// the view fields; onCommitRoot fills sharedPreferences, which the hotspot and mobile
		// handlers read.
		initView();//初始化视图
		checkPro();//检查用户版本，是否是付费用户
		onCommitRoot();//设置root相关的判断数据
		wifi=new Wifi(MainActivity.this);
		bluetooth=new Bluetooth(MainActivity.this);
		initPlugState();//初始化状态值
		setSwitchListeners();//设置各开关的点击事件
		// Registered last so wifi and bluetooth already exist when the first broadcast arrives;
		// onDestroy undoes this.
		RegeisterBroadcast();//注册
	}

	/**
	 * Sends the "com.pro.provider" broadcast only when PreferenceHelper reports a non-pro user;
	 * nothing here waits for a reply.
	 */
	public void checkPro() {
		if(!PreferenceHelper.isPro(this)){
			sendBroadcast(new Intent("com.pro.provider"));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each start posts a 1200 ms delayed ad pull on the main thread. The pro check sits inside
		// the runnable, so it uses the status at the moment the runnable runs.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(!PreferenceHelper.isPro(MainActivity.this)) {
					AdHelper.getInstance(MainActivity.this).pull();
				}
			}
		},1200);
	}

	/**
	 * Each field assumes its id has the matching widget type in activity_main; a mismatch throws
	 * ClassCastException during onCreate.
	 */
	public  void initView(){
		wifiImageView=findViewById(R.id.wifi_image);
		wifihotspotImageView=findViewById(R.id.wifihotspot_image);
		bluetoothImageView=findViewById(R.id.bluetooth_image);
		syncImageView=findViewById(R.id.sync_image);
		gpsImageView=findViewById(R.id.gps_image);
		mobileImageView=findViewById(R.id.moblie_image);
		touchImageView=findViewById(R.id.touch_image);
		rotateImageView=findViewById(R.id.rotate_image);
		airplaneImageView=findViewById(R.id.airplane_image);
		brightnessImageView=findViewById(R.id.brighness_image);
		timeoutImageView=findViewById(R.id.timeout_image);
		
		wifitext=findViewById(R.id.wifi_text);
		wifihotspottext=findViewById(R.id.wifihotspot_text);
		bluetoothtext=findViewById(R.id.bluetooth_text);
		synctext=findViewById(R.id.sync_text);
		gpstext=findViewById(R.id.gps_text);
		mobiletext=findViewById(R.id.moblie_text);
		touchtext=findViewById(R.id.touch_text);
		rotatetext=findViewById(R.id.rotate_text);
		airtext=findViewById(R.id.airplane_text);
		brighttext=findViewById(R.id.brighness_text);
		timeouttext=findViewById(R.id.timeout_text);
		
		
		
		wifiImageView_btn=findViewById(R.id.wifi_stats_btn);
		wifihotspotImageView_btn=findViewById(R.id.wifihotspot_stats_btn);
		bluetoothImageView_btn=findViewById(R.id.bluetooth_stats_btn);
		syncImageView_btn=findViewById(R.id.sync_stats_btn);
		gpsImageView_btn=findViewById(R.id.gps_stats_btn);
		mobileImageView_btn=findViewById(R.id.moblie_stats_btn);
		touchImageView_btn=findViewById(R.id.touch_stats_btn);
		rotateImageView_btn=findViewById(R.id.rotate_stats_btn);
		airplaneImageView_btn=findViewById(R.id.airplane_stats_btn);
		
		brightnessImageView_btn=findViewById(R.id.relative_brighness);
		timeoutImageView_btn=findViewById(R.id.relative_timeout);
		
		
		relativeLayout_wifi=findViewById(R.id.relative_wifi);
		relativeLayout_wifihotspot=findViewById(R.id.relative_wifihotspot);
		relativeLayout_bluetooth=findViewById(R.id.relative_bluetooth);
		relativeLayout_gps=findViewById(R.id.relative_gps);
		relativeLayout_sync=findViewById(R.id.relative_sync);
		relativeLayout_moblie=findViewById(R.id.relative_mobile);
		relativeLayout_touch=findViewById(R.id.relative_touch);
		relativeLayout_ratate=findViewById(R.id.relative_ratate);
		relativeLayout_air=findViewById(R.id.relative_air);
		
		LinearLayout linearLayout_title = findViewById(R.id.linear_main_title);
		// Tapping the title bar closes the activity.
		linearLayout_title.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * On first run the result of PlugState.isRooted() is stored and "isfirstrun" is cleared. Later
	 * launches probe again only while the stored flag is false, so once true is stored it is kept.
	 * Example: the first launch stores false; if the device is rooted later, the next launch
	 * probes and stores true.
	 */
	public void onCommitRoot(){
		sharedPreferences=getSharedPreferences(getPackageName(), MODE_PRIVATE);
		isfirstrun=sharedPreferences.getBoolean("isfirstrun", true);
		if(isfirstrun){
			sharedPreferences.edit().putBoolean("isroot", PlugState.isRooted()).commit();
			sharedPreferences.edit().putBoolean("isfirstrun", false).commit();
		}else{
			// Only this branch sets the isroot field; the first-run branch writes the preference
			// but leaves the field false.
			isroot=sharedPreferences.getBoolean("isroot", false);
			if(!isroot)
				sharedPreferences.edit().putBoolean("isroot", PlugState.isRooted()).commit();

		}
	}
		
	/**
	 * Paints the toggles whose state changes only through this screen or the broadcasts. Mobile
	 * data and GPS are painted in onResume instead, so they refresh every time the activity comes
	 * back.
	 */
	public void initPlugState(){
       setWifiImage(PlugState.getWifi_state(this));
       setWifiHotspotImage(PlugState.getWifiApState(this));
       setBluetoothImage(PlugState.getBluetooth_state(this));
       setSyncImage(PlugState.getSync());
       setTouchImage(PlugState.getHapticFeedback(this));
       setRotateIamge(PlugState.getRotate(this));
       setAirplaneStateImage(PlugState.flightMode_isEnable(this));
	}
	
	/**
	 * Rereads on every resume, so changes made in BrightnessActivity, OutTimeActivity or the
	 * system screens appear when the user returns.
	 */
	protected void onResume() {
		setMobileImage(PlugState.getMobDateConnect(this));
		setGpsImage(PlugState.getGpsStatus(this));
		brighttext.setText(getBrighness());
		timeouttext.setText(getTimeout());
		super.onResume();
	};
	
	public void setSwitchListeners(){
		relativeLayout_wifi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Paints the opposite of the current state, then asks the helper to flip Wi-Fi;
				// the WIFI broadcast later repaints from the real state.
				setWifiImage2(PlugState.getWifi_state(MainActivity.this));
				wifi.restart();
			}
		});
		
		relativeLayout_wifihotspot.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Captures the state before toggling, then paints and requests its opposite.
				final boolean isopen=PlugState.getWifiApState(MainActivity.this);
				setWifiHotspotImage2(isopen);
				PlugState.setWifiApEnabled(MainActivity.this, !isopen);
				// Only when the hotspot is being turned off, waits 1000 ms and then calls
				// wifi.restart(), unless "wifi-toggle" is false (it defaults to true). The flag is
				// read at click time, not when the runnable fires.
				if(isopen){
					final boolean wifitoggle=sharedPreferences.getBoolean("wifi-toggle", true);
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							Log.i("wifitoggle===",wifitoggle+"===========");
							if(wifitoggle)
								  wifi.restart();
						}
					}, 1000);
				}
				
			}
		});
		
		relativeLayout_bluetooth.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same pre-paint-then-flip pattern as Wi-Fi, with the Bluetooth receiver cases
				// correcting the icon afterwards.
				setBluetoothImage2(PlugState.getBluetooth_state(MainActivity.this));
				bluetooth.restart();
			}
		});
		
		relativeLayout_sync.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Paints the inverse of the current sync state, then reads the state again and
				// writes its inverse back.
				setSyncImage2(PlugState.getSync());
				if(PlugState.getSync()){
				  PlugState.setSync(false);
				}else{
				  PlugState.setSync(true);
				}

			}
		});
		
		relativeLayout_gps.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Below API 9 the icon is pre-flipped. On later levels it is left as is and
				// redrawn by onResume after setGps runs.
				if(apiLevel<Build.VERSION_CODES.GINGERBREAD)
				  setGpsImage2(PlugState.getGpsStatus(MainActivity.this));
				PlugState.setGps(MainActivity.this);
			}
		});
		
		relativeLayout_moblie.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The no-argument overload both paints and toggles, choosing its method from root
				// status and API level.
				setMobileImage();
			}
		});
		
		relativeLayout_touch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads haptic feedback twice: once to pre-paint the new state and once to decide
				// which value to write.
				setTouchImage2(PlugState.getHapticFeedback(MainActivity.this));
				if(PlugState.getHapticFeedback(MainActivity.this)){
					PlugState.setHapticFeedback(false, MainActivity.this);
				}else{
					PlugState.setHapticFeedback(true, MainActivity.this);
				}
			}
		});
		
		relativeLayout_ratate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same read-twice pattern as haptic feedback, applied to rotation.
				setRotateIamge2(PlugState.getRotate(MainActivity.this));
				if(PlugState.getRotate(MainActivity.this)){
				   PlugState.setRotate(false, MainActivity.this);
				}else{
				   PlugState.setRotate(true, MainActivity.this);	
				}
			}
		});
		
		relativeLayout_air.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// On API 17 and above, opens the system airplane-mode settings with request code
				// 10, and onActivityResult repaints afterwards. Any exception from starting that
				// screen is swallowed, and the icon is left unchanged.
				if(apiLevel>=Build.VERSION_CODES.JELLY_BEAN_MR1){
					try {
						Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
						startActivityForResult(intent, 10);
					}catch(Exception e){

					}
				}else{
					// Below API 17, pre-paints the new state and sets airplane mode directly
					// through PlugState.
					setAirplaneStateImage2(PlugState.flightMode_isEnable(MainActivity.this));
					if(PlugState.flightMode_isEnable(MainActivity.this)){
						PlugState.setAirplaneState(false, MainActivity.this);
					}else{
						PlugState.setAirplaneState(true, MainActivity.this);	
					}
				}

			}
		});
		
		timeoutImageView_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, OutTimeActivity.class));
			}
		});
		
		brightnessImageView_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, BrightnessActivity.class));
			}
		});
	}
	
		
	/**
	 * Listens for Wi-Fi state, two Bluetooth state actions and the airplane action; the receiver
	 * handles both Bluetooth actions the same way.
	 */
	public void RegeisterBroadcast(){
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction(WIFI);
		intentFilter.addAction("android.bluetooth.intent.action.BLUETOOTH_STATE_CHANGED");
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		intentFilter.addAction(AIRPLANE);
		registerReceiver(br, intentFilter);
	}

	private BroadcastReceiver br=new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			// The transitional states (disabling and enabling) fall to default and leave the icon
			// unchanged, and a missing extra reads as disabling. Every Wi-Fi intent reaches
			// wifi.updataState first, whatever its value.
			if(action.equals(WIFI)){
				wifi.updataState(intent);
				switch (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)) {
					case WifiManager.WIFI_STATE_DISABLED:
						wifiImageView_btn.setImageResource(R.drawable.button_off);
						wifitext.setText(getResources().getString(R.string.state_off));
						break;
					case WifiManager.WIFI_STATE_ENABLED:
						wifiImageView_btn.setImageResource(R.drawable.button_on);
						wifitext.setText(getResources().getString(R.string.state_on));
						break;
					default:
						break;
				}
			}else if(action.equals("android.bluetooth.intent.action.BLUETOOTH_STATE_CHANGED")){
				// With this older action, 0 is drawn off and 2 is drawn on; any other value leaves
				// the icon unchanged, and the helper is updated after painting.
				switch (intent.getIntExtra("android.bluetooth.intent.BLUETOOTH_STATE", 0)) {
				case 0:
					bluetoothImageView_btn.setImageResource(R.drawable.button_off);
					bluetoothtext.setText(getResources().getString(R.string.state_off));
					break;
				case 2:
					bluetoothImageView_btn.setImageResource(R.drawable.button_on);
					bluetoothtext.setText(getResources().getString(R.string.state_on));
					break;
				default:
					break;
				}
				bluetooth.updataState(intent);
			}else if(action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)){
				// BluetoothAdapter states run from 10 to 13, and % 10 maps them onto the older
				// action's cases. STATE_OFF (10) gives 0 and is drawn off; STATE_ON (12) gives 2
				// and is drawn on. The turning states 11 and 13 give 1 and 3 and are ignored,
				// while a missing extra gives 0 and is drawn off.
				switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)%10) {
				case 0:
					bluetoothImageView_btn.setImageResource(R.drawable.button_off);
					bluetoothtext.setText(getResources().getString(R.string.state_off));
					break;
				case 2:
					bluetoothImageView_btn.setImageResource(R.drawable.button_on);
					bluetoothtext.setText(getResources().getString(R.string.state_on));
					break;
				default:
					break;
				}
				bluetooth.updataState(intent);
			}else if(action.equals(AIRPLANE)){
				// On an airplane change, Wi-Fi and Bluetooth are repainted from PlugState queries
				// rather than from intent extras.
				setWifiImage(PlugState.getWifi_state(MainActivity.this));
				setBluetoothImage(PlugState.getBluetooth_state(MainActivity.this));
			}
		}
	};
	
	/**
	 * Plain painter: true shows button_on with the state_on text, and false shows the off pair.
	 */
	public void setWifiImage(boolean state){
		if(state){
			wifiImageView_btn.setImageResource(R.drawable.button_on);
			wifitext.setText(getResources().getString(R.string.state_on));
		}else{
			wifiImageView_btn.setImageResource(R.drawable.button_off);
			wifitext.setText(getResources().getString(R.string.state_off));
		}
	}
	
	/**
	 * Inverted painter: give it the state before the toggle and it draws the state after. Example:
	 * setWifiImage2(true) draws off.
	 */
	public void setWifiImage2(boolean state){
		if(state){
			wifiImageView_btn.setImageResource(R.drawable.button_off);
			wifitext.setText(getResources().getString(R.string.state_off));
		}else{
			wifiImageView_btn.setImageResource(R.drawable.button_on);
			wifitext.setText(getResources().getString(R.string.state_on));
		}
	}
	
	public void setBluetoothImage(boolean state){
		if(state){
			bluetoothImageView_btn.setImageResource(R.drawable.button_on);
			bluetoothtext.setText(getResources().getString(R.string.state_on));
		}else{
			bluetoothImageView_btn.setImageResource(R.drawable.button_off);
			bluetoothtext.setText(getResources().getString(R.string.state_off));
		}
	}
	
	public void setBluetoothImage2(boolean state){
		if(state){
			bluetoothImageView_btn.setImageResource(R.drawable.button_off);
			bluetoothtext.setText(getResources().getString(R.string.state_off));
		}else{
			bluetoothImageView_btn.setImageResource(R.drawable.button_on);
			bluetoothtext.setText(getResources().getString(R.string.state_on));
		}
	}
	
	/**
	 * Paints and toggles mobile data in one step, using one of three paths. Rooted devices use
	 * getMobDateConnect and setData. Unrooted devices at PlugState.apiLevel 8 or below use
	 * getMobDateConnect_2 and setMobileDataEnabled1. All others use getMobDateConnect and
	 * setMobileDataEnabled. In every path the icon shows the new state before the setter is
	 * called.
	 */
	public void setMobileImage(){
		isroot=sharedPreferences.getBoolean("isroot", false);
		if(isroot){
			if(PlugState.getMobDateConnect(this)){
				mobileImageView_btn.setImageResource(R.drawable.button_off);
				mobiletext.setText(getResources().getString(R.string.state_off));
				PlugState.setData(false,this);
			}else{
				mobileImageView_btn.setImageResource(R.drawable.button_on);
				mobiletext.setText(getResources().getString(R.string.state_on));
				PlugState.setData(true,this);
			}
		}else{
			if(PlugState.apiLevel<=Build.VERSION_CODES.FROYO){
				if(PlugState.getMobDateConnect_2(this)){
					mobileImageView_btn.setImageResource(R.drawable.button_off);
					mobiletext.setText(getResources().getString(R.string.state_off));
					PlugState.setMobileDataEnabled1(false,this);
				}else{
					
					mobileImageView_btn.setImageResource(R.drawable.button_on);
					mobiletext.setText(getResources().getString(R.string.state_on));
					PlugState.setMobileDataEnabled1(true,this);
				}
			}else{
				if(PlugState.getMobDateConnect(this)){
					mobileImageView_btn.setImageResource(R.drawable.button_off);
					mobiletext.setText(getResources().getString(R.string.state_off));
					
					PlugState.setMobileDataEnabled(false,this);
					}else{
						mobileImageView_btn.setImageResource(R.drawable.button_on);
						mobiletext.setText(getResources().getString(R.string.state_on));
						PlugState.setMobileDataEnabled(true,this);
						}
						}
		}
		
		
		
	}
	
	public void setSyncImage(boolean isOpen){
		if(isOpen){
			syncImageView_btn.setImageResource(R.drawable.button_on);
			synctext.setText(getResources().getString(R.string.state_on));
		}else{
			syncImageView_btn.setImageResource(R.drawable.button_off);
			synctext.setText(getResources().getString(R.string.state_off));
		}
	}
	
	public void setSyncImage2(boolean isOpen){
		if(isOpen){
			syncImageView_btn.setImageResource(R.drawable.button_off);
			synctext.setText(getResources().getString(R.string.state_off));
		}else{
			syncImageView_btn.setImageResource(R.drawable.button_on);
			synctext.setText(getResources().getString(R.string.state_on));
		}
	}
	
	public void setGpsImage(boolean isOpen){
		if(isOpen){
			gpsImageView_btn.setImageResource(R.drawable.button_on);
			gpstext.setText(getResources().getString(R.string.state_on));
		}else{
			gpsImageView_btn.setImageResource(R.drawable.button_off);
			gpstext.setText(getResources().getString(R.string.state_off));
		}
	}
	
	public void setGpsImage2(boolean isOpen){
		if(isOpen){
			gpsImageView_btn.setImageResource(R.drawable.button_off);
			gpstext.setText(getResources().getString(R.string.state_off));
		}else{
			gpsImageView_btn.setImageResource(R.drawable.button_on);
			gpstext.setText(getResources().getString(R.string.state_on));
		}
	}
	
	/**
	 * Plain mobile-data painter, called from onResume with the queried state.
	 */
	public void setMobileImage(boolean isOpen){
		if(isOpen){
			mobileImageView_btn.setImageResource(R.drawable.button_on);
			mobiletext.setText(getResources().getString(R.string.state_on));
		}else{
			mobileImageView_btn.setImageResource(R.drawable.button_off);
			mobiletext.setText(getResources().getString(R.string.state_off));
		}
	}
	public void setMobileImage2(boolean isOpen){
		if(isOpen){
			mobileImageView_btn.setImageResource(R.drawable.button_off);
			mobiletext.setText(getResources().getString(R.string.state_off));
		}else{
			mobileImageView_btn.setImageResource(R.drawable.button_on);
			mobiletext.setText(getResources().getString(R.string.state_on));
		}
	}
	
	public void setAirplaneStateImage(boolean isOpen){
		if(isOpen){
			airplaneImageView_btn.setImageResource(R.drawable.button_on);
			airtext.setText(getResources().getString(R.string.state_on));
		}else{
			airplaneImageView_btn.setImageResource(R.drawable.button_off);
			airtext.setText(getResources().getString(R.string.state_off));
		}
	}
	public void setAirplaneStateImage2(boolean isOpen){
		if(isOpen){
			airplaneImageView_btn.setImageResource(R.drawable.button_off);
			airtext.setText(getResources().getString(R.string.state_off));
		}else{
			airplaneImageView_btn.setImageResource(R.drawable.button_on);
			airtext.setText(getResources().getString(R.string.state_on));
		}
	}
	
	public void setRotateIamge(boolean isOpen){
		if(isOpen){
			rotateImageView_btn.setImageResource(R.drawable.button_on);
			rotatetext.setText(getResources().getString(R.string.state_on));
		}else{
			rotateImageView_btn.setImageResource(R.drawable.button_off);
			rotatetext.setText(getResources().getString(R.string.state_off));
		}
	}
	public void setRotateIamge2(boolean isOpen){
		if(isOpen){
			rotateImageView_btn.setImageResource(R.drawable.button_off);
			rotatetext.setText(getResources().getString(R.string.state_off));
		}else{
			rotateImageView_btn.setImageResource(R.drawable.button_on);
			rotatetext.setText(getResources().getString(R.string.state_on));
		}
	}
	
	public void setTouchImage(boolean isOpen){
		if(isOpen){
			touchImageView_btn.setImageResource(R.drawable.button_on);
			touchtext.setText(getResources().getString(R.string.state_on));
		}else{
			touchImageView_btn.setImageResource(R.drawable.button_off);
			touchtext.setText(getResources().getString(R.string.state_off));
		}
	}
	
	public void setTouchImage2(boolean isOpen){
		if(isOpen){
			touchImageView_btn.setImageResource(R.drawable.button_off);
			touchtext.setText(getResources().getString(R.string.state_off));
		}else{
			touchImageView_btn.setImageResource(R.drawable.button_on);
			touchtext.setText(getResources().getString(R.string.state_on));

		}
	}
	public void setWifiHotspotImage(boolean isOpen){
		if(isOpen){
			wifihotspotImageView_btn.setImageResource(R.drawable.button_on);
			wifihotspottext.setText(getResources().getString(R.string.state_on));
		}else{
			wifihotspotImageView_btn.setImageResource(R.drawable.button_off);
			wifihotspottext.setText(getResources().getString(R.string.state_off));
		}
		
	}
	public void setWifiHotspotImage2(boolean isOpen){
		if(isOpen){
			wifihotspotImageView_btn.setImageResource(R.drawable.button_off);
			wifihotspottext.setText(getResources().getString(R.string.state_off));
		}else{
			wifihotspotImageView_btn.setImageResource(R.drawable.button_on);
			wifihotspottext.setText(getResources().getString(R.string.state_on));
		}

	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
		 // Pairs with the single registerReceiver call in onCreate; Android throws
		 // IllegalArgumentException when unregistering a receiver that is not registered.
		 unregisterReceiver(br);
    }



	/**
	 * 
	 * 获取当前屏幕的亮度
	 */
	public String getBrighness(){
		// Auto mode takes priority: the auto_screen text is shown whatever brightness level is
		// stored.
		if(getScreenAuto()){
			return getResources().getString(R.string.auto_screen);
		}else{
			// Converts the 0–255 level to a percentage, multiplying before dividing so the integer
			// division does not truncate to 0. Example: 128 gives 12800/255 = 50, shown as "50%";
			// a missing setting gives "0%".
			int brightness = android.provider.Settings.System
			.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, 0)*100/255;
			return brightness+"%";
		}
	}
	
	/**
	 * 
	 * 获取当前屏幕是否处于自动调节状态
	 */
	public boolean getScreenAuto(){
		// The default is manual, so a missing setting returns false.
		int mode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
		try {
			mode = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		if(mode!=Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) return false;
		return true;
	}
	
	/**
	 * 
	 * 获取当前屏幕休眠时间
	 */
	public String getTimeout(){
		// Converts milliseconds to seconds by integer division. Example: 30000 gives 30, which is
		// label index 1. The fallback -2 truncates toward zero to 0 and lands on the same case as
		// a stored 0.
		int time= Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, -2)/1000;
		String timeout=" ";
		String[] timeout_arrayList = getResources().getStringArray(
				R.array.timeout_array);    
		// Only the seven listed second counts have labels, and timeout_array must hold at least
		// seven entries. Any other value, such as 300, returns the single space set above.
		switch(time){
		case 0:
			timeout=timeout_arrayList[6];
			break;
		case 15:
			timeout=timeout_arrayList[0];
			break;
		case 30:
			timeout=timeout_arrayList[1];
			break;
		case 60:
			timeout=timeout_arrayList[2];
			break;
		case 120:
			timeout=timeout_arrayList[3];
			break;
		case 600:
			timeout=timeout_arrayList[4];
			break;
		case 1800:
			timeout=timeout_arrayList[5];
			break;
		default:
			break;
		}
		
		return timeout;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("ddddddddd", apiLevel+"==="+requestCode);
		// Only the airplane settings request (code 10) on API 17 and above repaints the airplane
		// icon from its real state. The result code is ignored, because the user leaves that
		// screen with back whether or not the setting changed.
		if(apiLevel>=Build.VERSION_CODES.JELLY_BEAN_MR1&&requestCode == 10)
			setAirplaneStateImage(PlugState.flightMode_isEnable(MainActivity.this));
	}
}
