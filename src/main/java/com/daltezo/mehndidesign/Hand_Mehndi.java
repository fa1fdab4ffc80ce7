/*
 * Shows a fixed list of drawable images as swipeable pages in an ExtendedViewPager, with an
 * adaptive banner ad in a container view. A long press stores the page's drawable entry name in
 * the static name field and opens a context menu to share the image, set it as wallpaper or save
 * it as a JPEG. Each action checks the storage write permission; when missing, it is requested
 * with code 1, 2 or 3 and onRequestPermissionsResult reruns the action once granted. Share and
 * save may show the interstitial owned by GlobalClass when its timer flag reads "true".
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
import androidx.viewpager.widget.ViewPager;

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

public class Hand_Mehndi extends AppCompatActivity {

    Context ctx;
    GlobalClass globalVariable;
    /**
     * Drawable entry name of the image last long-pressed, such as "handm5". It is static, so one
     * value is shared by every instance of this activity in the process.
     */
    static String name = "";
    /**
     * MediaStore URI of the copy made for the most recent share; it goes into the share intent as
     * EXTRA_STREAM.
     */
    Uri uriofimage;
    /** The wallpaper or download item that waits for the storage permission. */
    MenuItem pendingItem;
    int counter = 0;
    AdView mAdView;
    /**
     * Container that receives the banner AdView built in showBannerad.
     */
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.Android_main));
            getSupportActionBar().setTitle(R.string.hand);
        }
        // Instance stored by GlobalClass.onCreate; the interstitial and the timer flag used by
        // share and save live there.
        globalVariable = GlobalClass.getInstance();
        adContainerView = findViewById(R.id.ad_view_container);
        // Must come after adContainerView is found, because showBannerad adds the AdView to it.
        showBannerad();

        ctx = this;
        ExtendedViewPager mViewPager = findViewById(R.id.view_pager);

        // Pages are built on demand by TouchImageAdapter.instantiateItem.
        mViewPager.setAdapter(new TouchImageAdapter());

    }


    /**
     * Request codes: 1 share, 2 wallpaper, 3 download; onRequestPermissionsResult runs the action
     * that asked.
     */
    private void checkPermissions() {
        // Share path: without the permission, code 1 is requested and the share is rebuilt from
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1
            );
        } else {
            final Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("image/*");
            // The text carries a store link built from this app's package name, so it follows
            // whatever package is installed.
            i.putExtra(Intent.EXTRA_TEXT, "SAVE, SHARE AND CREATE Mehndi Designs :https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());

            // Turns the long-pressed entry name back into a resource id; getIdentifier returns 0
            // when no drawable has that name.
            int drawableId = getResources().getIdentifier(name, "drawable", getPackageName());

            try {
                // insertImage copies the bitmap into MediaStore and returns its URI string or
                // null; Uri.parse(null) throws, and then nothing is shared.
                uriofimage = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), drawableId), null, null));
            } catch (NullPointerException e) {
                return;
            }
            i.putExtra(Intent.EXTRA_STREAM, uriofimage);
            try {
                // "true".equals tolerates a null flag, which then counts as not ready. When the ad
                // is shown, the share is deferred to the listener below, which starts it after the
                // ad closes.
                if ("true".equals(globalVariable.getTimer())) {
                    if (globalVariable.mInterstitialAd1.isLoaded())
                        globalVariable.mInterstitialAd1.show();
                    else
                        startActivity(i);

                } else
                    startActivity(i);

                // Replaces any listener set earlier on the shared ad, so whichever screen set it
                // last decides what happens on close. Setting it after show() still works because
                // onAdClosed only arrives once the user dismisses the ad.
                globalVariable.mInterstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Resets the flag, restarts the 27-second timer and loads the next ad, so
                        // the next interstitial waits for both the timer and a fresh load.
                        AdRequest adRequest1 = new AdRequest.Builder().build();
                        globalVariable.setTimer("false");
                        globalVariable.startTimer();
                        globalVariable.mInterstitialAd1.loadAd(adRequest1);

                        startActivity(i);

                    }

                });

            } catch (Exception e) {
                Log.e("catches", "" + e);
            }
        }

    }


    /**
     * Replays the action that asked for permission: code 1 rebuilds the share inline, while codes
     * 2 and 3 feed the saved pendingItem back into onContextItemSelected.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults means the request was cancelled; a denial or a cancel
                // drops the action without any message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Same steps as the granted branch of checkPermissions, including deferring
                    // the share behind the interstitial.
                    final Intent i = new Intent(Intent.ACTION_SEND);
                    i.setType("image/*");
                    i.putExtra(Intent.EXTRA_TEXT, "TSAVE, SHARE AND CREATE Mehndi Designs :https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());

                    int drawableId = getResources().getIdentifier(name, "drawable", getPackageName());

                    try {
                        uriofimage = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), drawableId), null, null));
                    } catch (NullPointerException e) {
                        return;
                    }
                    i.putExtra(Intent.EXTRA_STREAM, uriofimage);
                    try {
                        if ("true".equals(globalVariable.getTimer())) {
                            if (globalVariable.mInterstitialAd1.isLoaded())
                                globalVariable.mInterstitialAd1.show();
                            else
                                startActivity(i);
                        } else
                            startActivity(i);
                        globalVariable.mInterstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                AdRequest adRequest1 = new AdRequest.Builder().build();
                                globalVariable.setTimer("false");
                                globalVariable.startTimer();
                                globalVariable.mInterstitialAd1.loadAd(adRequest1);

                                startActivity(i);

                            }


                        });
                    } catch (Exception e) {
                        Log.e("catches", "" + e);
                    }

                }
                return;
            case 2:
            case 3:
                // pendingItem still holds the item tapped before the request; with the permission
                // now granted, onContextItemSelected takes its else branch and does the work.
                if (pendingItem != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    onContextItemSelected(pendingItem);
                return;
        }
    }

    /**
     * Dispatches on the item's title text, not its id, so the titles added in onCreateContextMenu
     * must match these strings. The item is stored first so a permission result can replay it, and
     * returning true marks the selection as handled.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        super.onContextItemSelected(item);
        pendingItem = item;
        if (item.getTitle().equals(getString(R.string.share_img))) {
            checkPermissions();

        }
        // Wallpaper: requests code 2 if needed, otherwise stretches the image to the display size
        // and installs it.
        if (item.getTitle().equals(getString(R.string.setaswallpaper))) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2
                );
            } else {
                WallpaperManager wm = WallpaperManager.getInstance(this);

                Display display = getWindowManager().getDefaultDisplay();
                Point point = new Point();
                // getSize reports the app's usable display area, which may leave out system bars.
                display.getSize(point);
                int screenWidth = point.x;
                int screenHeight = point.y;
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getImageId(this, name));
                // Scales to the exact screen size without keeping the aspect ratio, so a 600x800
                // design on a 1080x1920 screen is stretched 1.8 times wide and 2.4 times tall.
                bitmap = Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight, true);

                try {

                    // Asks for a wallpaper of the bitmap's own size. setBitmap throws IOException
                    // on failure, which skips the toast.
                    wm.suggestDesiredDimensions(bitmap.getWidth(), bitmap.getHeight());
                    wm.setBitmap(bitmap);

                    Toast.makeText(getApplicationContext(), "Your Wallpaer is Changed", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Download: requests code 3 if needed, otherwise writes the image through savePicture.
        if (item.getTitle().equals(getString(R.string.download))) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        3
                );
            } else {

                // The toast appears only when savePicture returns true.
                if (savePicture(BitmapFactory.decodeResource(getResources(), getImageId(this, name)), name))
                    Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    /**
     * Writes name.jpg at JPEG quality 85 to the external storage root, replacing any file of that
     * name, then adds a copy to MediaStore. Returns false on any exception, which is only logged.
     */
    private boolean savePicture(Bitmap bm, String name) {
        // Files go straight into the top of external storage, not into a subfolder.
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root);
        String fname = name + ".jpg";
        File file = new File(myDir, fname);
        try {
            // FileOutputStream truncates an existing file of the same name, so saving the same
            // design twice overwrites the first file.
            FileOutputStream out = new FileOutputStream(file);
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 85, out);
                out.flush();
            } finally {
                out.close();
            }
            // May show the interstitial once the file is written; the save does not wait for the
            // ad.
            showfull();
            // Adds the written file to the media store as a second copy titled with the file name
            // so gallery apps list it. The returned URI is not checked, so true is returned
            // whenever this call does not throw.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // onBackClick finishes the activity before the default back handling runs.
        onBackClick();
        super.onBackPressed();
    }

    public void onBackClick() {
        finish();

    }

    /**
     * Builds the same three items for each image view registered in instantiateItem. Ids 1 to 3
     * and orders 0 to 2 set their position, but onContextItemSelected matches titles only.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(0, 1, 0, getString(R.string.share_img));
        menu.add(0, 2, 1, getString(R.string.setaswallpaper));
        menu.add(0, 3, 2, getString(R.string.download));

    }

    /**
     * A "drawable/" prefix with a null type resolves the same as the type "drawable"; the result
     * is 0 when nothing matches.
     */
    public static int getImageId(Context context, String imageName) {
        return context.getResources().getIdentifier("drawable/" + imageName, null, context.getPackageName());

    }



    class TouchImageAdapter extends PagerAdapter {


        /**
         * Page order is this array order. It has 131 entries, with handm37, handm97 and handm100
         * absent, so from the 37th page on the numbers in the names run ahead of the page numbers.
         */
        int[] images = {
                R.drawable.handm1 ,
                R.drawable.handm2 ,
                R.drawable.handm3 ,
                R.drawable.handm4 ,
                R.drawable.handm5 ,
                R.drawable.handm6 ,
                R.drawable.handm7 ,
                R.drawable.handm8 ,
                R.drawable.handm9 ,
                R.drawable.handm10 ,
                R.drawable.handm11 ,
                R.drawable.handm12 ,
                R.drawable.handm13 ,
                R.drawable.handm14 ,
                R.drawable.handm15 ,
                R.drawable.handm16 ,
                R.drawable.handm17 ,
                R.drawable.handm18 ,
                R.drawable.handm19 ,
                R.drawable.handm20 ,
                R.drawable.handm21 ,
                R.drawable.handm22 ,
                R.drawable.handm23 ,
                R.drawable.handm24 ,
                R.drawable.handm25 ,
                R.drawable.handm26 ,
                R.drawable.handm27 ,
                R.drawable.handm28 ,
                R.drawable.handm29 ,
                R.drawable.handm30 ,
                R.drawable.handm31 ,
                R.drawable.handm32 ,
                R.drawable.handm33 ,
                R.drawable.handm34 ,
                R.drawable.handm35 ,
                R.drawable.handm36 ,
                R.drawable.handm38 ,
                R.drawable.handm39 ,
                R.drawable.handm40 ,
                R.drawable.handm41 ,
                R.drawable.handm42 ,
                R.drawable.handm43 ,
                R.drawable.handm44 ,
                R.drawable.handm45 ,
                R.drawable.handm46 ,
                R.drawable.handm47 ,
                R.drawable.handm48 ,
                R.drawable.handm49 ,
                R.drawable.handm50 ,
                R.drawable.handm51 ,
                R.drawable.handm52 ,
                R.drawable.handm53 ,
                R.drawable.handm54 ,
                R.drawable.handm55 ,
                R.drawable.handm56 ,
                R.drawable.handm57 ,
                R.drawable.handm58 ,
                R.drawable.handm59 ,
                R.drawable.handm60 ,
                R.drawable.handm61 ,
                R.drawable.handm62 ,
                R.drawable.handm63 ,
                R.drawable.handm64 ,
                R.drawable.handm65 ,
                R.drawable.handm66 ,
                R.drawable.handm67 ,
                R.drawable.handm68 ,
                R.drawable.handm69 ,
                R.drawable.handm70 ,
                R.drawable.handm71 ,
                R.drawable.handm72 ,
                R.drawable.handm73 ,
                R.drawable.handm74 ,
                R.drawable.handm75 ,
                R.drawable.handm76 ,
                R.drawable.handm77 ,
                R.drawable.handm78 ,
                R.drawable.handm79 ,
                R.drawable.handm80 ,
                R.drawable.handm81 ,
                R.drawable.handm82 ,
                R.drawable.handm83 ,
                R.drawable.handm84 ,
                R.drawable.handm85 ,
                R.drawable.handm86 ,
                R.drawable.handm87 ,
                R.drawable.handm88 ,
                R.drawable.handm89 ,
                R.drawable.handm90 ,
                R.drawable.handm91 ,
                R.drawable.handm92 ,
                R.drawable.handm93 ,
                R.drawable.handm94 ,
                R.drawable.handm95 ,
                R.drawable.handm96 ,
                R.drawable.handm98 ,
                R.drawable.handm99 ,
                R.drawable.handm101 ,
                R.drawable.handm102 ,
                R.drawable.handm103 ,
                R.drawable.handm104 ,
                R.drawable.handm105 ,
                R.drawable.handm106 ,
                R.drawable.handm107 ,
                R.drawable.handm108 ,
                R.drawable.handm109 ,
                R.drawable.handm110 ,
                R.drawable.handm111 ,
                R.drawable.handm112 ,
                R.drawable.handm113 ,
                R.drawable.handm114 ,
                R.drawable.handm115 ,
                R.drawable.handm116 ,
                R.drawable.handm117 ,
                R.drawable.handm118 ,
                R.drawable.handm119 ,
                R.drawable.handm120 ,
                R.drawable.handm121 ,
                R.drawable.handm122 ,
                R.drawable.handm123 ,
                R.drawable.handm124 ,
                R.drawable.handm125 ,
                R.drawable.handm126 ,
                R.drawable.handm127 ,
                R.drawable.handm128 ,
                R.drawable.handm129 ,
                R.drawable.handm130 ,
                R.drawable.handm131 ,
                R.drawable.handm132 ,
                R.drawable.handm133 ,
                R.drawable.handm134



        };

        @Override
        public int getCount() {
            // The page count equals the array length, so adding a drawable to the array is enough
            // to add a page.
            return images.length;
        }


        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A new view is made for each page. ViewPager keeps only pages near the current one
            // and removes the rest through destroyItem.
            final TouchImageView img = new TouchImageView(container.getContext());
            img.setClickable(true);
            img.setImageResource(images[position]);
            // The tag carries the resource id to the long-click listener, which turns it back into
            // an entry name.
            img.setTag(images[position]);


            img.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // getResourceName gives "package:drawable/entry" and split keeps the entry,
                    // e.g. "com.daltezo.mehndidesign:drawable/handm5" becomes "handm5". It must be
                    // set before openContextMenu so the menu handlers see this image.
                    name = getResources().getResourceName((Integer) v.getTag());
                    name = name.split("/")[1];
                    openContextMenu(img);
                    // PagerAdapter's default getItemPosition is POSITION_UNCHANGED, so this
                    // refresh keeps the existing pages rather than rebuilding them.
                    notifyDataSetChanged();
                    return true;
                }
            });
            // Registration makes this activity the view's context menu listener, and
            // openContextMenu relies on that listener to build the menu.
            registerForContextMenu(img);

            // Fills the pager in both directions so the image view gets the whole page.
            container.addView(img, ViewPager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .MATCH_PARENT);
            return img;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity is the match.
            return view == object;
        }
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp for the adaptive size, e.g. 1080 px at density 2.75 gives 392.7,
        // truncated to 392 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void showBannerad() {
        // Initialises the Mobile Ads SDK with a callback that does nothing, then builds and loads
        // the banner.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.banner_id));
        // The view joins the container before loading, so it is laid out even while the ad is
        // pending.
        adContainerView.addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();


        AdSize adSize = getAdSize();
        // The unit id and the size are both set before loadAd, which the SDK requires.
        mAdView.setAdSize(adSize);

        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        // Attached on the main thread right after loadAd, before load callbacks can be delivered,
        // so results still reach it.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // GONE takes the banner out of the layout on failure so it leaves no empty space;
                // onAdLoaded makes it visible again on a later success.
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

        });
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down; the null check covers a view that
        // was never created.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Shows the shared interstitial during a save when the flag is "true" and an ad is loaded. Its
     * close listener only resets the flag, restarts the timer and reloads, because the file is
     * already saved and nothing else waits on the ad.
     */
    public void showfull() {

        try {
            if (globalVariable.getTimer().equals("true")) {
                if (globalVariable.mInterstitialAd1.isLoaded())
                    globalVariable.mInterstitialAd1.show();
            }
            globalVariable.mInterstitialAd1.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    AdRequest adRequest1 = new AdRequest.Builder().build();
                    globalVariable.setTimer("false");
                    globalVariable.startTimer();
                    globalVariable.mInterstitialAd1.loadAd(adRequest1);
                }

            });

        } catch (Exception e) {
            Log.e("catches", "" + e);
        }

    }
}
