/*
 * Shows a full-screen splash layout with the screen kept awake, then starts MainActivity after a
 * configured delay and closes itself, ignoring Back and configuration changes.
 */
package com.fenrivel.androidclient.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.managers.ScreenManagement;

public class SplashActivity extends AppCompatActivity {
	private ScreenManagement screenManagement;
	private final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splashscreen);

		screenManagement = new ScreenManagement(this);
		screenManagement.stayAwake();

		// MainActivity opens after splash_screen_delay (3000 ms), and the splash finishes so it
		// leaves the back stack; a splash destroyed before then opens nothing.
		handler.postDelayed(() -> {
			startActivity(new Intent(this, MainActivity.class));
			finish();
		}, getResources().getInteger(R.integer.splash_screen_delay));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Full-screen mode is reapplied on each resume, not only at creation.
		screenManagement.fullScreen();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}

	/**
	 * Empty body ignores Back, so the splash cannot be left before the delay ends.
	 */
	@Override
	public void onBackPressed() {

	}
}
