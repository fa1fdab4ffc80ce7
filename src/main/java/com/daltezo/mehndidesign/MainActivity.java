/*
 * Shows the home layout, resets the shared ad flag to "false" and starts its countdown, then wires
 * two taps that each start one screen: the category menu or About.
 */
package com.daltezo.mehndidesign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: opens the category menu or About, and sets the ad countdown going as the
 * ad-closed listeners do.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        GlobalClass globalVariable = GlobalClass.getInstance();
        // The flag is reset before the countdown starts; AppTest finds it still "false" 26 seconds
        // later and "true" by 27.
        globalVariable.setTimer("false");
        globalVariable.startTimer();

        findViewById(R.id.tvDesigns).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Mehndi_Type.class));
            }
        });
        findViewById(R.id.tvAbout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, About.class));
            }
        });
    }
}
