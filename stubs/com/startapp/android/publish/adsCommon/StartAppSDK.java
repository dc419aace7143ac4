package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp ad SDK: init reaches no server and only logs.
 */
public class StartAppSDK {

	/**
	 * The enabled flag is ignored here.
	 */
	public static void init(Context context, String appId, boolean enabled) {
		Log.i("StartAppSDK", "init " + appId);
	}
}
