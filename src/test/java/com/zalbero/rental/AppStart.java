/*
 * Starts the app's launcher activity under Robolectric with native graphics and waits a fixed
 * three seconds while the main looper runs. It then prints every visible text and renders the
 * decor view into a PNG file. The launcher class comes from the package manager's launch intent,
 * so changing the manifest's launcher changes what starts here without any edit to this class.
 */
package com.zalbero.rental;

import android.app.Activity;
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
import java.util.concurrent.Callable;

/**
 * The start command (see README): starts the launcher activity named in the manifest against the stub backend,
 * lets it settle, prints the texts on screen and saves a screenshot to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Keeps a city passed on the command line, otherwise sets the default. This runs before
        // the activity is built, so the app reads the value from its start.
        System.setProperty("stub.location.city", System.getProperty("stub.location.city", "杭州市"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        final Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The condition cannot hold early, so waitUntil keeps idling the main looper and sleeping
        // for the full three seconds. That lets replies delivered from other threads run. Three
        // seconds stays well under waitUntil's 15-second limit.
        final long settled = System.currentTimeMillis() + 3000;
        TestSupport.waitUntil("the screen to settle", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > settled;
            }
        });
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        for (String text : TestSupport.texts(decor)) {
            System.out.println(text);
        }
        // Uses the decor view's size after setup. A zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/start.png");
        // Creates target/screenshots relative to the working directory.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
