/*
 * Full-screen promotional screen that shows one image. The image address and the tap-through link
 * come from UserPreferences, where App stores remote configuration, with string resources as
 * defaults. Tapping the image opens the link through an ACTION_VIEW intent and closes the screen,
 * while the close icon only closes it.
 */
package com.fenrivel.androidclient.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenrivel.androidclient.R;
import com.fenrivel.androidclient.managers.ScreenManagement;
import com.fenrivel.androidclient.utils.UserPreferences;

public class CrosspromoActivity extends AppCompatActivity {
    ScreenManagement screenManagement;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crosspromo);


        ImageView closeBtn = findViewById(R.id.ivClose);
        ImageView ivSplash = findViewById(R.id.ivSplash);

        screenManagement = new ScreenManagement(this);

        closeBtn.setOnClickListener(view -> closeActivity());

        // Falls back to the default_crosspromo_image resource when no remote value has been stored
        // yet.
        String imgUrl = UserPreferences.getString(getResources().getString(R.string.firebase_crosspromo_image),getResources().getString(R.string.default_crosspromo_image));
        // Glide caches the loaded image on disk. If loading fails, the bundled crosspromo_vipgames
        // drawable is shown instead.
        Glide.with(ivSplash).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.crosspromo_vipgames).into(ivSplash);

        ivSplash.setOnClickListener(view -> redirect());

        screenManagement.fullScreen();
    }

    public void redirect() {
        try {
            // startActivity throws when no installed app can handle the view intent, for example
            // for a malformed link. The catch then opens a fixed store address instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UserPreferences.getString(getResources().getString(R.string.firebase_crosspromo_url),getResources().getString(R.string.default_crosspromo_url)))));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zariba.vipklaverjas")));
        }
        // Finishes in both paths, so returning from the opened link does not bring the promo back.
        this.finish();
    }

    public void closeActivity() {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
