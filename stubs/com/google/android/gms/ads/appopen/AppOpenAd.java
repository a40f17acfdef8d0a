// Stand-in for the ads SDK's app-open ad. With no ad server here every request is filled, on the
// main thread, with a blank ad; a request without an ad unit id fails as it does in the real SDK.
// Showing one reports it shown and then dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

public class AppOpenAd {
	public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
	public static final int APP_OPEN_AD_ORIENTATION_LANDSCAPE = 2;
	private static final String TAG = "AppOpenAd";

	private final ResponseInfo responseInfo;
	private final int orientation;

	private AppOpenAd(String adUnitId, int orientation) {
		this.responseInfo = new ResponseInfo(adUnitId);
		this.orientation = orientation;
	}

	public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (adUnitId == null || adUnitId.isEmpty()) {
				callback.onAppOpenAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST));
			} else {
				callback.onAppOpenAdLoaded(new AppOpenAd(adUnitId, orientation));
			}
		});
	}

	public ResponseInfo getResponseInfo() {
		return responseInfo;
	}

	public void show(Activity activity, FullScreenContentCallback callback) {
		Log.d(TAG, "Showing blank app open ad (orientation " + orientation + ") in " + activity.getClass().getSimpleName());
		callback.onAdShowedFullScreenContent();
		callback.onAdDismissedFullScreenContent();
	}

	public abstract static class AppOpenAdLoadCallback {
		public void onAppOpenAdLoaded(AppOpenAd ad) {
		}

		public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
		}
	}
}
