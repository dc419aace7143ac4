package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads listener: callers override what they want to hear.
 */
public abstract class AdListener {

	/**
	 * The real listener also has other callbacks, such as onAdClosed.
	 */
	public void onAdLoaded() {
	}
}
