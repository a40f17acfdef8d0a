/*
 * Swaps the layout's adView placeholder for a new smart banner and loads an ad into it, reporting
 * results to an IAdMobBanner. The constructor records whether AdMob was initialized at that moment
 * and whether banners are enabled by preference; unless both hold, load only removes the
 * placeholder. A failed load sets the banner height to zero and a successful one to the smart
 * banner height.
 */
package com.fenrivel.androidclient.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.utils.UserPreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdMobBanner {
	private final String TAG = AdMobBanner.class.getSimpleName();
	public Boolean enabled;
	public String unitId;
	private Activity mActivity;
	private AdView mAdView;
	private Context mContext;

	private Boolean isInitialized;
	private IAdMobBanner mIAdMobBanner;

	public AdMobBanner(Activity activity, Context context, IAdMobBanner banner) {
		mActivity = activity;
		mContext = context;
		enabled = UserPreferences.getBoolean(activity.getResources().getString(R.string.firebase_admob_banner_enabled), context.getResources().getBoolean(R.bool.admob_banner_enabled));
		unitId = context.getResources().getString(R.string.admob_banner_id);
		// Checked once here, so initializing AdMob later does not enable this instance; the
		// listener is kept only on success.
		if (AdMob.isInitialized()) {
			mIAdMobBanner = banner;
			isInitialized = true;
		} else {
			Log.d(TAG, "Can't create banner. AdMob is not initialized");
			isInitialized = false;
		}
	}

	public void load() {
		try {
			// Removed even when no banner is added, so with banners off the slot disappears.
			final AdView ad = mActivity.findViewById(R.id.adView);
			final RelativeLayout parentLayout = (RelativeLayout) ad.getParent();
			parentLayout.removeView(ad);
			Log.d("INITIALIZE",String.valueOf(isInitialized));
			Log.d("ENABLED",String.valueOf(enabled));
			if (isInitialized && enabled) {
				if (mAdView != null) {
					mAdView.destroy();
				}
				mAdView = new AdView(mContext);
				mAdView.setAdSize(AdSize.SMART_BANNER);
				mAdView.setAdUnitId(unitId);
				// Giving the new view the placeholder's id lets a later load find it, destroy it
				// and repeat the swap.
				mAdView.setId(R.id.adView);
				Log.d("mAdView ", String.valueOf(mAdView.getAdSize()) + " size");

				mAdView.setAdListener(new AdListener() {
					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
						mIAdMobBanner.onAdFailedToLoad(errorCode);
						mAdView.setVisibility(View.GONE);

						/* collapse when ad is not loaded */
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ad.getLayoutParams();
						// The removed placeholder's own params object is resized and handed to the
						// banner, so its layout rules carry over.
						params.height = 0;
						mAdView.setLayoutParams(params);

						Log.d(TAG, "Ad is not loaded");
					}

					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						mIAdMobBanner.onAdLoaded();
						mAdView.setVisibility(View.VISIBLE);

						/* Expand when ad is loaded */
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ad.getLayoutParams();
						params.height = AdSize.SMART_BANNER.getHeight();
						mAdView.setLayoutParams(params);
						Log.d(TAG, " Ad Loaded");
					}
				});
				parentLayout.addView(mAdView);
				mAdView.loadAd(new AdRequest.Builder().build());
			}
		} catch (Exception e) {
			Log.d("AdResize", Log.getStackTraceString(e));
		}
	}

}
