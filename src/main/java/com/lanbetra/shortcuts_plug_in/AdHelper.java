/*
 * A single shared helper that shows one banner AdView inside the current activity's FrameLayout
 * with id adlayout_fl. The activity is held only through a static weak reference, and each
 * getInstance call replaces that reference and the ad unit id. The AdView is built and its load
 * started once. The load listener attaches it to the container and records success in isShow. The
 * container is found in the current activity by pushCurrentLayout, so it must be set before the ad
 * can be attached. Call pull() each time a screen shows the ad. destory() drops the AdView so the
 * next pull builds and loads a fresh one.
 */
package com.lanbetra.shortcuts_plug_in;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.lang.ref.WeakReference;

public class AdHelper implements View.OnClickListener {

	private static final String TAG = AdHelper.class.getSimpleName();

	/**
	 * Created by the first getInstance call and reused afterwards.
	 */
	private static AdHelper instance;
	/** 自定义的广告容器 */
	private FrameLayout adLayout;
	/** google admob 广告 */
	private AdView adView = null;

	/**
	 * A weak reference so the helper does not keep a finished activity alive; getActivity returns
	 * null once it has been collected.
	 */
	private static WeakReference<Activity> activity_wr;
	private static String admobAdId;


	public static String adID = "ca-app-pub-0000000000000000/0000000000";


	private AdHelper(Activity activity, String admobAdId) {
		AdHelper.setActivity(activity);
		AdHelper.setAdmobAdId(admobAdId);
		initAdView();
	}

	public static AdHelper getInstance(Activity activity) {
		return getInstance(activity, adID);
	}

	/**
	 * Later calls only swap the activity and id; the existing AdView keeps the id it was built
	 * with until destory is called.
	 */
	public static AdHelper getInstance(Activity activity, String admobAdId) {
		if (instance == null) {
			instance = new AdHelper(activity, admobAdId);
		} else {
			AdHelper.setActivity(activity);
			AdHelper.setAdmobAdId(admobAdId);
		}
		return instance;
	}

	private static void setActivity(Activity activity) {
		activity_wr = new WeakReference<Activity>(activity);
	}

	private static Activity getActivity() {
		return activity_wr.get();
	}

	private static void setAdmobAdId(String admobAdId) {
		AdHelper.admobAdId = admobAdId;
	}

	private static String getAdmobAdId() {
		return admobAdId;
	}

	/**
	 * Builds the view only when none exists; the listener is attached after loadAd, on the same
	 * thread, so load callbacks still reach it.
	 */
	private void initAdView()  {
		if (adView == null) {
			adView = new AdView(getActivity());
			adView.setAdUnitId(getAdmobAdId());//设置ID
			adView.setAdSize(AdSize.SMART_BANNER);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			adView.setAdListener(new AdListener(){
				@Override
				public void onAdFailedToLoad(int i) {
					super.onAdFailedToLoad(i);
					isShow=false;
					Log.i("onAdFailedToLoad===","onAdFailedToLoad==");
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					Log.i("onAdLoaded===","onAdLoaded==");
					// The AdView is placed into the current container, and isShow lets later pull
					// calls reattach it without loading again.
					pushCurrentAd();
					isShow=true;
				}
			});
		}
	}

	private AdHelper push() {
		pushCurrentLayout();
		return this;
	}

	private void pushCurrentLayout() {
		// Requires the current activity's layout to contain adlayout_fl; the found container is
		// kept for pushCurrentAd and the next pullPreviousLayout.
		adLayout = getActivity().findViewById(R.id.adlayout_fl);
		adLayout.setVisibility(View.VISIBLE);
		//设置广告点击响应事件

		adLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=lanbetra.toolbox.full");
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					getActivity().startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
	}

	private FrameLayout getAdLayout() {
		FrameLayout adLayout = new FrameLayout(getActivity());
		adLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return adLayout;
	}

	private void pullPreviousLayout() {
		if (adLayout != null) {
			adLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * True after the latest load succeeded, false after a failed one.
	 */
	boolean isShow;
	public  void pull() {
		Log.i("adview====",adView+"=====================");
		// adView is null here only after destory, since the constructor already builds it.
		if(adView==null){
			initAdView();
			push();
		}else{
			// The old container is hidden before adLayout is replaced, and the AdView is detached
			// from its old parent before pushCurrentAd adds it again, since a View can have only
			// one parent.
			pullPreviousLayout();
			pushCurrentLayout();
			pullPreviousAd();
			if(isShow){
				Log.i("isShow===","isShow=="+isShow);
				pushCurrentAd();
			}

		}

	}

	private void pullPreviousAd() {
		// Works on whatever parent currently holds the AdView, which may belong to an earlier
		// activity.
		ViewGroup adLayout = (ViewGroup) adView.getParent();
		if (adLayout != null) {
			adLayout.removeView(this.adLayout);
			adLayout.removeView(this.adView);
		}

	}

	private void pushCurrentAd() {

		Log.i("pushCurrentAd=====",adView+"==============");
		if (adView != null) {
			try {
				// Clears the container so the AdView ends up as its only child.
				adLayout.removeAllViews();
				// 先把广告显示布局添加到页面
				adLayout.addView(adView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

			} catch (Exception e) {

			}

		}
	}

	public AdHelper destory() {
		destoryAdmob();
		return this;
	}

	private void destoryAdmob() {
		if (adView != null) {
			try {
				adView.destroy();
			} catch (Exception e) {
			}
			// Set to null so the next pull goes through initAdView and push.
			adView = null;
		}
	}

	@Override
	public void onClick(View v) {

	}
	private class Ads {
		FrameLayout adLayout;
		AdView adView;
	}

}
