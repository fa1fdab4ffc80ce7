/*
 * Runs as the process's Application, stores itself in the static ourInstance so activities can
 * reach it, and starts loading one interstitial ad that all screens share. Activities read the
 * timer string: they show the ad only when it is "true", and after the ad closes they set it to
 * "false" and call startTimer, which sets it back to "true" 27 seconds later.
 */
package com.daltezo.mehndidesign;

import android.app.Application;
import android.os.Handler;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class GlobalClass extends Application {
    /**
     * Null until onCreate below assigns it; activities reach the shared ad and flags through
     * getInstance.
     */
    public static GlobalClass ourInstance;
    public InterstitialAd mInterstitialAd1;
    int id;
    String banner_id;
    String interstitial_id1;
    String timer;
    String timer_second;
    String app_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public String getInterstitial_id1() {
        return interstitial_id1;
    }

    public static GlobalClass getInstance() {
        return ourInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);

        ourInstance = this;
        // Loading starts here so the ad may already be ready the first time an activity checks
        // isLoaded.
        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId(getResources().getString(R.string.fullpage));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd1.loadAd(adRequest1);
    }


    public void startTimer(){
        // A Handler made this way posts to the calling thread's looper, so the flag changes on
        // that thread after 27000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GlobalClass.getInstance().setTimer("true");
            }
        }, 27000);
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    public void setInterstitial_id1(String interstitial_id1) {
        this.interstitial_id1 = interstitial_id1;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getTimer_second() {
        return timer_second;
    }

    public void setTimer_second(String timer_second) {
        this.timer_second = timer_second;
    }
}
