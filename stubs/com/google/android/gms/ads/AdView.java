package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads banner view: it keeps the banner's place in the layout,
 * shows no ad and fetches nothing; loading only logs.
 */
public class AdView extends View {

	/**
	 * A plain View here, while the real AdView is a ViewGroup.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		Log.i("AdView", "banner loaded");
	}
}
