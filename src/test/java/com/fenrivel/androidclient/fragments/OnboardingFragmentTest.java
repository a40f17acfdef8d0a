/*
 * Robolectric test that hosts OnboardingFragment in a plain AppCompatActivity, checks that adding
 * it hides the navigation bar, and reuses OnboardingActivityTest's page walk with the fragment's
 * own view ids.
 */
package com.fenrivel.androidclient.fragments;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.activities.OnboardingActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OnboardingFragmentTest {
    @Test
    public void hostedFragmentWalksThePagesAndFinishesItsActivity() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's views and window flags exist
        // before the checks below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OnboardingFragment()).commitNow();
        assertTrue((host.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        OnboardingActivityTest.assertPagesWalked(host, R.id.container2, R.id.intro_btn_skip2, R.id.intro_btn_next2, R.id.intro_indicator_container2);
    }
}
