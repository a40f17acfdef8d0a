// Stand-in for the ads SDK (not served at the version this code is written for; no ad service is
// rebuilt here): initialising only records that it was done.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
	private static final String TAG = "MobileAds";

	public static void initialize(Context context, String applicationCode) {
		Log.d(TAG, "Initialized for " + applicationCode);
	}

	public static void initialize(Context context, OnInitializationCompleteListener listener) {
		Log.d(TAG, "Initialized");
		listener.onInitializationComplete(new InitializationStatus());
	}
}
