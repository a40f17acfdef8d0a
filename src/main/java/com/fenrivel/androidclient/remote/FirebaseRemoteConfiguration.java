/*
 * Sets up the shared Firebase Remote Config instance with in-app defaults. The constructor turns
 * on developer mode only in debug builds, then registers a default for each parameter. Both each
 * parameter key and its fallback value come from Android resources, so changing a default means
 * editing resources rather than code. Callers read values through the public mFirebaseRemoteConfig
 * field.
 */
package com.fenrivel.androidclient.remote;

import android.content.Context;

import com.fenrivel.androidclient.BuildConfig;
import com.fenrivel.androidclient.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

public class FirebaseRemoteConfiguration {
    private Context mContext;

    public FirebaseRemoteConfig mFirebaseRemoteConfig;

    public FirebaseRemoteConfiguration(Context ctx) {

        // Stored first because setDefaults, called at the end of the constructor, reads every key
        // and value through it.
        mContext = ctx;

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(BuildConfig.DEBUG)
                .build();

        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        setDefaults();
    }

    private void setDefaults() {
        // Values are a mix of Boolean, Integer and String objects, each keyed by the remote
        // parameter name read from a string resource.
        HashMap<String, Object> defaults = new HashMap<>();

        defaults.put(mContext.getResources().getString(R.string.firebase_admob_enabled), mContext.getResources().getBoolean(R.bool.admob_enabled));

        defaults.put(mContext.getResources().getString(R.string.firebase_admob_interstitial_enabled), mContext.getResources().getBoolean(R.bool.admob_interstitial_enabled));
        defaults.put(mContext.getResources().getString(R.string.firebase_admob_banner_enabled), mContext.getResources().getBoolean(R.bool.admob_banner_enabled));

        defaults.put(mContext.getResources().getString(R.string.firebase_rate_pop_count), mContext.getResources().getInteger(R.integer.default_rate_us_onapp_launch));

        defaults.put(mContext.getResources().getString(R.string.firebase_crosspromo_enabled), mContext.getResources().getBoolean(R.bool.default_crosspromo_enabled));
        defaults.put(mContext.getResources().getString(R.string.firebase_crosspromo_count), mContext.getResources().getInteger(R.integer.default_crosspromo_count_launch));

        defaults.put(mContext.getResources().getString(R.string.firebase_crosspromo_url), mContext.getResources().getString(R.string.default_crosspromo_url));
        defaults.put(mContext.getResources().getString(R.string.firebase_crosspromo_image), mContext.getResources().getString(R.string.default_crosspromo_image));

        // Registers the map without blocking; a default applies to any key that has no fetched
        // value.
        mFirebaseRemoteConfig.setDefaultsAsync(defaults);
    }


}
