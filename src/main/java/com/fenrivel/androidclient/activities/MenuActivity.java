/*
 * Menu screen whose two buttons each start HtmlActivity with a boolean extra keyed by the
 * preferences_is_rules string: true asks for the rules page, false for the privacy page.
 */
package com.fenrivel.androidclient.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrivel.androidclient.R;

/**
 * The game's menu: opens the rules or the privacy page in HtmlActivity.
 */
public class MenuActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
	}

	public void onRules(View v) {
		openPage(true);
	}

	public void onPrivacy(View v) {
		openPage(false);
	}

	private void openPage(boolean isRules) {
		Intent intent = new Intent(this, HtmlActivity.class);
		// The key is a string resource rather than a literal, so whoever reads this extra must use
		// that same resource.
		intent.putExtra(getString(R.string.preferences_is_rules), isRules);
		startActivity(intent);
	}
}
