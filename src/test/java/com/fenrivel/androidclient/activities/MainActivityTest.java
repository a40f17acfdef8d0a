/*
 * Checks the game screen and the menu. MainActivity loads the bundled game page with JavaScript,
 * hides navigation, logs webview_loaded and connects PlayServices. It keeps a tenth-of-screen menu
 * icon across rotation and forwards pause, resume and destroy to the WebView. The menu then opens
 * the rules and privacy pages in HtmlActivity, each closing on its close button.
 */
package com.fenrivel.androidclient.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.social.PlayServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void gameScreenLoadsTheGameAndFollowsItsActivity() throws IOException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        WebView game = activity.findViewById(R.id.webview);
        ShadowWebView shadowGame = shadowOf(game);
        String page = activity.getString(R.string.game_index);
        assertEquals(page, shadowGame.getLastLoadedUrl());
        activity.getAssets().open(page.replace("file:///android_asset/", "")).close();
        assertTrue(game.getSettings().getJavaScriptEnabled());
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        // The event is found among the log lines under the Firebase tag.
        assertTrue(ShadowLog.getLogsForTag("Firebase").stream().anyMatch(log -> log.msg.equals("Logged event: webview_loaded")));
        assertTrue(PlayServices.mGoogleApiClient.isConnected());

        // The menu icon keeps its size, a tenth of the screen, across rotation.
        ViewGroup.LayoutParams icon = activity.menuIcon.getLayoutParams();
        // The expected size is a tenth of each display dimension, by integer division; for
        // example, a height of 1920 pixels gives 192.
        int height = activity.getResources().getDisplayMetrics().heightPixels / 10;
        int width = activity.getResources().getDisplayMetrics().widthPixels / 10;
        assertEquals(height, icon.height);
        assertEquals(width, icon.width);
        // Switches to landscape qualifiers and delivers the configuration change. The expected
        // values stay the portrait ones, so the icon must keep its pixel size rather than follow
        // the new dimensions.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, activity.getResources().getConfiguration().orientation);
        assertEquals(height, activity.menuIcon.getLayoutParams().height);
        assertEquals(width, activity.menuIcon.getLayoutParams().width);

        controller.pause();
        assertTrue(shadowGame.wasOnPauseCalled());
        controller.resume();
        assertTrue(shadowGame.wasOnResumeCalled());
        // A full teardown must destroy the WebView and disconnect the shared Google API client.
        controller.pause().stop().destroy();
        assertTrue(shadowGame.wasDestroyCalled());
        assertFalse(PlayServices.mGoogleApiClient.isConnected());
    }

    @Test
    public void menuOpensTheRulesAndPrivacyPages() throws IOException {
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Discards the onboarding start so that the next started activity is the menu.
        shadowOf(game).getNextStartedActivity();
        game.menuIcon.performClick();
        Intent menuIntent = shadowOf(game).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menuIntent.getComponent().getClassName());
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup().get();

        menu.findViewById(R.id.rules).performClick();
        assertPage(shadowOf(menu).getNextStartedActivity(), menu.getString(R.string.game_rules_index));
        menu.findViewById(R.id.privacy).performClick();
        // The privacy page path is written out literally, while the rules page comes from the
        // game_rules_index string.
        assertPage(shadowOf(menu).getNextStartedActivity(), "file:///android_asset/pages/privacy.html");
    }

    /**
     * Builds HtmlActivity from the given intent and checks three things: it loaded that page, the
     * page exists among the assets, and close finishes the activity.
     */
    private static void assertPage(Intent intent, String page) throws IOException {
        assertEquals(HtmlActivity.class.getName(), intent.getComponent().getClassName());
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, intent).setup().get();
        WebView view = html.findViewById(R.id.html_view);
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        html.getAssets().open(page.replace("file:///android_asset/", "")).close();
        html.findViewById(R.id.close).performClick();
        assertTrue(html.isFinishing());
    }
}
