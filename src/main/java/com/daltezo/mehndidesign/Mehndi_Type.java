/*
 * Shows a menu screen whose three text entries open the hand, legs and kids design activities,
 * with an adaptive banner loaded into the ad container. All three entries pass through the same
 * interstitial gate on the GlobalClass singleton. When its timer string is "true" and the ad is
 * loaded, the ad shows and the target activity starts once the ad is closed. Otherwise the
 * activity starts at once. Closing the ad sets the timer to "false", calls startTimer and loads
 * the next ad.
 */
package com.daltezo.mehndidesign;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Mehndi_Type extends AppCompatActivity {
    /**
     * tvHand, tvLegs and tvKids are bound to the views with ids tvdipavli, tvnewyear and tvstep,
     * in that order.
     */
    TextView tvHand, tvLegs, tvKids, textGuj;
    private FrameLayout adContainerView;
    GlobalClass globalVariable;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mehndi_type);

        // Called in onCreate, so it sets the animation of the transition that opens this screen.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();

        }


        globalVariable = GlobalClass.getInstance();

        // The container must be found before showBannerad adds the AdView to it.
        adContainerView = findViewById(R.id.ad_view_container);

        showBannerad();

        tvHand = findViewById(R.id.tvdipavli);
        tvLegs = findViewById(R.id.tvnewyear);
        tvKids = findViewById(R.id.tvstep);
        textGuj = findViewById(R.id.text_guj);


        tvHand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declared final so the ad listener can start the same intent after the ad closes.
                final Intent i1 = new Intent(Mehndi_Type.this, Hand_Mehndi.class);

                try {

                    // When the timer is "true" and the ad is loaded, the activity start waits for
                    // onAdClosed. Every other case starts it now.
                    if (globalVariable.getTimer().equals("true")) {
                        if (globalVariable.mInterstitialAd1.isLoaded()) {

                            globalVariable.mInterstitialAd1.show();

                        } else {

                            startActivity(i1);
                        }

                    } else {
                        startActivity(i1);

                    }
                    // The listener replaces the one set by any earlier tap on the shared
                    // interstitial, so the entry tapped last decides which activity opens on
                    // close.
                    globalVariable.mInterstitialAd1.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            globalVariable.setTimer("false");
                            globalVariable.startTimer();
                            globalVariable.mInterstitialAd1.loadAd(adRequest);
                            startActivity(i1);
                        }
                    });
                } catch (Exception e) {
                    // Exceptions, such as a missing interstitial, are only logged, and the
                    // activity may not open.
                    Log.e("catches", e + "");
                }

            }
        });

        tvLegs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the hand entry, for Legs_Mehndi. The three handlers are copies, so
                // a change must be made in all of them.
                final Intent i1 = new Intent(Mehndi_Type.this, Legs_Mehndi.class);

                try {

                    if (globalVariable.getTimer().equals("true")) {
                        if (globalVariable.mInterstitialAd1.isLoaded()) {

                            globalVariable.mInterstitialAd1.show();

                        } else {

                            startActivity(i1);
                        }

                    } else {
                        startActivity(i1);

                    }
                    globalVariable.mInterstitialAd1.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            globalVariable.setTimer("false");
                            globalVariable.startTimer();
                            globalVariable.mInterstitialAd1.loadAd(adRequest);
                            startActivity(i1);
                        }
                    });
                } catch (Exception e) {
                    Log.e("catches", e + "");
                }

            }
        });
        tvKids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate again, for Kids_Mehndi.
                final Intent i1 = new Intent(Mehndi_Type.this, Kids_Mehndi.class);

                try {

                    if (globalVariable.getTimer().equals("true")) {
                        if (globalVariable.mInterstitialAd1.isLoaded()) {

                            globalVariable.mInterstitialAd1.show();

                        } else {

                            startActivity(i1);
                        }

                    } else {
                        startActivity(i1);

                    }
                    globalVariable.mInterstitialAd1.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            globalVariable.setTimer("false");
                            globalVariable.startTimer();
                            globalVariable.mInterstitialAd1.loadAd(adRequest);
                            startActivity(i1);
                        }
                    });
                } catch (Exception e) {
                    Log.e("catches", e + "");
                }

            }
        });


    }

    @Override
    public void onBackPressed() {
        // Back only finishes this activity; super.onBackPressed is not called.
        onBackClick();
    }
    public void onBackClick() {
        finish();
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Converts the screen width from pixels to dp. For example, 1440 px at density 3.5 gives
        // 411.4, truncated to 411.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Creates the banner, adds it to the container, and sets its size and ad unit before loadAd.
     * The initialization callback is empty, so loading does not wait for it.
     */
    public void showBannerad() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.banner_id));
        adContainerView.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {

            }


            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load hides the banner. A later successful load shows it again.
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {

            }
        });
    }

    @Override
    public void onDestroy() {
        // mAdView is null only if onCreate stopped before showBannerad ran.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

}
