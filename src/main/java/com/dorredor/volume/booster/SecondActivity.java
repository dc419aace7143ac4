/*
 * Shows the screen between the start screen and the dashboard. It loads a banner ad and a
 * full-screen interstitial ad, applies the bundled font, and its button opens DashboardActivity.
 * The interstitial is shown from its ad listener as soon as it has loaded, so it appears over this
 * screen without any user action.
 */
package com.dorredor.volume.booster;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SecondActivity extends Activity {

	/**
	 * Created and loaded in setInitialElements; showInterstitial reads it once the listener
	 * reports that the ad has loaded.
	 */
	InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second);
		setInitialElements();
	}

	public void setInitialElements() {
		AdView mAdView = findViewById(R.id.bottom_banner);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest1);
		
		mInterstitialAd = new InterstitialAd(SecondActivity.this);
		// The ad unit id comes from a string resource and has to be set before loadAd is called.
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);

		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				showInterstitial();
			}
		});
		
		TextView tv = findViewById(R.id.ins_tv);
		Button titleBtn = findViewById(R.id.ins_bt);
		titleBtn.setTypeface(getCustomTypeface());
		tv.setTypeface(getCustomTypeface());
	}

	/**
	 * Checks isLoaded before calling show, so a call made while no ad is ready does nothing.
	 */
	private void showInterstitial() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	public Typeface getCustomTypeface() {
		Typeface face = Typeface.createFromAsset(getAssets(), "app_font/font.ttf");
		return face;
	}

	/**
	 * Opens DashboardActivity. It is public and takes one View argument, as an android:onClick
	 * handler requires.
	 */
	public void nextClick(View v) {
		Intent intent = new Intent(this, DashboardActivity.class);
		startActivity(intent);
	}
}
