/*
 * Robolectric test of the application's start. Creating the app counts one launch, and once the
 * remote settings fetch completes, each ad and cross-promotion setting is stored in the app's
 * SharedPreferences. A second onCreate raises the count to two.
 */
package com.fenrivel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.fenrivel.androidclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void eachStartCountsALaunchAndStoresTheRemoteSettings() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Opens the same package-named file that UserPreferences.init opens, so the test reads
        // exactly what the app stored.
        SharedPreferences preferences = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        String launchCount = app.getString(R.string.preferences_app_launch_count);
        // Robolectric already ran onCreate once while building the application, so the count is 1.
        assertEquals(1, preferences.getInt(launchCount, 0));

        // The fetch completes on the main thread; with no console the defaults are stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, preferences.getBoolean(app.getString(R.string.firebase_admob_enabled), false));
        assertEquals(true, preferences.getBoolean(app.getString(R.string.firebase_admob_banner_enabled), false));
        assertEquals(true, preferences.getBoolean(app.getString(R.string.firebase_admob_interstitial_enabled), false));
        assertEquals(true, preferences.getBoolean(app.getString(R.string.firebase_crosspromo_enabled), false));
        // Integer and string settings must equal the bundled default resources, since no fetched
        // values replace them.
        assertEquals(app.getResources().getInteger(R.integer.default_rate_us_onapp_launch), preferences.getInt(app.getString(R.string.firebase_rate_pop_count), 0));
        assertEquals(app.getResources().getInteger(R.integer.default_crosspromo_count_launch), preferences.getInt(app.getString(R.string.firebase_crosspromo_count), 0));
        assertEquals(app.getString(R.string.default_crosspromo_url), preferences.getString(app.getString(R.string.firebase_crosspromo_url), null));
        assertEquals(app.getString(R.string.default_crosspromo_image), preferences.getString(app.getString(R.string.firebase_crosspromo_image), null));

        // Calling onCreate directly simulates another start on the same preferences, so the count
        // goes from 1 to 2.
        app.onCreate();
        assertEquals(2, preferences.getInt(launchCount, 0));
    }
}
