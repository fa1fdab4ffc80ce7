/*
 * Shows an about screen with a slide-in transition and no action bar, and fills tvVersion with the
 * installed app's version name read from PackageManager. The back key and the home item both end
 * in onBackClick, which finishes the activity.
 */
package com.daltezo.mehndidesign;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class About extends AppCompatActivity {
    TextView textGuj;
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        textGuj = findViewById(R.id.text_guj);
        tvVersion = findViewById(R.id.tvVersion);
        try {
            // Flags 0 asks for basic package info. A null versionName leaves the layout's text in
            // place, and a failed lookup is only logged.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (version != null) {
                tvVersion.setText(version);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    public void onBackClick() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home item is handled here; any other item falls through to the default
        // handling.
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackClick();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
