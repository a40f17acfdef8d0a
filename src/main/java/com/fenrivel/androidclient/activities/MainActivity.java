/*
 * Main game screen. It hosts the game WebView, an optional menu icon sized relative to the
 * display, optional Play services and a banner ad that is reloaded on resume and on configuration
 * change. Once per creation, it uses the persisted launch count and remote settings to start
 * either a cross-promo countdown or a delayed rate dialog, and it opens onboarding on the first
 * run.
 */
package com.fenrivel.androidclient.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrivel.androidclient.BuildConfig;
import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.ads.AdMob;
import com.fenrivel.androidclient.ads.AdMobBanner;
import com.fenrivel.androidclient.ads.IAdMobBanner;
import com.fenrivel.androidclient.analytics.Analytics;
import com.fenrivel.androidclient.managers.ScreenManagement;
import com.fenrivel.androidclient.social.PlayServices;
import com.fenrivel.androidclient.utils.RateDialogUtil;
import com.fenrivel.androidclient.utils.UserPreferences;
import com.fenrivel.androidclient.webview.Webview;
import com.google.android.material.snackbar.Snackbar;

import io.github.tonnyl.light.Light;

public class MainActivity extends AppCompatActivity {
    private final String TAG = MainActivity.class.getSimpleName();

    AdMobBanner adMobBanner;
    AdMob adMob;

    Webview webview;
    ScreenManagement screenManager;
    RateDialogUtil rateDialogUtil;
    ImageView menuIcon;
    PlayServices playServices;

    /**
     * True while no banner request is pending. loadBanner sets it false before loading, and both
     * banner callbacks set it true again, so onResume and onConfigurationChanged never start a
     * second load while one is in flight.
     */
    private boolean admobBannerCanLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // playServices is only created when this resource flag is true. onDestroy checks the same
        // flag before calling disconnect, so the two checks must stay in step.
        if (getResources().getBoolean(R.bool.play_services_available)) {
            playServices = new PlayServices(this);
            playServices.setup();
            playServices.connect();
        }

        screenManager = new ScreenManagement(this);

        menuIcon = findViewById(R.id.menu);
        menuIcon.setOnClickListener((v) -> {
            startActivity(new Intent(this, MenuActivity.class));
        });

        if (!getResources().getBoolean(R.bool.menu_available)) {
            menuIcon.setVisibility(View.GONE);
        }

        // Must run after menuIcon is assigned, since scaleButton posts work to that view.
        scaleButton();
        screenManager.stayAwake();
        screenManager.fullScreen();

        Analytics.init(this);
        rateDialogUtil = new RateDialogUtil(this, this);
        webview = new Webview(this);
        webview.load(this);
        adMob = new AdMob(this);

        adMobBanner = new AdMobBanner(this, this, new IAdMobBanner() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, "Banner failed to load. Error code: " + errorCode);
                admobBannerCanLoad = true;
            }

            @Override
            public void onAdLoaded() {
                admobBannerCanLoad = true;
            }
        });

        // Both calls may start another activity, so on a first run that also hits a cross-promo or
        // rate condition, onboarding opens first.
        showAd();
        showOnboarding();
        Analytics.trackFirebaseEvent(getResources().getString(R.string.analytics_webview_loaded), null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadBanner();
        webview.onResume();
        // Reapplies full-screen mode two seconds after each resume, on top of the call made in
        // onCreate.
        new Handler().postDelayed(() -> screenManager.fullScreen(), 2000);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webview.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webview.onDestroy();
        if (getResources().getBoolean(R.bool.play_services_available)) {
            playServices.disconnect();
        }
    }

    /**
     * Leaving this empty without calling super keeps the activity from finishing on back.
     */
    @Override
    public void onBackPressed() {
        // Back navigation is disabled on the game screen.
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Requests a new banner only if no earlier request is still pending.
        loadBanner();
        scaleButton();
        screenManager.fullScreen();
    }

    /**
     * Cross-promo takes precedence, and the rate dialog is only considered when that branch is not
     * taken. With 6 launches and a threshold of 3, 6 % 3 == 0 starts the countdown when
     * cross-promo is enabled. With 10 launches and a rate count of 5, the dialog shows when rating
     * is enabled and the app is not yet rated. Both divisors must be nonzero, or the modulo throws
     * ArithmeticException.
     */
    private void showAd() {
        int appLaunched = UserPreferences.getInteger(getString(R.string.preferences_app_launch_count), 0);
        boolean appRated = UserPreferences.getBoolean(getString(R.string.preferences_app_rated), false);
        boolean runCrossPromo = UserPreferences.getBoolean(getString(R.string.firebase_crosspromo_enabled), getResources().getBoolean(R.bool.default_crosspromo_enabled));
        int launchThreshold = UserPreferences.getInteger(getString(R.string.firebase_crosspromo_count), getResources().getInteger(R.integer.default_crosspromo_count_launch));
        boolean rateUsEnabled = getResources().getBoolean(R.bool.rate_app_available);

        if ((appLaunched % (launchThreshold)) == 0 && runCrossPromo) {
            // Starts with placeholder text that the timer ticks overwrite.
            Snackbar snackbar = Light.info(findViewById(android.R.id.content), " ", 3000);
            snackbar.show();
            // Ticks every second over three seconds. Integer division truncates the remaining
            // milliseconds to whole seconds for the message.
            new CountDownTimer(3000, 1000) {

                public void onTick(long millisUntilFinished) {
                    snackbar.setText("Ad will be shown in " + millisUntilFinished / 1000 + " seconds");
                }

                public void onFinish() {
                    // CrosspromoActivity opens when the countdown ends.
                    startActivity(new Intent(MainActivity.this, CrosspromoActivity.class));
                }

            }.start();
        }
        else if ((appLaunched % UserPreferences.getInteger(getString(R.string.firebase_rate_pop_count), getResources().getInteger(R.integer.default_rate_us_onapp_launch)) == 0) && rateUsEnabled && !appRated) {
            // Shows the rate dialog after the splash_screen_delay resource, in milliseconds.
            new Handler().postDelayed(() -> rateDialogUtil.show(), getResources().getInteger(R.integer.splash_screen_delay));
        }
    }

    /**
     * An absent flag reads as true, so onboarding opens on the first run only. The flag is cleared
     * before the activity starts.
     */
    private void showOnboarding() {
        if (UserPreferences.getBoolean(getString(R.string.preferences_onboarding), true)) {

            UserPreferences.setBoolean(getString(R.string.preferences_onboarding), false);
            UserPreferences.setBoolean(getString(R.string.preferences_onboarding), false);

            startActivity(new Intent(this, OnboardingActivity.class));

        }
    }

    private void loadBanner() {
        if (admobBannerCanLoad) {
            admobBannerCanLoad = false;

            //  LOAD ADMOB BANNER
            adMobBanner.load();
        }
    }

    public void scaleButton() {
        // Posting defers the sizing until menuIcon has been laid out. The cast requires the icon's
        // parent to be a RelativeLayout.
        menuIcon.post(() -> {
            RelativeLayout.LayoutParams lpMenuIcon = (RelativeLayout.LayoutParams) menuIcon.getLayoutParams();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int heightProportion = getResources().getInteger(R.integer.menu_height_proportion);
            int widthProportion = getResources().getInteger(R.integer.menu_width_proportion);

            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            // Landscape swaps the dimensions so the icon keeps its portrait size. On a 1080x1920
            // display with a height proportion of 10, the height is 192 px in both orientations,
            // taken from heightPixels in portrait and widthPixels in landscape.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                lpMenuIcon.height = height / heightProportion;
                lpMenuIcon.width = width / widthProportion;
            }
            else {
                lpMenuIcon.height = width / heightProportion;
                lpMenuIcon.width = height / widthProportion;
            }

            // For these two flavors only, the bottom margin becomes a quarter of the current
            // display height.
            if (BuildConfig.FLAVOR.equals("crazyeights") || BuildConfig.FLAVOR.equals("maumau")) {
                lpMenuIcon.setMargins(lpMenuIcon.leftMargin, lpMenuIcon.topMargin, lpMenuIcon.rightMargin, height / 4);
            }

            menuIcon.setLayoutParams(lpMenuIcon);
        });
    }
}
