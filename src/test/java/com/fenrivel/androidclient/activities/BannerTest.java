/*
 * Checks MainActivity's banner slot. Each resume loads a new AdView while the slot keeps exactly
 * one. A failed load hides the view at zero height, and a later resume retries. Switching the
 * banner off in UserPreferences leaves no adView at all.
 */
package com.fenrivel.androidclient.activities;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.utils.UserPreferences;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    @Test
    public void eachResumeLoadsOneBannerIntoTheSlot() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Drains queued main-thread work so the load has finished before the view is checked.
        shadowOf(Looper.getMainLooper()).idle();
        AdView first = assertBannerShown(controller.get());

        // Pause then resume must replace the banner: assertNotSame proves a new AdView, and
        // assertBannerShown's count proves the old one left the slot.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, assertBannerShown(controller.get()));
    }

    @Test
    public void failedBannerCollapsesAndIsRetriedOnResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // The real unit id is kept for later, and the blank one is set between create and resume
        // so the first load fails.
        String unitId = controller.get().adMobBanner.unitId;
        controller.get().adMobBanner.unitId = "";
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        View failed = controller.get().findViewById(R.id.adView);
        assertEquals(View.GONE, failed.getVisibility());
        // A collapsed banner takes no space: it is GONE with height 0.
        assertEquals(0, failed.getLayoutParams().height);

        controller.get().adMobBanner.unitId = unitId;
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertBannerShown(controller.get());
    }

    @Test
    public void noBannerWhenSwitchedOff() {
        // This is set before the activity is built, so MainActivity sees the switch during its
        // setup.
        UserPreferences.setBoolean(RuntimeEnvironment.getApplication().getString(R.string.firebase_admob_banner_enabled), false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.adView));
    }

    /**
     * Returns the visible banner after checking that its height equals the smart banner height and
     * that its parent holds exactly one AdView among its children.
     */
    private static AdView assertBannerShown(MainActivity activity) {
        AdView banner = activity.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(AdSize.SMART_BANNER.getHeight(), banner.getLayoutParams().height);
        ViewGroup slot = (ViewGroup) banner.getParent();
        int banners = 0;
        for (int i = 0; i < slot.getChildCount(); i++) {
            banners += slot.getChildAt(i) instanceof AdView ? 1 : 0;
        }
        assertEquals(1, banners);
        return banner;
    }
}
