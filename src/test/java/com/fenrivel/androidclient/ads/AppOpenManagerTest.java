/*
 * Checks the app-open ad. On a landscape launch 2, the game shows a countdown snackbar and then
 * the ad. On returning to the foreground, AppOpenManager logs onStart but skips the ad on launch
 * 1, on launch 3 and with the interstitial switch off. Going to the background mid-countdown
 * cancels the ad, and a splash destroyed behind the game leaves the ad to the game. Results are
 * read from the AppOpenManager and AppOpenAd log tags.
 */
package com.fenrivel.androidclient.ads;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.activities.MainActivity;
import com.fenrivel.androidclient.activities.SplashActivity;
import com.fenrivel.androidclient.utils.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    private final String launchCount = RuntimeEnvironment.getApplication().getString(R.string.preferences_app_launch_count);
    private final String enabled = RuntimeEnvironment.getApplication().getString(R.string.firebase_admob_interstitial_enabled);

    @Test
    public void appOpenAdShowsOnStartsThatAreNeitherFirstNorCrossPromotion() {
        // Registers the process lifecycle owner so that foreground and background events reach the
        // manager.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        UserPreferences.setInteger(launchCount, 2);
        RuntimeEnvironment.setQualifiers("+land");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TextView countdown = controller.get().findViewById(com.google.android.material.R.id.snackbar_text);
        assertTrue(countdown.getText().toString().startsWith("Ad will be shown in"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, which comes from the +land
        // qualifier.
        assertEquals("Showing blank app open ad (orientation 2) in MainActivity", lastAdLog());

        // Back in the foreground: no ad on a first launch, a cross-promotion launch, or when switched off.
        ShadowLog.clear();
        restart(controller, 1);
        restart(controller, 3);
        UserPreferences.setBoolean(enabled, false);
        restart(controller, 2);
        // The three restarts give three onStart logs and no log deciding whether to show.
        assertEquals(3, managerLogs("onStart"));
        assertEquals(0, managerLogs("Will show ad.") + managerLogs("Can not show ad."));

        // Going to the background during the countdown keeps the ad from showing.
        UserPreferences.setBoolean(enabled, true);
        restart(controller, 2);
        assertEquals(1, managerLogs("Will show ad."));
        // Pauses before the countdown ends, so no ad log appears and lastAdLog returns null.
        controller.pause();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(null, lastAdLog());

        // The splash, destroyed behind the game once it opens, leaves the ad to the game.
        restart(controller, 2);
        // A splash created and then destroyed must not cancel the game's pending ad.
        Robolectric.buildActivity(SplashActivity.class).create().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("Showing blank app open ad (orientation 2) in MainActivity", lastAdLog());
    }

    /**
     * Stops the game, waits 1 s in the background and sets the launch count the next start sees,
     * then restarts and resumes the game into the foreground.
     */
    private void restart(ActivityController<MainActivity> controller, int launch) {
        controller.pause().stop();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        UserPreferences.setInteger(launchCount, launch);
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long managerLogs(String message) {
        return ShadowLog.getLogsForTag("AppOpenManager").stream().filter(log -> log.msg.equals(message)).count();
    }

    private static String lastAdLog() {
        // Returns the message of the newest AppOpenAd log, or null if there is none.
        return ShadowLog.getLogsForTag("AppOpenAd").stream().reduce((first, second) -> second).map(log -> log.msg).orElse(null);
    }
}
