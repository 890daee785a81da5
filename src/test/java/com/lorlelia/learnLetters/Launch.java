/*
 * Queries the package manager for MAIN/LAUNCHER activities of this package and builds each one by
 * reflection from its resolved class name. After the main looper has idled for a second, it walks
 * the decor view to print button labels, then renders the decor view into a bitmap saved as PNG.
 * Nothing is asserted, so it reports instead of checking.
 */
package com.lorlelia.learnLetters;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a device would: opens each launcher activity of the manifest, lets the
 * one-second start-up delay pass, prints the menu's buttons and saves a screenshot under target/.
 * Not part of the test run; start it with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.lorlelia.learnLetters");
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            // Class.forName needs the activity on the test classpath, and asSubclass throws
            // ClassCastException if the manifest entry is not an Activity.
            Activity menu = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println(info.loadLabel(pm) + " (" + info.activityInfo.name + "):");
            View root = menu.getWindow().getDecorView();
            print(root);
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            // The pattern keeps the next-to-last dotted segment:
            // "com.lorlelia.learnLetters.English.MainActivity2" becomes "English", giving
            // target/menu-English.png.
            String file = "target/menu-" + info.activityInfo.name.replaceAll(".*\\.(\\w+)\\.\\w+$", "$1") + ".png";
            // Try-with-resources closes the stream even if compress fails; the target directory
            // must already exist, or FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream(file)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  screenshot: " + file);
        }
    }

    /**
     * Only Button views are printed; recursion goes through ViewGroups, and other leaf views are
     * skipped silently.
     */
    private static void print(View view) {
        if (view instanceof Button) {
            System.out.println("  [" + ((Button) view).getText() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
