/*
 * Drives the cross-promotion flow end to end. A game start on launch 3 with onboarding done shows
 * a snackbar countdown, then opens CrosspromoActivity. That activity shows the stored image and
 * opens the stored link on tap. If the image can't load, it falls back to the bundled
 * crosspromo_vipgames image, and close only finishes it.
 */
package com.fenrivel.androidclient.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.utils.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrosspromoActivityTest {
    /**
     * The application context, used to resolve the resource keys that UserPreferences is read and
     * written under.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void crossPromotionLaunchCountsDownThenOpensThePromotion() {
        // Onboarding is marked done so that MainActivity skips it and the next started activity is
        // the promotion.
        UserPreferences.setBoolean(context.getString(R.string.preferences_onboarding), false);
        UserPreferences.setInteger(context.getString(R.string.preferences_app_launch_count), 3);
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView countdown = game.findViewById(com.google.android.material.R.id.snackbar_text);
        // The pattern [0-3] accepts whichever second the countdown shows when it is read.
        assertTrue(countdown.getText().toString().matches("Ad will be shown in [0-3] seconds"));
        // Three seconds of main-looper time let the countdown run out.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent promotion = shadowOf(game).getNextStartedActivity();
        assertEquals(CrosspromoActivity.class.getName(), promotion.getComponent().getClassName());

        // The stored image shows; a tap opens the stored link.
        String image = "android.resource://" + context.getPackageName() + "/drawable/onboard_screen_1";
        // An android.resource URI for a bundled drawable serves as the remote image, so the load
        // succeeds without network. The assertion only requires that it differs from the fallback.
        UserPreferences.setString(context.getString(R.string.firebase_crosspromo_image), image);
        UserPreferences.setString(context.getString(R.string.firebase_crosspromo_url), "https://127.0.0.1/promotion");
        CrosspromoActivity shown = Robolectric.buildActivity(CrosspromoActivity.class, promotion).setup().get();
        assertNotEquals(R.drawable.crosspromo_vipgames, shadowOf(imageOf(shown)).getCreatedFromResId());
        shown.findViewById(R.id.ivSplash).performClick();
        assertEquals("https://127.0.0.1/promotion", shadowOf(shown).getNextStartedActivity().getDataString());
        // After following the link, the promotion finishes itself.
        assertTrue(shown.isFinishing());

        // An image that can't load gives the bundled one; close only finishes.
        UserPreferences.setString(context.getString(R.string.firebase_crosspromo_image), "file:///missing/promotion.png");
        // A file URI to a path that does not exist makes the image load fail, which must bring in
        // the fallback drawable.
        CrosspromoActivity fallback = Robolectric.buildActivity(CrosspromoActivity.class, promotion).setup().get();
        assertEquals(R.drawable.crosspromo_vipgames, shadowOf(imageOf(fallback)).getCreatedFromResId());
        fallback.findViewById(R.id.ivClose).performClick();
        assertTrue(fallback.isFinishing());
        // Closing starts no other activity.
        assertEquals(null, shadowOf(fallback).getNextStartedActivity());
    }

    /** Glide decodes off the main thread and hands the image back to it. */
    private static Drawable imageOf(CrosspromoActivity activity) {
        ImageView view = activity.findViewById(R.id.ivSplash);
        // Polls up to 500 rounds of 10 ms, about five seconds, alternating looper idling with real
        // sleeps because the decode runs on another thread. Returns null if nothing arrived.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return view.getDrawable();
    }
}
