/*
 * Launches the app as Android would and records where it lands, for a manual start rather than for
 * assertions. start() brings up the backend and the providers through AppLaunch, resolves the
 * launcher activity from the package manager, builds it and gives the background loads time. It
 * then draws the decor view into a bitmap, which it writes as PNG, and writes the visible texts
 * gathered by collectTexts. The server is stopped in finally, so a failed start still frees the
 * port.
 */
package me.melnedor.base.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README, "Start"), not a test: it is left out of `mvn test` and runs with
 * `mvn -B -o test -Dtest=AppStart`. It starts the backend stand-in on the port of api_base_url,
 * then starts the app as Android does: the application that the manifest names (Robolectric makes
 * it before this runs) with the manifest's content providers, then the launcher activity of the
 * manifest. It leaves a screenshot of the
 * screen reached in target/start/screen.png and its visible texts in target/start/texts.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // AppLaunch is a Kotlin object, reached from Java through INSTANCE.
        BackendServer backend = AppLaunch.INSTANCE.backend();
        try {
            Context app = RuntimeEnvironment.getApplication();
            // Gives the intent for the manifest's main launcher activity, or null when there is
            // none.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                throw new IllegalStateException("the manifest names no launcher activity");
            }
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start and resume and makes it visible, so
            // it is laid out before it is drawn.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // The screens load over the network and the database in the background: let them settle.
            for (int i = 0; i < 50; i++) {
                // idle() runs only what is due at the current looper time without moving the
                // clock. The 100 ms sleeps, 5 s in all, give background threads their time.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            View root = activity.getWindow().getDecorView();
            File out = new File("target/start");
            out.mkdirs();
            // The bitmap takes the decor view's laid-out size; the native graphics mode is what
            // makes the draw produce real pixels.
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            try (OutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
                // PNG is lossless, so the quality of 100 is ignored.
                screen.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            List<String> texts = new ArrayList<>();
            // The first line names the activity reached, and the visible texts follow it.
            texts.add(activity.getClass().getName());
            collectTexts(root, texts);
            // Files.write puts each entry on its own line in UTF-8 and replaces any earlier file.
            Files.write(new File(out, "texts.txt").toPath(), texts, StandardCharsets.UTF_8);
            System.out.println(String.join("\n", texts));
        } finally {
            backend.stop();
        }
    }

    /**
     * Depth-first, parent before children. A hidden view cuts off its whole subtree, and empty
     * texts are skipped.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
