/*
 * Shows drawable designs in a pager, one per page, and a long-press on a page opens a context menu
 * to share that image, set it as wallpaper or save it. The long-press stores the image's resource
 * entry name in the static field name, and each menu action resolves that name back to a drawable.
 * Each action needs WRITE_EXTERNAL_STORAGE first. When the permission is missing, the action only
 * requests it, and onRequestPermissionsResult resumes the action after a grant. Sharing and saving
 * pass through the interstitial held by the GlobalClass singleton, whose timer string decides
 * whether the ad shows. An adaptive banner is loaded into the ad container.
 */
package com.daltezo.mehndidesign;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Legs_Mehndi extends AppCompatActivity {
    /**
     * Media store URI of the last image inserted for sharing; each share overwrites it.
     */
    Uri uriofimage;
    /** The wallpaper or download item that waits for the storage permission. */
    MenuItem pendingItem;
    Context ctx;
    AdView mAdView;
    int counter = 0;
    /**
     * Entry name of the last long-pressed image, e.g. footm12 for R.drawable.footm12. It is empty
     * until the first long-press, and being static it is shared by every instance of this
     * activity.
     */
    static String name = "";
   private FrameLayout adContainerView;
    /**
     * Singleton that holds the shared interstitial ad and the timer flag that gates it.
     */
    GlobalClass globalVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.Android_main));
            getSupportActionBar().setTitle(R.string.legs);
        }

        ctx = this;
        globalVariable = GlobalClass.getInstance();


        // The container must be found before showBannerad runs, because that method adds the
        // AdView to it.
        adContainerView = findViewById(R.id.ad_view_container);

        showBannerad();
        ExtendedViewPager mViewPager = findViewById(R.id.view_pager);
        mViewPager.setAdapter(new TouchImageAdapter());
    }


    /**
     * Starts the share flow. Without the permission it only requests it under code 1, and the
     * grant handler repeats the share. With the permission it inserts the drawable named by name
     * into the media store and sends it through ACTION_SEND.
     */
    private void checkPermissions() {


        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);

        } else {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, "SAVE, SHARE AND CREATE Mehndi Designs :https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());

            // getIdentifier returns 0 when no drawable has this name.
            int resId = getResources().getIdentifier(name, "drawable", getPackageName());
            try {
                // If insertImage returns null, Uri.parse throws NullPointerException and nothing
                // is shared.
                uriofimage = Uri.parse(MediaStore.Images.Media.insertImage(this.getContentResolver(), BitmapFactory.decodeResource(getResources(), resId), null, null));
            } catch (NullPointerException e) {
                return;
            }
            intent.putExtra(Intent.EXTRA_STREAM, uriofimage);
            try {

                // When the timer is "true" and an interstitial is loaded, the ad shows and the
                // share waits for onAdClosed below. In every other case the share starts at once.
                if (globalVariable.getTimer().equals("true")) {
                    if (globalVariable.mInterstitialAd1.isLoaded()) {

                        globalVariable.mInterstitialAd1.show();

                    } else {

                        startActivity(intent);
                    }

                } else {
                    startActivity(intent);

                }
                // This replaces any earlier listener on the shared interstitial, so the most
                // recent caller's intent is the one started on close. Installing it after show()
                // still works, because onAdClosed fires only when the user dismisses the ad.
                // Closing sets the timer to "false", calls startTimer and loads the next ad, so
                // the gate has an ad ready next time.
                globalVariable.mInterstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        globalVariable.setTimer("false");
                        globalVariable.startTimer();
                        globalVariable.mInterstitialAd1.loadAd(adRequest);
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
                // Any exception here, such as a missing interstitial, is only logged, and the
                // share may not start.
                Log.e("catches", e + "");
            }

        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Request codes: 1 share, 2 wallpaper, 3 download; a grant continues with the one that asked.
        switch (requestCode) {
            case 1: {

                // An interrupted request yields an empty array and is treated like a denial. A
                // denial ends without any message.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Repeats the granted branch of checkPermissions, so a change to the share
                    // flow must be made in both places.
                    final Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_TEXT, "TSAVE, SHARE AND CREATE Mehndi Designs :https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());

                    int resId = getResources().getIdentifier(name, "drawable", getPackageName());
                    try {
                        uriofimage = Uri.parse(MediaStore.Images.Media.insertImage(this.getContentResolver(), BitmapFactory.decodeResource(getResources(), resId), null, null));
                    } catch (NullPointerException e) {
                        return;
                    }
                    intent.putExtra(Intent.EXTRA_STREAM, uriofimage);
                    try {

                        if (globalVariable.getTimer().equals("true")) {
                            if (globalVariable.mInterstitialAd1.isLoaded()) {

                                globalVariable.mInterstitialAd1.show();

                            } else {

                                startActivity(intent);
                            }

                        } else {
                            startActivity(intent);

                        }
                        globalVariable.mInterstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                AdRequest adRequest = new AdRequest.Builder().build();
                                globalVariable.setTimer("false");
                                globalVariable.startTimer();
                                globalVariable.mInterstitialAd1.loadAd(adRequest);
                                startActivity(intent);
                            }
                        });
                    } catch (Exception e) {
                        Log.e("catches", e + "");
                    }


                }
                return;
            }
            case 2:
            case 3:
                // Replays the saved menu item. onContextItemSelected now finds the permission
                // granted and carries out the wallpaper or download action.
                if (pendingItem != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    onContextItemSelected(pendingItem);
                return;

        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        super.onContextItemSelected(item);
        // Recorded for every selection, share included, but only request codes 2 and 3 read it
        // back.
        pendingItem = item;


        // Items are matched by title, not by id. The three checks are independent ifs, so each
        // title must stay distinct.
        if (item.getTitle().equals(getString(R.string.share_img))) {

            checkPermissions();

        }

        if (item.getTitle().equals(getString(R.string.setaswallpaper))) {

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            } else {
                try {

                    WallpaperManager myWallpaperManager = WallpaperManager.getInstance(Legs_Mehndi.this);

                    // The display size is the target size for the wallpaper bitmap.
                    Display mdisp = getWindowManager().getDefaultDisplay();
                    Point mdispSize = new Point();
                    mdisp.getSize(mdispSize);
                    int maxX = mdispSize.x;
                    int maxY = mdispSize.y;

                    Bitmap bm = BitmapFactory.decodeResource(getResources(), getImageId(this, name));
                    // The bitmap is scaled to exactly the display size, whatever its source shape.
                    // For example, a 1080x1920 screen gives a 1080x1920 bitmap, so its aspect
                    // ratio follows the screen.
                    Bitmap adjustedBitmap = Bitmap.createScaledBitmap(bm, maxX, maxY, true);

                    // Asks the wallpaper manager for the same size as the bitmap, so it is shown
                    // without further scaling.
                    myWallpaperManager.suggestDesiredDimensions(adjustedBitmap.getWidth(), adjustedBitmap.getHeight());

                    myWallpaperManager.setBitmap(adjustedBitmap);
                    Toast.makeText(getApplicationContext(), "Your Wallpaer is Changed", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    // An IOException from setBitmap is only printed, and no message is shown.
                    e.printStackTrace();
                }

            }

        }
        if (item.getTitle().equals(getString(R.string.download))) {

            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        3);
            } else {

                // savePicture catches its own exceptions and returns false then.
                if (savePicture(BitmapFactory.decodeResource(getResources(), getImageId(this, name)), name))
                    Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
            }

        }

        return true;
    }

    /**
     * Writes filename + ".jpg" at the root of external storage as JPEG at quality 85, replacing
     * any file of that name, then adds a copy to the media store. Returns false if any step throws.
     */
    private boolean savePicture(Bitmap bitmap, String filename) {
        String imagePath = Environment.getExternalStorageDirectory().toString();

        File fileimage = new File(imagePath, filename + ".jpg");

        try {
            OutputStream out = new FileOutputStream(fileimage);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);


                out.flush();
            } finally {
                // Closing in finally releases the stream even when compress or flush throws. The
                // exception then reaches the outer catch, which returns false.
                out.close();
            }

            // The interstitial may show over the screen once the file is written and before the
            // media store copy is made.
            showfull();

            // The value returned by insertImage is ignored. Success is reported whenever nothing
            // throws.
            MediaStore.Images.Media.insertImage(getContentResolver(), fileimage.getAbsolutePath(), fileimage.getName(), fileimage.getName());
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // onBackClick already calls finish; super.onBackPressed then runs the default back
        // handling as well.
        onBackClick();
        super.onBackPressed();
    }
    public void onBackClick() {
        finish();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Ids 1 to 3 and order 0 to 2 fix the menu order. Selection is matched by these titles,
        // not by the ids.
        menu.add(0, 1, 0, getString(R.string.share_img));
        menu.add(0, 2, 1, getString(R.string.setaswallpaper));
        menu.add(0, 3, 2, getString(R.string.download));

    }

    /**
     * Builds a new TouchImageView for each page from the images array and keeps the drawable id in
     * the view's tag for the long-press handler.
     */
    class TouchImageAdapter extends PagerAdapter {

        /**
         * The order of this array is the page order in the pager.
         */
        private int[] images = {
                R.drawable.footm1,
                R.drawable.footm2,
                R.drawable.footm3,
                R.drawable.footm4,
                R.drawable.footm5,
                R.drawable.footm6,
                R.drawable.footm7,
                R.drawable.footm8,
                R.drawable.footm9,
                R.drawable.footm10,
                R.drawable.footm11,
                R.drawable.footm12,
                R.drawable.footm13,
                R.drawable.footm14,
                R.drawable.footm15,
                R.drawable.footm16,
                R.drawable.footm17,
                R.drawable.footm18,
                R.drawable.footm19,
                R.drawable.footm20,
                R.drawable.footm21,
                R.drawable.footm22,
                R.drawable.footm23,
                R.drawable.footm24,
                R.drawable.footm25,
                R.drawable.footm26,
                R.drawable.footm27,
                R.drawable.footm28,
                R.drawable.footm29,
                R.drawable.footm30,
                R.drawable.footm31,
                R.drawable.footm32,
                R.drawable.footm33,
                R.drawable.footm34,
                R.drawable.footm35,
                R.drawable.footm36,
                R.drawable.footm38,
                R.drawable.footm39,
                R.drawable.footm40,
                R.drawable.footm41,
                R.drawable.footm42,
                R.drawable.footm43,
                R.drawable.footm44,
                R.drawable.footm45,
                R.drawable.footm46,
                R.drawable.footm47,
                R.drawable.footm48,
                R.drawable.footm49,
                R.drawable.footm50,
                R.drawable.footm51,
                R.drawable.footm52,
                R.drawable.footm53,
                R.drawable.footm54,
                R.drawable.footm55,
                R.drawable.footm56,
                R.drawable.footm57,
                R.drawable.footm58,
                R.drawable.footm59,
                R.drawable.footm60,
                R.drawable.footm61,
                R.drawable.footm62,
                R.drawable.footm63,
                R.drawable.footm64,
                R.drawable.footm65,
                R.drawable.footm66,
                R.drawable.footm67,
                R.drawable.footm68,
                R.drawable.footm69,
                R.drawable.footm70,
                R.drawable.footm71,
                R.drawable.footm72,
                R.drawable.footm73,
                R.drawable.footm74,
                R.drawable.footm75,
                R.drawable.footm76,
                R.drawable.footm77,
                R.drawable.footm78,
                R.drawable.footm79,
                R.drawable.footm80,
                R.drawable.footm81,
                R.drawable.footm82,
                R.drawable.footm83,
                R.drawable.footm84,
                R.drawable.footm85,
                R.drawable.footm86,
                R.drawable.footm87,
                R.drawable.footm88,
                R.drawable.footm89,
                R.drawable.footm90,
                R.drawable.footm91,
                R.drawable.footm92,
                R.drawable.footm93,
                R.drawable.footm94,
                R.drawable.footm95,
                R.drawable.footm96,
                R.drawable.footm98,
                R.drawable.footm99,
                R.drawable.footm100,
                R.drawable.footm101,
                R.drawable.footm102,
                R.drawable.footm103,
                R.drawable.footm104,
                R.drawable.footm105,
                R.drawable.footm106

        };

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            final TouchImageView img = new TouchImageView(container.getContext());
            img.setClickable(true);
            img.setImageResource(images[position]);

            // The tag carries the drawable id so the long-press can look up its resource name.
            img.setTag(images[position]);

            img.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // getResourceName returns the form package:drawable/footm12, and splitting on
                    // "/" keeps footm12.
                    name = getResources().getResourceName((Integer) v.getTag());


                    name = name.split("/")[1];

                    openContextMenu(img);
                    notifyDataSetChanged();
                    return true;
                }
            });

            // Registering the view lets openContextMenu build the menu through
            // onCreateContextMenu.
            registerForContextMenu(img);
            container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the view itself as the page key, so destroyItem can remove
            // it directly, and isViewFromObject compares by identity.
            container.removeView((View) object);
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * Looks up "drawable/" + imageName, e.g. drawable/footm12, in this package. getIdentifier
     * returns 0 when there is no match.
     */
    public static int getImageId(Context context, String imageName) {

        return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());
    }


    //BANNER AD................................................

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Converts the width from pixels to dp. For example, 1080 px at density 2.75 gives 392.7,
        // truncated to 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    public void showBannerad() {
        // The initialization callback is empty, so the banner request below goes ahead without
        // waiting for it.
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
        // The ad size and ad unit are set before loadAd, which needs both.
        mAdView.setAdSize(adSize);
        mAdView.loadAd(adRequest);
        // Load results arrive asynchronously. The banner stays hidden after a failed load and
        // becomes visible once an ad loads.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {

            }


            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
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

    /**
     * Shows the interstitial only when the timer is "true" and an ad is loaded. Unlike the share
     * flow, no action waits for it to close. On close the listener resets the timer to "false",
     * calls startTimer and loads the next ad.
     */
    public void showfull() {


        try {

            if (globalVariable.getTimer().equals("true")) {

                if (globalVariable.mInterstitialAd1.isLoaded()) {
                    globalVariable.mInterstitialAd1.show();

                }


            }

            globalVariable.mInterstitialAd1.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    globalVariable.setTimer("false");
                    globalVariable.startTimer();
                    globalVariable.mInterstitialAd1.loadAd(adRequest);
                }
            });
        } catch (Exception e) {
            Log.e("catches", e + "");
        }

    }
}
