/*
 * Wraps one Google API client set up for the Games API and its scope, and logs each connection
 * event. The constructor only stores the context, and setup() builds the client with this object
 * as both its connection and its failure listener. Because connect() and disconnect() work on the
 * client that setup() builds, setup() must run first. The client is a static field, so all
 * instances share it and each later setup() replaces it. A suspended connection is reconnected at
 * once. A failure that has a resolution starts it for a result with the request code below.
 */
package com.fenrivel.androidclient.social;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public class PlayServices implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private Context mContext;

    // Client used to interact with Play Services.
    public static GoogleApiClient mGoogleApiClient;
    /**
     * Request code passed to startResolutionForResult, so the hosting activity can recognise the
     * result of the resolution it gets back.
     */
    public final int REQUEST_CONNECTION_RESOLUTION = 10001;
    private final String TAG = "PlayServices";

    public PlayServices(Context ctx){
        this.mContext = ctx;
    }

    public void setup(){

        mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
    }

    public void connect(){
        try{
            // A client that is null, already connected or still connecting takes the else branch,
            // so connect() is never called twice for one attempt.
            if (mGoogleApiClient != null && !mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
            else {
                Log.d(TAG,"Already Connected");
            }
        }
        catch (Exception ex) {
            Log.d(TAG,ex.getLocalizedMessage());
        }
    }

    public void disconnect(){
        if (mGoogleApiClient.isConnected()) {
            Log.d(TAG,"Disconnecting user..");
            mGoogleApiClient.disconnect();
        }
        else{
            Log.d(TAG,"Can't disconnect. User not connected!");
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d(TAG,"Connected");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG,"Connection Suspended");
        // Reconnects straight away instead of waiting for the client to recover.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG,"Connection Failed");

        if(connectionResult.hasResolution()) {
            try {
                  // Casts the stored context, so the context given to the constructor must be an
                  // Activity for a resolution to start.
                  connectionResult.startResolutionForResult((Activity) mContext, REQUEST_CONNECTION_RESOLUTION);
            }
            catch (IntentSender.SendIntentException e) {
                // Try connecting again.
                mGoogleApiClient.connect();
            }
        }

    }
}
