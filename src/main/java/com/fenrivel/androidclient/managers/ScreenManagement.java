package com.fenrivel.androidclient.managers;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Window modes shared by the full-screen activities.
 */
public class ScreenManagement {
	private Activity mActivity;

	public ScreenManagement(Activity activity) {
		mActivity = activity;
	}

	/**
	 * Immersive sticky full screen: status and navigation bars hidden until the user swipes them
	 * back, then hidden again.
	 */
	public void fullScreen() {
		mActivity.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	public void stayAwake() {
		mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
