// Stand-in for Play Core's in-app review. As on a device without the Play Store app, asking for a
// review flow fails, so callers fall back to their own prompt.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
	public Task<ReviewInfo> requestReviewFlow() {
		return new Task<>(null, new IllegalStateException("The Play Store app is not installed"));
	}

	public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
		return new Task<>(null, null);
	}
}
