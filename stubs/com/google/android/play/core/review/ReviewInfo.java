// Stand-in for Play Core's in-app review: what a review flow needs to start.
package com.google.android.play.core.review;

public class ReviewInfo {
}
