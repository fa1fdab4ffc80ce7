/*
 * Finds the launcher activity the way the system would, starts it with a matching MAIN intent,
 * draws its whole window into a bitmap and saves that as a PNG, printing the absolute path. It
 * runs as a JUnit test so that Robolectric supplies the Android classes.
 */
package com.daltezo.mehndidesign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of a start, not a test: `mvn -q test -Dtest=StartApp` launches the activity
 * that the manifest names as launcher, lets its screen draw, and writes it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String launcher = app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName()), 0).get(0).activityInfo.name;
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(app, launcher);
        // Class.forName gives Class<?>, hence the unchecked cast; visible() attaches the window so
        // it is laid out with a real size.
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(launcher), intent).setup().visible().get();

        View window = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this relies on the layout that visible()
        // produced.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // Resolved against the working directory and made absolute, so the printed path is
        // unambiguous.
        File file = new File("target/start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file);
    }
}
