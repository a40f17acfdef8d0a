/*
 * Checks SplashActivity, the launcher entry. It keeps the screen on in full screen, starts
 * MainActivity exactly 3000 ms after its setup began, then finishes. When recreated mid-wait, it
 * starts the game only once.
 */
package com.fenrivel.androidclient.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void launcherShowsSplashThenOpensTheGameAfterThreeSeconds() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

        // The clock is read before setup, so the wait is measured from when the splash was made.
        long created = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertTrue((splash.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);

        // Advances to 2999 ms after creation, minus whatever time setup already used; for example,
        // if setup took 0 ms this idles 2999 ms, one short of the delay.
        ShadowLooper.idleMainLooper(created + 2999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The last millisecond reaches 3000 ms, when the game must start.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashMadeAnewWhileWaitingOpensTheGameOnce() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Recreates after 1 s of the 3 s wait; the old instance's timer must not start a second
        // game.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        controller.recreate();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(MainActivity.class.getName(), application.getNextStartedActivity().getComponent().getClassName());
        // Null proves there was only one MainActivity start across both instances.
        assertNull(application.getNextStartedActivity());
    }
}
