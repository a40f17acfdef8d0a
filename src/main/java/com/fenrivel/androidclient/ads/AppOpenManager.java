/*
 * Loads and shows app open ads as the app comes to the foreground. Activity callbacks track the
 * current activity and a background flag, and ProcessLifecycleOwner reports process starts. On
 * each start, and again as soon as an ad loads, showAd checks the launch count and preferences;
 * showAdIfAvailable then either shows a cached ad under four hours old after a three-second
 * snackbar countdown, or starts a fetch. One ad is held at a time and is dropped once dismissed.
 */
package com.fenrivel.androidclient.ads;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.fenrivel.App;
import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.utils.UserPreferences;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.material.snackbar.Snackbar;

import io.github.tonnyl.light.Light;

import java.util.Date;

/**
 * Prefetches App Open Ads.
 */
public class AppOpenManager
		implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
	private static final String TAG = "AppOpenManager";
	/**
	 * Holds at most one loaded ad; null means none, and isAdAvailable also treats one older than
	 * four hours as none.
	 */
	private AppOpenAd appOpenAd = null;
	private AppOpenAd.AppOpenAdLoadCallback loadCallback;
	private final App myApplication;
	private Activity currentActivity;
	/**
	 * Set in onActivityPaused and cleared in onActivityResumed, so it is true between a pause and
	 * the next resume.
	 */
	private static boolean isOnBackground;
	/**
	 * Set only once the SDK reports the ad on screen, not when the countdown starts, and cleared
	 * on dismissal.
	 */
	private static boolean isShowingAd = false;
	/**
	 * Epoch milliseconds of the last successful load; 0 before any load.
	 */
	private long loadTime = 0;

	public AppOpenManager(App myApplication) {
		this.myApplication = myApplication;
		this.myApplication.registerActivityLifecycleCallbacks(this);
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
	}

	/**
	 * Request an ad.
	 */
	public void fetchAd() {
		// Have unused ad, no need to fetch another.
		if (isAdAvailable()) {
			return;
		}

		// Each fetch replaces the callback; a successful load stores the ad and runs showAd at
		// once, which comes back to showAdIfAvailable with the ad now available.
		loadCallback =
				new AppOpenAd.AppOpenAdLoadCallback() {
					@Override
					public void onAppOpenAdLoaded(AppOpenAd ad) {
						// Called when an app open ad has loaded.
						Log.d(TAG, "onAppOpenAdLoaded " + ad.getResponseInfo().toString());
						appOpenAd = ad;
						loadTime = (new Date()).getTime();
						showAd();
					}

					@Override
					public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
						// Called when an app open ad has failed to load.
						Log.d(TAG, "onAppOpenAdFailedToLoad " + loadAdError.getCode());
					}
				};
		// This needs a current activity; before any activity starts, or after the current one is
		// destroyed, currentActivity is null.
		AppOpenAd.load(
				myApplication,  currentActivity.getResources().getString(R.string.admob_app_open_id), getAdRequest(), getCurrentOrientation(), loadCallback);
	}

	private int getCurrentOrientation() {
		// Any orientation other than portrait, including undefined, requests a landscape ad.
		if (currentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			return AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT;
		}
		else{
			return AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE;
		}
	}

	/**
	 * Shows the ad if one isn't already showing.
	 */
	public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d(TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;

                        }
                    };

            // The text shows millisUntilFinished / 1000, so a tick at 2999 ms reads as 2 seconds.
            Snackbar snackbar = Light.info(currentActivity.findViewById(android.R.id.content), " ", 3000);
            snackbar.show();
            new CountDownTimer(3000, 1000) {

                public void onTick(long millisUntilFinished) {
                    snackbar.setText("Ad will be shown in " + millisUntilFinished / 1000 + " seconds");
                }

                public void onFinish() {
                    // Shows the ad only if no activity has paused since the last resume; otherwise
                    // the ad stays cached for the next start.
                    if (!isOnBackground)
                        appOpenAd.show(currentActivity, fullScreenContentCallback);
                }
            }.start();

        } else {
            Log.d(TAG, "Can not show ad.");
            fetchAd();
        }
    }

	/** Check if ad was loaded less than n hours ago. */
	private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
		// Example: loaded 3 h 59 min ago gives 14,340,000 ms, under 4 x 3,600,000 = 14,400,000, so
		// the ad still counts as fresh.
		long dateDifference = (new Date()).getTime() - this.loadTime;
		long numMilliSecondsPerHour = 3600000;
		return (dateDifference < (numMilliSecondsPerHour * numHours));
	}

	/** Creates and returns ad request. */
	private AdRequest getAdRequest() {
		return new AdRequest.Builder().build();
	}


	/** Checks that an ad is loaded and was loaded less than 4 hours ago. */
	public boolean isAdAvailable() {
		return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_START)
	public void onStart() {
		// Runs when the whole process comes to the foreground, not on each activity start.
		showAd();
		Log.d(TAG, "onStart");
	}

	/** ActivityLifecycleCallback methods. */
	@Override
	public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}

	@Override
	public void onActivityStarted(@NonNull Activity activity) {
		// Both started and resumed update the reference, so the ad appears on whatever activity is
		// in front.
		currentActivity = activity;
	}

	@Override
	public void onActivityResumed(@NonNull Activity activity) {
		currentActivity = activity;
		isOnBackground = false;
	}

	@Override
	public void onActivityStopped(@NonNull Activity activity) {}

	@Override
	public void onActivityPaused(@NonNull Activity activity) {
		isOnBackground = true;
	}

	@Override
	public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {}

	@Override
	public void onActivityDestroyed(@NonNull Activity activity) {
		// Cleared only when the destroyed activity is the tracked one, so finishing an older
		// activity keeps the current reference.
		if (currentActivity == activity) {
			currentActivity = null;
		}
	}

	private void showAd() {
		int launch_count = UserPreferences.getInteger(myApplication.getResources().getString(R.string.preferences_app_launch_count), 0);
		int crosspromo_count = UserPreferences.getInteger(myApplication.getResources().getString(R.string.firebase_crosspromo_count), myApplication.getResources().getInteger(R.integer.default_crosspromo_count_launch));
		// App open ads are gated by the interstitial preference, with the
		// admob_interstitial_enabled resource as default.
		boolean adsOpenEnabled = UserPreferences.getBoolean(myApplication.getResources().getString(R.string.firebase_admob_interstitial_enabled), myApplication.getResources().getBoolean(R.bool.admob_interstitial_enabled));

		// Skip the first launch and launches reserved for cross-promotion
		if (launch_count != 1 && (launch_count % crosspromo_count) != 0 && adsOpenEnabled) {
			// Example with crosspromo_count 3: launches 1, 3 and 6 show no ad, while launches 2, 4
			// and 5 do.
			showAdIfAvailable();
		}
	}

}
