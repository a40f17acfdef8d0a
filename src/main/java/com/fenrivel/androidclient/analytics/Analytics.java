/*
 * Wraps Firebase Analytics in static methods: init creates the shared tracker once and sets a
 * flag, and trackFirebaseEvent sends events only after that flag is set, so any event sent before
 * init is silently dropped.
 */
package com.fenrivel.androidclient.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

public class Analytics {

    private static final String TAG = "Firebase";
    /**
     * Set before the token is logged, so a failure while logging the token still leaves tracking
     * enabled.
     */
    private static Boolean firebaseIsInitialized = false;

    private static FirebaseAnalytics firebaseTracker;

    public static void init(Context context) {
        try{
            if (!firebaseIsInitialized) {
                firebaseTracker = FirebaseAnalytics.getInstance(context);
                firebaseIsInitialized = true;
                Log.d(TAG, "Token: " + FirebaseInstanceId.getInstance().getToken());
                Log.d(TAG, "Initialized");
            }
        }
        catch (Exception e)
        {
            Log.d(TAG, "Failed to init");
        }
    }

    public static void trackFirebaseEvent(String event, Bundle params) {
        try{
            if (firebaseIsInitialized) {
                // Callers may pass null; an empty Bundle is sent in its place so logEvent always
                // receives one.
                if(params==null)
                {
                    params = new Bundle();
                }
                firebaseTracker.logEvent(event, params);
                Log.d(TAG,"Logged event: "+event);
            }
        }
        catch (Exception e)
        {
            Log.d(TAG, "Failed to track event"+e.toString());
        }
    }
}
