// Stand-in for the Light snackbar library (not served): a Material Snackbar styled as information.
package io.github.tonnyl.light;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class Light {
	private static final int INFO_COLOR = 0xFF1976D2;

	public static Snackbar info(View view, CharSequence text, int duration) {
		Snackbar snackbar = Snackbar.make(view, text, duration);
		snackbar.setBackgroundTint(INFO_COLOR);
		snackbar.setTextColor(Color.WHITE);
		return snackbar;
	}
}
