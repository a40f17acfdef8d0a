/*
 * Firebase messaging service whose only overridden behavior writes each newly issued registration
 * token to the debug log; no message handling is overridden.
 */
package com.fenrivel.androidclient.remote;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class FirebaseMessaging extends FirebaseMessagingService {

    private final String TAG = FirebaseMessaging.class.getSimpleName();

    public FirebaseMessaging() {
    }

    /**
     * Called when a new registration token is generated.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Received new token! " + token);
    }
}
