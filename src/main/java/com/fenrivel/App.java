/*
 * Runs once per process start to set up shared state before any screen opens. It initializes
 * UserPreferences, increments a stored launch counter and initializes the mobile ads SDK. It then
 * starts an asynchronous remote configuration fetch whose results are copied into UserPreferences
 * for the activities to read.
 */
package com.fenrivel;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.ads.AppOpenManager;
import com.fenrivel.androidclient.remote.FirebaseRemoteConfiguration;
import com.fenrivel.androidclient.utils.UserPreferences;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.Task;

public class App extends MultiDexApplication {

    private static AppOpenManager appOpenManager;
    FirebaseRemoteConfiguration firebaseRemoteConfiguration;

    @Override
    public void onCreate() {
        super.onCreate();

        //init preferences
        UserPreferences.init(getApplicationContext());

        //increment user launches count
        int appLaunched = UserPreferences.getInteger(getString(R.string.preferences_app_launch_count), 0);
        // A missing count reads as 0, so the first launch stores 1. A stored 4 becomes 5, and
        // MainActivity.showAd later applies modulo to this number to decide between cross-promo
        // and the rate dialog.
        appLaunched++;
        UserPreferences.setInteger(getString(R.string.preferences_app_launch_count), appLaunched);
        Log.d("AppLaunch: ", String.valueOf(appLaunched));

        //admob setup
        MobileAds.initialize(this, initializationStatus -> {
        });
        firebaseRemoteConfiguration = new FirebaseRemoteConfiguration(this);
        appOpenManager = new AppOpenManager(this);
        fetchFirebaseRemoteConfiguration();
    }
    /**
     * Fetches with a zero-second minimum interval so cached values are not reused, then runs
     * fetchAndActivate. On fetch failure only a log line is written and earlier stored preferences
     * stay in effect.
     */
    private void fetchFirebaseRemoteConfiguration(){
        Task<Void> fetchTask = firebaseRemoteConfiguration.mFirebaseRemoteConfig.fetch(0);
        fetchTask.addOnFailureListener(e -> {
            Log.d("FirebaseRemoteKey", "failna kato kuche shotot " + e.getMessage());
        });
        fetchTask.addOnSuccessListener(aVoid -> firebaseRemoteConfiguration.mFirebaseRemoteConfig.fetchAndActivate().addOnSuccessListener(aBoolean -> {
            Log.d("FirebaseRemoteKey", "great success");
            // Values are stored under the same string-resource keys the activities read. Because
            // the fetch is asynchronous, screens opened during this launch may still see values
            // from an earlier launch.
            UserPreferences.setBoolean(getString(R.string.firebase_admob_enabled), firebaseRemoteConfiguration.mFirebaseRemoteConfig.getBoolean(getString(R.string.firebase_admob_enabled)));
            UserPreferences.setBoolean(getString(R.string.firebase_admob_banner_enabled), firebaseRemoteConfiguration.mFirebaseRemoteConfig.getBoolean(getString(R.string.firebase_admob_banner_enabled)));
            UserPreferences.setBoolean(getString(R.string.firebase_admob_interstitial_enabled), firebaseRemoteConfiguration.mFirebaseRemoteConfig.getBoolean(getString(R.string.firebase_admob_interstitial_enabled)));
            UserPreferences.setBoolean(getString(R.string.firebase_crosspromo_enabled), firebaseRemoteConfiguration.mFirebaseRemoteConfig.getBoolean(getString(R.string.firebase_crosspromo_enabled)));
            // Count values arrive as strings. One that is not a decimal integer makes
            // Integer.parseInt throw, and the remaining lines of this listener do not run.
            UserPreferences.setInteger(getString(R.string.firebase_rate_pop_count), Integer.parseInt(firebaseRemoteConfiguration.mFirebaseRemoteConfig.getString(getString(R.string.firebase_rate_pop_count))));
            UserPreferences.setInteger(getString(R.string.firebase_crosspromo_count), Integer.parseInt(firebaseRemoteConfiguration.mFirebaseRemoteConfig.getString(getString(R.string.firebase_crosspromo_count))));
            UserPreferences.setString(getString(R.string.firebase_crosspromo_url), firebaseRemoteConfiguration.mFirebaseRemoteConfig.getString(getString(R.string.firebase_crosspromo_url)));
            UserPreferences.setString(getString(R.string.firebase_crosspromo_image), firebaseRemoteConfiguration.mFirebaseRemoteConfig.getString(getString(R.string.firebase_crosspromo_image)));
        }));
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs multidex support once the base context is attached, so classes in secondary dex
        // files can load.
        MultiDex.install(this);
    }
}
