/*
 * Shows either the game rules or the bundled privacy page in a WebView, chosen by a boolean intent
 * extra.
 */
package com.fenrivel.androidclient.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fenrivel.androidclient.R;

public class HtmlActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html);

        WebView webview = findViewById(R.id.html_view);
        // Callers must pass extras, since getExtras() returns null otherwise. A false or absent
        // flag selects the privacy page.
        boolean isRules = getIntent().getExtras().getBoolean(getResources().getString(R.string.preferences_is_rules));

        if (isRules) {
            webview.loadUrl(getResources().getString(R.string.game_rules_index));
        } else {
            webview.loadUrl("file:///android_asset/pages/privacy.html");
        }
    }

    /**
     * Its public single-View signature matches what a layout onClick attribute requires.
     */
    public void onClose(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
