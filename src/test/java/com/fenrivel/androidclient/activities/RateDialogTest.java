/*
 * Checks the rating prompt on launch 5. It appears at each game start until the app is rated.
 * Later closes it without rating. A 2-star rating shows a thanks toast and a 4-star rating opens
 * the store page, and both mark the app rated. After that, no dialog appears.
 */
package com.fenrivel.androidclient.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.RatingBar;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.utils.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Preference key of the rated flag, read back after each choice.
     */
    private final String rated = context.getString(R.string.preferences_app_rated);

    @Test
    public void rateLaunchAsksUntilTheAppIsRated() {
        // Onboarding is skipped and the launch count is set to 5, the rate-launch case.
        UserPreferences.setBoolean(context.getString(R.string.preferences_onboarding), false);
        UserPreferences.setInteger(context.getString(R.string.preferences_app_launch_count), 5);

        Dialog dialog = promptOnGameStart();
        // Confirm starts disabled while no stars are set.
        assertFalse(dialog.findViewById(R.id.btn_dialog_confirm).isEnabled());
        dialog.findViewById(R.id.btn_dialog_later).performClick();
        assertFalse(dialog.isShowing());
        // The default of true proves the stored value really is false.
        assertFalse(UserPreferences.getBoolean(rated, true));

        dialog = promptOnGameStart();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(2);
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        // With 2 stars a thanks toast appears, the flag becomes true and the playstore_rating
        // event is logged.
        assertEquals("Thanks for your rating!", ShadowToast.getTextOfLatestToast());
        assertTrue(UserPreferences.getBoolean(rated, false));
        assertTrue(ShadowLog.getLogsForTag("Firebase").stream().anyMatch(log -> log.msg.equals("Logged event: playstore_rating")));

        // Clears the flag so the prompt comes back for the high-rating case.
        UserPreferences.setBoolean(rated, false);
        dialog = promptOnGameStart();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(4);
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        // With 4 stars, the store intent is read from the application's shadow, where started
        // activities are recorded.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id="));
        assertTrue(UserPreferences.getBoolean(rated, false));
        assertFalse(dialog.isShowing());

        // Once the app is rated, a new game start must add no dialog, so the shown count is
        // compared before and after.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(context.getResources().getInteger(R.integer.splash_screen_delay), TimeUnit.MILLISECONDS);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /**
     * Builds a game start, waits splash_screen_delay of looper time, and returns the one new
     * dialog, which must be showing.
     */
    private Dialog promptOnGameStart() {
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(context.getResources().getInteger(R.integer.splash_screen_delay), TimeUnit.MILLISECONDS);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
