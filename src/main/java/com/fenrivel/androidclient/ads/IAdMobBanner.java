package com.fenrivel.androidclient.ads;

/**
 * Tells the banner's owner how its last load ended.
 */
public interface IAdMobBanner {
	void onAdFailedToLoad(int errorCode);

	void onAdLoaded();
}
