/*
 * Decides from a stored preference, with the admob_enabled resource as default, whether ads are
 * on, and if so starts the Mobile Ads SDK with the admob_id value.
 */
package com.fenrivel.androidclient.ads;

import android.content.Context;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.utils.UserPreferences;
import com.google.android.gms.ads.MobileAds;

public class AdMob {
	private final String TAG = AdMob.class.getSimpleName();
	public Boolean enabled;
	public String unitId;
	/**
	 * Static and overwritten by each construction; AdMobBanner reads it, so an AdMob must be built
	 * first.
	 */
	private static Boolean isInitialized = false;
	private Context mContext;

	public AdMob(Context context) {
		enabled = UserPreferences.getBoolean(context.getResources().getString(R.string.firebase_admob_enabled), context.getResources().getBoolean(R.bool.admob_enabled));
		unitId = context.getResources().getString(R.string.admob_id);
		mContext = context;
		init();
	}

	private void init() {
		if (enabled) {
			isInitialized = true;
			MobileAds.initialize(mContext.getApplicationContext(), unitId);
		} else {
			isInitialized = false;
		}
	}

	static Boolean isInitialized() {
		return isInitialized;
	}
}
