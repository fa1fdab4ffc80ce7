/*
 * Checks the app's start path under Robolectric: the manifest's launcher and application class,
 * the ad flag's timing, the home screen's two taps, About's version and back, and the menu's three
 * choices before and after the countdown runs out. Its two static helpers are shared with
 * DesignScreenTest.
 */
package com.daltezo.mehndidesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The start, the home screen, About and the category menu. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a fresh home screen whose
     * onCreate has just restarted the countdown.
     */
    private final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Clicks the view with that id and returns the screen it started, or null. */
    static Intent click(Activity activity, int id) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees only
        // what this click started, or null if it started nothing.
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static String target(Intent intent) {
        // Works for the explicit intents these screens start; an intent without a component would
        // throw here.
        return intent.getComponent().getClassName();
    }

    @Test
    public void launcherStartsTheAppAndTheAdCountdown() {
        // Asks the package manager which of this package's activities answer MAIN with LAUNCHER;
        // get(0) fails the test if none does.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0).get(0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), launcher);
        assertTrue(RuntimeEnvironment.getApplication() instanceof GlobalClass);
        assertEquals("false", GlobalClass.getInstance().getTimer());

        // Pins the countdown to a one-second window: still "false" at 26 seconds, "true" by 27.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        assertEquals("false", GlobalClass.getInstance().getTimer());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("true", GlobalClass.getInstance().getTimer());
    }

    @Test
    public void homeOpensTheMenuAndAbout() {
        assertEquals(Mehndi_Type.class.getName(), target(click(home, R.id.tvDesigns)));
        assertEquals(About.class.getName(), target(click(home, R.id.tvAbout)));
    }

    @Test
    public void aboutShowsTheVersionAndBackClosesIt() {
        About about = Robolectric.buildActivity(About.class, click(home, R.id.tvAbout)).setup().get();
        assertEquals("1.5", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());

        about.onBackPressed();
        assertTrue(about.isFinishing());
    }

    @Test
    public void menuChoicesStartTheirScreensAtOnceWhenNoAdIsLoaded() {
        // The menu is built from the very intent that home's tap produced.
        Mehndi_Type menu = Robolectric.buildActivity(Mehndi_Type.class, click(home, R.id.tvDesigns)).setup().get();
        FrameLayout banner = menu.findViewById(R.id.ad_view_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);

        assertEquals(Hand_Mehndi.class.getName(), target(click(menu, R.id.tvdipavli)));
        assertEquals(Legs_Mehndi.class.getName(), target(click(menu, R.id.tvnewyear)));
        assertEquals(Kids_Mehndi.class.getName(), target(click(menu, R.id.tvstep)));

        // Past the countdown the gate would show the interstitial, but none is loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(27));
        assertEquals("true", GlobalClass.getInstance().getTimer());
        assertEquals(Hand_Mehndi.class.getName(), target(click(menu, R.id.tvdipavli)));
        // Null shows that the one click started exactly one screen.
        assertNull(shadowOf(menu).getNextStartedActivity());

        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }
}
