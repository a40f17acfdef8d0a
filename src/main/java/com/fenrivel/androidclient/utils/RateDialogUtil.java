/*
 * Asks the user to rate the app, first through Play's in-app review flow and otherwise through a
 * custom rating dialog. show() picks the path: on API 21 and up it requests review info
 * asynchronously and launches the flow, and if that request fails or the device is older it falls
 * back to showRateDialog(). The dialog appears only when the boolean resource read in the
 * constructor is true. A rating of 4 or more opens the store listing, a lower one shows a toast,
 * and the confirm and later buttons record in preferences whether the app was rated.
 */
package com.fenrivel.androidclient.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Toast;

import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.analytics.Analytics;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

public class RateDialogUtil {
    private Activity activity;
    private Context context;
    private final String TAG = "RateDialogUtil";
    /**
     * Read once from a resource in the constructor; it is unboxed by the check in
     * showRateDialog().
     */
    public Boolean enabled;

    public RateDialogUtil(Activity activity, Context context){
        this.activity = activity;
        this.context = context;
        this.enabled = context.getResources().getBoolean(R.bool.rate_app_available);
    }

    public void show(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            ReviewManager manager = ReviewManagerFactory.create(context);
            // The request runs asynchronously, so the choice between the review flow and the
            // dialog is made only inside the completion listener.
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                    // Nothing to do once the review flow has finished.
                    flow.addOnCompleteListener(task2 -> {
                    });
                } else {
                    // Fall back to the in-app rating dialog.
                    showRateDialog();
                }
            });
        }
        else{
            showRateDialog();
        }
    }

    public void showRateDialog() {
        //Only if allow
        if(enabled) {
            Dialog dialog = new Dialog(context);
            // The window is marked not focusable while it is shown, so showing the dialog doesn't
            // take focus from the activity's window.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            dialog.show();
            // Match the activity's system UI visibility.
            dialog.getWindow().getDecorView().setSystemUiVisibility(this.activity.getWindow().getDecorView().getSystemUiVisibility());

            // Clear the not focusable flag from the window
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            // The layout is set after show(), and the views below are looked up from it.
            dialog.setContentView(R.layout.rateme_layout);
            dialog.setCancelable(true);
            // Back dismisses the dialog, but a tap outside it doesn't.
            dialog.setCanceledOnTouchOutside(false);

            Button dialogLaterButton = dialog.findViewById(R.id.btn_dialog_later);
            Button dialogConfirmButton =  dialog.findViewById(R.id.btn_dialog_confirm);
            RatingBar ratingBar =  dialog.findViewById(R.id.rating_bar);

            dialogLaterButton.setOnClickListener(view -> {
                // Choosing later stores false, not true, under the rated preference key.
                UserPreferences.setBoolean(activity.getResources().getString(R.string.preferences_app_rated), false);
                dialog.dismiss();
            });

            // Any rating change, whether the user made it or not, turns the confirm button on and
            // makes it fully opaque.
            ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> {
                dialogConfirmButton.setEnabled(true);
                dialogConfirmButton.setAlpha(1f);
            });

            dialogConfirmButton.setOnClickListener(view -> {
                try {
                    /* Capture ratings */
                    Bundle params = new Bundle();
                    params.putFloat("Rating", ratingBar.getRating());
                    Analytics.trackFirebaseEvent(activity.getResources().getString(R.string.analytics_playstore_rating), params);
                    // Ratings of 4, 4.5 and 5 open the store listing, and a rating of 3.5 or lower
                    // gets only the toast.
                    if (ratingBar.getRating() >= 4) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.cardgame.offline")));
                    }
                    else{
                        Toast.makeText(context, "Thanks for your rating!", Toast.LENGTH_LONG).show();
                    }

                    // Runs only if nothing above threw, after either the store or the toast path.
                    UserPreferences.setBoolean(activity.getResources().getString(R.string.preferences_app_rated), true);
                    dialog.dismiss();
                }
                catch (Exception e){
                    // If anything in the block throws, the web store page opens instead, and the
                    // preference and dismissal lines are skipped, so the dialog stays open.
                    Log.d(TAG,"Exception "+e.getLocalizedMessage());
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.cardgame.offline")));
                }
            });
        }
    }
}
