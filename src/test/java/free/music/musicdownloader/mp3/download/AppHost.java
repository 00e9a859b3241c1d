package free.music.musicdownloader.mp3.download;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import free.music.musicdownloader.mp3.download.activities.MainActivity;
import free.music.musicdownloader.mp3.download.player.PlaybackController;
import free.music.musicdownloader.mp3.download.player.YoutubePlayerService;
import free.music.musicdownloader.mp3.download.radio.RadioPlayerService;
import stubserver.ReplacementServer;

/**
 * The host's part for the tests, as AppStart does it: the replacement server behind the setting
 * musicdownloader.server, a bound radio service, a media player that prepares any stream, a
 * fresh process for each test (the app's singletons start empty), and time for answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected static ReplacementServer server;
    protected Application app;
    private ReplacementServer dataServer;
    private Path dataDir;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = ReplacementServer.start(0);
            System.setProperty("musicdownloader.server", server.getBaseUrl());
        }
    }

    @Before
    public void setUpHost() throws Exception {
        restartProcess();
        app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        RadioPlayerService radioService = Robolectric.buildService(RadioPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RadioPlayerService.class), radioService.onBind(null));
    }

    @After
    public void restoreServer() {
        if (dataServer != null) {
            dataServer.stop();
            System.setProperty("musicdownloader.server", server.getBaseUrl());
            for (java.io.File file : dataDir.toFile().listFiles()) {
                file.delete();
            }
            dataDir.toFile().delete();
        }
    }

    /**
     * Points the app at a second replacement server whose data has the given file replaced. The
     * server reads the config on each request and the other files when it starts with the first call.
     */
    protected void serveData(String file, String content) throws Exception {
        if (dataDir == null) {
            dataDir = Files.createTempDirectory("server-data");
            for (Path data : Files.newDirectoryStream(Paths.get("stubs/server/data"))) {
                Files.copy(data, dataDir.resolve(data.getFileName()));
            }
        }
        Files.write(dataDir.resolve(file), content.getBytes(StandardCharsets.UTF_8));
        if (dataServer == null) {
            System.setProperty("stubserver.data", dataDir.toString());
            dataServer = ReplacementServer.start(0);
            System.clearProperty("stubserver.data");
            System.setProperty("musicdownloader.server", dataServer.getBaseUrl());
        }
    }

    /** A new process: the app's singletons are created again from what was stored. */
    protected static void restartProcess() throws Exception {
        Field instance = PlaybackController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        YoutubePlayerService.youtubePlayerService = null;
        YoutubePlayerService.isRunning = false;
    }

    /** Runs the main looper, letting network answers arrive, until done holds (fails after 5 s). */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("condition not reached", done.getAsBoolean());
    }

    /** Runs the main looper for about the given time. */
    protected static void idleFor(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** The view of a list's row, laid out as the screen shows it. */
    protected static View row(RecyclerView list, int position) {
        return holder(list, position).itemView;
    }

    protected static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The analytics events this test has logged, oldest first, as the analytics stand-in logs them. */
    protected static List<String> analyticsEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("logEvent: ")) events.add(item.msg.substring("logEvent: ".length()));
        }
        return events;
    }

    /** Starts the launcher activity as Android does. */
    protected MainActivity startMain() throws InterruptedException {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idleFor(300);
        return activity;
    }
}
