/*
 * Runs the app's start screen outside a device, as a plain program rather than through a build's
 * test task. main starts a replacement server, publishes its address through a system property,
 * and hands one of two JUnit classes to JUnitCore. NativeStart and PlainStart differ only in their
 * graphics mode and share the single test in the abstract Start. That test binds the radio
 * service, launches the manifest's launcher activity, gives the looper about four seconds, draws
 * one frame, then walks the view tree printing visible text. The process exit code reports whether
 * the test passed.
 */
package free.music.musicdownloader.mp3.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;

import free.music.musicdownloader.mp3.download.radio.RadioPlayerService;
import stubserver.ReplacementServer;

/**
 * The start (README): starts the replacement server, points the app at it through the setting
 * musicdownloader.server, then does the host's part under Robolectric: the manifest's Application,
 * the launcher activity from getLaunchIntentForPackage, time for the network answers, and prints
 * the texts the screen shows. Where Robolectric's native graphics run (linux x86_64) it writes a
 * PNG of the screen.
 */
public class AppStart {

    /**
     * True only when os.name contains "linux" in any case and os.arch is exactly amd64 or x86_64;
     * for example "Linux" with "amd64" gives true, while "Mac OS X" with "aarch64" gives false. It
     * decides both which runner class main picks and whether the PNG is written.
     */
    static final boolean NATIVE_GRAPHICS = System.getProperty("os.name").toLowerCase().contains("linux")
            && System.getProperty("os.arch").matches("amd64|x86_64");

    public static void main(String[] args) throws Exception {
        ReplacementServer server = ReplacementServer.start(0);
        // Set before JUnitCore runs, in the same JVM, so the app under test can read the server's
        // address throughout the run.
        System.setProperty("musicdownloader.server", server.getBaseUrl());
        System.out.println("Replacement server: " + server.getBaseUrl());
        // JUnitCore collects failures instead of throwing them, so their traces are printed below
        // by hand.
        Result result = new JUnitCore().run(NATIVE_GRAPHICS ? NativeStart.class : PlainStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        // The server is stopped first; the exit status is 0 only when every test in the run
        // passed, otherwise 1.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Start is abstract and carries no runner, so it only runs through these two subclasses, and
     * main passes exactly one of them to JUnitCore.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class NativeStart extends Start {
    }

    @RunWith(RobolectricTestRunner.class)
    public static class PlainStart extends Start {
    }

    /** A phone screen of common size. */
    @Config(qualifiers = "w411dp-h891dp")
    public abstract static class Start {
        @Test
        public void start() throws Exception {
            // A device's media player prepares any stream it is given.
            ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
            Application app = RuntimeEnvironment.getApplication();
            // The system creates a bound service on bindService.
            RadioPlayerService radioService = Robolectric.buildService(RadioPlayerService.class).create().get();
            // Registered before the activity is built, so any bindService call for this component
            // made during setup receives this service's binder.
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, RadioPlayerService.class), radioService.onBind(null));
            // The launcher class is taken from the manifest's launch intent rather than named
            // here; the unchecked cast assumes the manifest entry is an Activity.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // 400 rounds of 10 ms give about four seconds of looper time; the real sleep in each
            // round lets answers from other threads arrive before the next round runs.
            for (int i = 0; i < 400; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
            View root = activity.getWindow().getDecorView();
            // A frame drawn as a display would draw it (this also ends running scrolls).
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // The bitmap takes the decor view's laid-out size, so the view must already have a
            // non-zero width and height, or createBitmap fails.
            root.draw(new Canvas(bitmap));
            System.out.println("Screen of " + launcher.getSimpleName() + ":");
            printTexts(root);
            if (NATIVE_GRAPHICS) {
                // Resolved against the working directory; the target directory must already exist,
                // or opening the stream throws.
                File png = new File("target/start-screen.png").getAbsoluteFile();
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Screenshot: " + png);
            }
        }

        /**
         * A view counts as on screen when it overlaps the root horizontally and its top lies above
         * the root's bottom; nothing checks its bottom edge. With a root 1000 wide, x -50 and
         * width 40 give -10, so the view is off screen; x 990 passes.
         */
        private static boolean onScreen(View view) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            View root = view.getRootView();
            return at[0] + view.getWidth() > 0 && at[0] < root.getWidth() && at[1] < root.getHeight();
        }

        /**
         * Pre-order, depth-first walk. A view that is not shown ends the walk for its whole
         * subtree. Any TextView subclass with non-empty text that is on screen is printed, so
         * button labels appear too.
         */
        private static void printTexts(View view) {
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0
                    && onScreen(view)) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
