/*
 * Shows the start screen. It starts the StartApp SDK, loads a banner ad and applies the bundled
 * font to the title text and button; a tap on the start button opens SecondActivity.
 */
package com.dorredor.volume.booster;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SDK is started before the layout is inflated, so it is set up before any view of
		// this screen exists.
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		setContentView(R.layout.activity_main);
		setInitialElements();
	}

	public void setInitialElements() {
		AdView mAdView = findViewById(R.id.bottom_banner);
		AdRequest adRqst = new AdRequest.Builder().build();
		mAdView.loadAd(adRqst);
		TextView tv = findViewById(R.id.title_tv);
		Button titleBtn = findViewById(R.id.title_bt);
		// getCustomTypeface reads the font asset on each call, so the button and the text view
		// each get their own Typeface.
		titleBtn.setTypeface(getCustomTypeface());
		tv.setTypeface(getCustomTypeface());
	}

	public Typeface getCustomTypeface() {
		Typeface face = Typeface.createFromAsset(getAssets(), "app_font/font.ttf");
		return face;
	}

	/**
	 * Public with a single View argument, the shape an android:onClick handler takes.
	 */
	public void startClick(View v) {
		Intent intent = new Intent(this, SecondActivity.class);
		startActivity(intent);
	}
}
