package com.fenrivel.androidclient.fragments;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.activities.OnboardingActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnboardingFragmentTest {
    @Test
    public void hostedFragmentWalksThePagesAndFinishesItsActivity() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OnboardingFragment()).commitNow();
        OnboardingActivityTest.assertPagesWalked(host, R.id.container2, R.id.intro_btn_skip2, R.id.intro_btn_next2, R.id.intro_indicator_container2);
    }
}
