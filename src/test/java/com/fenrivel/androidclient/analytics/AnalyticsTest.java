/*
 * Robolectric tests of the analytics wiring: Analytics must not log Firebase events tracked before
 * init, and the FirebaseMessaging service must be declared for messaging events and log each new
 * token. Both tests read their results back through ShadowLog.
 */
package com.fenrivel.androidclient.analytics;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.fenrivel.androidclient.remote.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Test
    public void eventsAreLoggedOnlyAfterInit() {
        // This call comes before init on purpose; nothing may be logged for it.
        Analytics.trackFirebaseEvent("before_init", null);
        Analytics.init(RuntimeEnvironment.getApplication());
        Analytics.trackFirebaseEvent("after_init", null);
        // This is checked only after the second event, so the first must still be missing even
        // once init has run.
        assertFalse(logged("Firebase", "Logged event: before_init"));
        assertTrue(logged("Firebase", "Logged event: after_init"));
    }

    @Test
    public void messagingServiceIsDeclaredAndLogsANewToken() {
        Context context = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(event, 0);
        // Only the first match is compared, so FirebaseMessaging must be the first service
        // resolved for this action in the app's package.
        assertEquals(FirebaseMessaging.class.getName(), services.get(0).serviceInfo.name);

        // setupService creates the service and runs onCreate before onNewToken is called directly.
        Robolectric.setupService(FirebaseMessaging.class).onNewToken("token-1");
        assertTrue(logged("FirebaseMessaging", "Received new token! token-1"));
    }

    private static boolean logged(String tag, String message) {
        // The message must match in full, so any extra text in the log line makes this false.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }
}
