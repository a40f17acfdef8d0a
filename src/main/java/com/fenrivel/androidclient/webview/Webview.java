/*
 * Wraps the layout's webview: the constructor finds it and enables JavaScript and DOM storage,
 * load opens the game_index URL, and the owner forwards its resume, pause and destroy calls.
 */
package com.fenrivel.androidclient.webview;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenrivel.androidclient.R;

/**
 * The game's WebView on activity_main, kept in step with its activity's lifecycle.
 */
public class Webview {
	private WebView mWebView;

	public Webview(Activity activity) {
		// The activity's content view must already be set, or no view is found.
		mWebView = activity.findViewById(R.id.webview);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
	}

	public void load(Activity activity) {
		mWebView.loadUrl(activity.getResources().getString(R.string.game_index));
	}

	public void onResume() {
		mWebView.onResume();
	}

	public void onPause() {
		mWebView.onPause();
	}

	public void onDestroy() {
		mWebView.destroy();
	}
}
