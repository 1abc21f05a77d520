/*
 * Plays the app's launch under Robolectric against a local AppServer, started on the port in the
 * appserver.port system property, or 0 when that is unset. The JVM HTTP proxy properties point at
 * that server before any activity exists. The launcher activity is then resolved from the package
 * manager, built, and the main looper is pumped for about a second. The visible texts are printed,
 * the same root view is drawn into target/start/screen.png, and the finally block stops the server
 * even when a step throws.
 */
package com.obvonor.tmp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import tmpserver.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: what Android does when the app's icon is tapped, played by Robolectric.
 * Starts the server replacement on 127.0.0.1, points the JVM proxy setting at it, lets Robolectric create the
 * Application from the manifest, launches the launcher activity, prints the screen's visible texts and writes
 * target/start/screen.png.  Run: mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start(Integer.getInteger("appserver.port", 0));
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port is read back from the server rather than reusing the requested value, which may
        // be 0.
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0);
            // Takes the first match of the MAIN/LAUNCHER query, which setPackage limits to this
            // app; an app without a launcher activity fails here with IndexOutOfBoundsException.
            String name = found.get(0).activityInfo.name;
            launcher.setClassName(RuntimeEnvironment.getApplication(), name);
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launcher)
                    .setup().get();
            // Twenty rounds of a 50 ms sleep and a looper idle give about one second for answers
            // from background threads to be posted and run before the screen is read.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("== " + name + " ==");
            printTexts(root);
            // The qualifiers give a 360x640 dp screen at xhdpi, two pixels per dp, so a decor view
            // filling the window yields a 720x1280 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start/screen.png");
            png.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("screen: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first walk: a view that is not VISIBLE returns before its children, so a GONE or
     * INVISIBLE container hides its whole subtree; an empty EditText prints its hint in brackets,
     * and empty text prints nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString();
            if (text.isEmpty() && view instanceof EditText && textView.getHint() != null) {
                text = "[" + textView.getHint() + "]";
            }
            if (!text.isEmpty()) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
