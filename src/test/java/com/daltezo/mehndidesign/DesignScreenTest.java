/*
 * Drives the design screens the way a user reaches them, home then menu, with native graphics so
 * decoded bitmaps hold real pixels. Pages are found by the drawable id each carries as its tag.
 * Permission tests share one pattern: pick an item while storage is not granted, expect a request,
 * grant it, and check that the picked action, not another, runs. Touch helpers build raw
 * MotionEvents with spaced times and feed them to the pager, which passes them to the page under
 * the finger.
 */
package com.daltezo.mehndidesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/** The design screens: their pagers, zoom, and the long-press menu's share, wallpaper and download. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DesignScreenTest {

    private final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Opens a design screen from the menu, as the user does. */
    private <T extends AppCompatActivity> T open(Class<T> screen, int choice) {
        Intent menuIntent = AppTest.click(home, R.id.tvDesigns);
        Mehndi_Type menu = Robolectric.buildActivity(Mehndi_Type.class, menuIntent).setup().get();
        Intent intent = AppTest.click(menu, choice);
        // Fails early if the menu choice starts some other screen.
        assertEquals(screen.getName(), AppTest.target(intent));
        // visible() attaches the window, so the pager lays out its pages with real sizes; page()
        // and touch dispatch need that.
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    private static ExtendedViewPager pager(Activity screen) {
        return screen.findViewById(R.id.view_pager);
    }

    /** The pager's page for that design. */
    private static TouchImageView page(Activity screen, int design) {
        ExtendedViewPager pager = pager(screen);
        // Only pages the pager has created are children, the current one and its neighbours at
        // ViewPager's default, so a design far from the shown page reaches the error below.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (Integer.valueOf(design).equals(pager.getChildAt(i).getTag()))
                return (TouchImageView) pager.getChildAt(i);
        throw new AssertionError("no page for " + design);
    }

    private static int colour(int design) {
        // Decodes the resource afresh, so the result is the design's own top-left pixel, whatever
        // scaling any view applied.
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), design).getPixel(0, 0);
    }

    private static void assertScreen(Activity screen, int title, int pages, int firstDesign) {
        assertEquals(screen.getString(title), ((AppCompatActivity) screen).getSupportActionBar().getTitle());
        assertEquals(pages, pager(screen).getAdapter().getCount());
        Bitmap shown = ((BitmapDrawable) page(screen, firstDesign).getDrawable()).getBitmap();
        assertEquals(colour(firstDesign), shown.getPixel(0, 0));
        assertTrue(((FrameLayout) screen.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
    }

    /** Long-presses the design's page and picks the menu item with that title. */
    private static void choose(Activity screen, int design, int title) {
        // performLongClick returns false when nothing handled the long press, so this also proves
        // the page has a long-click handler.
        assertTrue(page(screen, design).performLongClick());
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            titles.add(menu.getAdapter().getItem(i).toString());
        // Pins the menu's order to share, wallpaper, download, so the index from indexOf picks the
        // right row.
        assertEquals(List.of(screen.getString(R.string.share_img), screen.getString(R.string.setaswallpaper),
                screen.getString(R.string.download)), titles);
        menu.performItemClick(null, titles.indexOf(screen.getString(title)), 0);
        // Runs work the click posted to the main looper before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void grantStorage() {
        // Grants on the application, so the grant holds for every screen later opened in the same
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The user allows storage when the screen asks for it. */
    private static void allowAsked(Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Drops the permission-request intent that requestPermissions started, so later null
        // checks see only what the grant starts.
        shadowOf(screen).getNextStartedActivity();
        grantStorage();
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    private static MotionEvent touch(long down, int action, float... xy) {
        // xy holds x,y pairs; pointer i gets id i at (xy[2i], xy[2i+1]), so four values give two
        // pointers with ids 0 and 1.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // The trailing arguments leave meta and button state, device, edge flags, source and flags
        // at 0 and precision at 1; the event time is now, while down stays fixed across one
        // gesture.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** One finger dragged across the pager from x1 to x2. */
    private static void drag(ExtendedViewPager pager, float x1, float x2) {
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, x1, 200));
        // Ten moves 20 ms apart give the pager's velocity tracker real elapsed time; from 250 to
        // 50 the x runs 230, 210, ..., 50.
        for (int step = 1; step <= 10; step++) {
            SystemClock.sleep(20);
            pager.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / 10, 200));
        }
        pager.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, x2, 200));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void handAndLegsScreensPageThroughTheirDesigns() {
        assertScreen(open(Hand_Mehndi.class, R.id.tvdipavli), R.string.hand, 131, R.drawable.handm1);
        assertScreen(open(Legs_Mehndi.class, R.id.tvnewyear), R.string.legs, 104, R.drawable.footm1);
    }

    @Test
    public void kidsScreenSwipesAndActsOnAKidsDesign() throws Exception {
        Kids_Mehndi kids = open(Kids_Mehndi.class, R.id.tvstep);
        assertScreen(kids, R.string.kids, 6, R.drawable.kidsm1);

        // A 200 px drag to the left on an unzoomed design turns to the next page, because
        // TouchImageView reports no horizontal scroll while the design fits the view.
        drag(pager(kids), 250, 50);
        assertEquals(1, pager(kids).getCurrentItem());

        grantStorage();
        choose(kids, R.drawable.kidsm2, R.string.download);
        // The packed colours are compared as numbers within 0x030303, slack for JPEG's lossy
        // coding.
        assertEquals(colour(R.drawable.kidsm2), BitmapFactory.decodeFile(
                new File(Environment.getExternalStorageDirectory(), "kidsm2.jpg").getPath()).getPixel(0, 0), 0x030303);
    }

    @Test
    public void aZoomedDesignPansBeforeThePageTurns() {
        Hand_Mehndi hand = open(Hand_Mehndi.class, R.id.tvdipavli);
        ExtendedViewPager pager = pager(hand);
        TouchImageView design = page(hand, R.drawable.handm1);
        float[] fitted = new float[9];
        design.getImageMatrix().getValues(fitted);

        // A pinch, two fingers spreading apart.
        long down = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 60, 60));
        // The pointer index goes in the action's upper bits: index 1 went down at (260,300) while
        // index 0 stays at (60,60).
        pager.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 60, 260, 300));
        // Each step moves the fingers apart; their span grows from about 312 px (200 by 240) to
        // about 492 px (300 by 390), near 1.57 times, under the 4 times cap.
        for (int step = 1; step <= 5; step++)
            pager.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 60 - 10 * step, 60 - 10 * step, 260 + 10 * step, 300 + 20 * step));
        // Index 1 lifts, so TouchImageView follows the finger left at index 0, at (10,10).
        pager.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 310, 400));
        pager.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, 10, 10));
        float[] zoomed = new float[9];
        design.getImageMatrix().getValues(zoomed);
        assertTrue(zoomed[0] > fitted[0] * 1.3f);
        // Zoomed, the design's right edge lies past the view's, so canScrollHorizontally(1) is
        // true and the pager leaves such a drag to the page.
        assertTrue(design.canScrollHorizontally(1));

        // A drag now pans the design and leaves the page where it is.
        drag(pager, 200, 160);
        float[] panned = new float[9];
        design.getImageMatrix().getValues(panned);
        assertEquals(0, pager.getCurrentItem());
        // Value 2 of the matrix is its x translation; a 40 px leftward drag moves it by -40,
        // within 1 px.
        assertEquals(zoomed[2] - 40, panned[2], 1f);

        // Long-press still opens the design's menu.
        assertTrue(design.performLongClick());
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shareSendsTheChosenDesignOnceStorageIsAllowed() {
        Legs_Mehndi legs = open(Legs_Mehndi.class, R.id.tvnewyear);

        // Not yet allowed: the permission is asked, and a denial runs nothing.
        choose(legs, R.drawable.footm1, R.string.share_img);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(legs).getLastRequestedPermission().requestedPermissions[0]);
        // Discards the request intent so the null check below sees only what the denial starts.
        shadowOf(legs).getNextStartedActivity();
        // Delivers a denial with request code 1 and nothing granted, so the screen must start
        // nothing.
        legs.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(legs).getNextStartedActivity());

        // A grant runs the share.
        allowAsked(legs);
        assertShare(shadowOf(legs).getNextStartedActivity());

        // Once allowed, the menu shares at once.
        choose(legs, R.drawable.footm2, R.string.share_img);
        assertShare(shadowOf(legs).getNextStartedActivity());
    }

    private static void assertShare(Intent share) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.daltezo.mehndidesign"));
        // A "media" authority shows the stream is a MediaStore content URI, not a file path.
        assertEquals("media", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
    }

    @Test
    public void setAsWallpaperStretchesTheChosenDesignToTheDisplay() {
        // Legs runs first, without storage, and its grant then holds on the application, so the
        // hand screen sets the wallpaper with no request.
        for (Activity screen : new Activity[]{open(Legs_Mehndi.class, R.id.tvnewyear), open(Hand_Mehndi.class, R.id.tvdipavli)}) {
            int design = screen instanceof Legs_Mehndi ? R.drawable.footm2 : R.drawable.handm2;
            choose(screen, design, R.string.setaswallpaper);
            if (screen instanceof Legs_Mehndi) {
                // Not yet allowed: the wallpaper, not the share, follows the grant.
                allowAsked(screen);
                assertNull(shadowOf(screen).getNextStartedActivity());
            }
            Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM);
            Point display = new Point();
            screen.getWindowManager().getDefaultDisplay().getSize(display);
            assertEquals(display.x, wallpaper.getWidth());
            assertEquals(display.y, wallpaper.getHeight());
            // The centre pixel must still carry the design's colour after stretching.
            assertEquals(colour(design), wallpaper.getPixel(display.x / 2, display.y / 2));
            assertEquals("Your Wallpaer is Changed", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void downloadSavesTheChosenDesignAsJpeg() throws Exception {
        Hand_Mehndi hand = open(Hand_Mehndi.class, R.id.tvdipavli);
        File root = Environment.getExternalStorageDirectory();

        // Not yet allowed: the permission is asked, and the download, not the share, follows the grant.
        choose(hand, R.drawable.handm1, R.string.download);
        assertFalse(new File(root, "handm1.jpg").exists());
        assertEquals(0, ShadowToast.shownToastCount());
        allowAsked(hand);
        assertTrue(new File(root, "handm1.jpg").exists());
        assertNull(shadowOf(hand).getNextStartedActivity());

        choose(hand, R.drawable.handm2, R.string.download);
        File saved = new File(root, "handm2.jpg");
        try (FileInputStream in = new FileInputStream(saved)) {
            // 0xFF 0xD8 is JPEG's start-of-image marker, so the file is JPEG whatever its name
            // says.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        assertEquals(colour(R.drawable.handm2), BitmapFactory.decodeFile(saved.getPath()).getPixel(0, 0), 0x030303);
        // Insert 0 was handm1's; insert 1 must carry handm2.jpg as its display name.
        assertEquals("handm2.jpg", shadowOf(hand.getContentResolver()).getInsertStatements().get(1)
                .getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());

        // A folder now holds the name: nothing is written, and no success is shown.
        assertTrue(new File(root, "handm1.jpg").delete() && new File(root, "handm1.jpg").mkdir());
        choose(hand, R.drawable.handm1, R.string.download);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
