/*
 * Robolectric tests for the floating YouTube player window and the now-playing screen, all driven
 * through the PlaybackController the screens read. Helpers fill that controller's playlist
 * directly. They then find the player service's start among the intents the shadow application
 * recorded, build the service from it, and take its private WebView by reflection. A test can then
 * read the HTML page loaded into the WebView and call the JavaScript bridge's end-of-video method
 * itself. Each test checks the controller's order, position and mode against the views, the page
 * and the service's stop state.
 */
package free.music.musicdownloader.mp3.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import free.music.musicdownloader.mp3.download.activities.ListVideoActivity;
import free.music.musicdownloader.mp3.download.activities.MainActivity;
import free.music.musicdownloader.mp3.download.activities.PlayerActivity;
import free.music.musicdownloader.mp3.download.customview.PlayPauseDrawable;
import free.music.musicdownloader.mp3.download.player.PlaybackController;
import free.music.musicdownloader.mp3.download.player.VideoItem;
import free.music.musicdownloader.mp3.download.player.YoutubePlayerService;
import free.music.musicdownloader.mp3.download.utils.Vari;

/** The floating player window and the now-playing screen. */
public class PlayerTest extends AppHost {

    /**
     * Fetched through getInstance(app) on every call, so helpers and assertions see the same
     * controller whose queue PlayerActivity shows, as the titles checked after queue() confirm.
     */
    private PlaybackController controller() {
        return PlaybackController.getInstance(app);
    }

    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        // A fresh snapshot list on each call, in playlist order, so a copy taken earlier keeps its
        // contents when the queue is later reordered or restored.
        for (VideoItem v : controller().getPlaylist().getVideos()) ids.add(v.getId());
        return ids;
    }

    /** Queues v0..v(n-1) and makes v0 current. */
    private void queue(int n) {
        // Ids run v0, v1, … so queue(4) yields four rows titled "Title 0" to "Title 3" with
        // matching channels.
        for (int i = 0; i < n; i++) {
            VideoItem v = new VideoItem();
            v.setId("v" + i);
            v.setTitle("Title " + i);
            v.setChannelTitle("Channel " + i);
            controller().playNow(v);
        }
        // After the loop, playAtPosition(0) makes v0 current, whatever entry playNow left as
        // current.
        controller().playAtPosition(0);
    }

    /** The next start asked of the player service (the radio's are passed over), or null. */
    private Intent nextPlayerStart() {
        Intent start;
        // Each getNextStartedService call consumes one recorded intent, so this loop drops
        // non-player starts until it finds a player start or runs out and returns null. Starts
        // drained here are gone for later calls, which is why a null result can show that no new
        // start happened.
        do {
            start = shadowOf(app).getNextStartedService();
        } while (start != null && !start.getComponent().getClassName().equals(YoutubePlayerService.class.getName()));
        return start;
    }

    /** Runs the start that was asked of Android, as the system would. */
    private WebView startService() throws Exception {
        Intent start = nextPlayerStart();
        // create() followed by startCommand(0, 1) replays the lifecycle the system would run for
        // the captured intent.
        YoutubePlayerService service = Robolectric.buildService(YoutubePlayerService.class, start)
                .create().startCommand(0, 1).get();
        // The WebView sits in a private field, so it is read by reflection to inspect what the
        // service loaded.
        Field f = YoutubePlayerService.class.getDeclaredField("webView");
        f.setAccessible(true);
        return (WebView) f.get(service);
    }

    private static String page(WebView web) {
        // The data string from the most recent loadDataWithBaseURL call, that is, the generated
        // HTML that tests search for a quoted video id.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private static void videoEnds(WebView web) throws Exception {
        // Looks up the object registered under the JavaScript name "Android" and calls its
        // onVideoEnd by reflection. idleFor(50) then lets the work it posts run before the caller
        // asserts.
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        bridge.getClass().getMethod("onVideoEnd").invoke(bridge);
        idleFor(50);
    }

    /** 0 while the play/pause button shows play, 1 while it shows pause. */
    private static float shape(Activity a) throws Exception {
        // The field is private, and callers compare it with a delta of 0, so they idle past the
        // button's delay and animation before reading it.
        Field progress = PlayPauseDrawable.class.getDeclaredField("progress");
        progress.setAccessible(true);
        return progress.getFloat(((ImageView) a.findViewById(R.id.playpausefloating)).getDrawable());
    }

    private static int colour(Activity a, int id) {
        // The shape's paint colour shows a toggle's state: colorAccent when on, Color.BLACK when
        // off.
        return ((ShapeDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getPaint().getColor();
    }

    @Test
    public void listRowTapAsksForOverlayThenPlaysInTheFloatingWindow() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.rll_more_top_hit).performClick();
        // The list screen is built from the intent that the top-hit tile's click recorded on
        // MainActivity.
        ListVideoActivity screen = Robolectric.buildActivity(ListVideoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv_item_video);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        // Without overlay permission, the tap must first launch the system overlay-permission
        // settings screen.
        row(list, 1).performClick();
        idleFor(100);
        Intent ask = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        // A cancelled result gives a toast and leaves the queue empty.
        shadowOf(screen).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals("You need to approve this permission to play video !", ShadowToast.getTextOfLatestToast());
        assertTrue(ids().isEmpty());

        ShadowSettings.setCanDrawOverlays(true);
        row(list, 1).performClick();
        idleFor(100);
        // Once permission is granted, the same tap starts the player service. The page is loaded
        // with the youtube.com base URL and requests hd720 for vid00000001.
        WebView web = startService();
        assertEquals("https://www.youtube.com", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(page(web).contains("\"vid00000001\"") && page(web).contains("hd720"));

        // The running window plays later taps; a queued video plays where it stands, and its end moves on.
        row(list, 2).performClick();
        idleFor(100);
        row(list, 1).performClick();
        idleFor(100);
        // No new player start is found, so the running window took both taps. Tapping row 1 again
        // leaves two entries rather than adding a duplicate, and the page still shows vid00000001.
        assertNull(nextPlayerStart());
        assertEquals(2, ids().size());
        assertTrue(page(web).contains("\"vid00000001\""));
        videoEnds(web);
        assertTrue(page(web).contains("\"vid00000002\""));

        ViewGroup window = (ViewGroup) web.getParent();
        // In the window layout, child 1 opens PlayerActivity and child 2 makes the service stop
        // itself.
        window.getChildAt(1).performClick();
        assertEquals(PlayerActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        window.getChildAt(2).performClick();
        assertTrue(shadowOf(YoutubePlayerService.youtubePlayerService).isStoppedBySelf());
    }

    @Test
    public void playerShowsTheQueueAndItsControlsPlayMoveAndRemove() throws Exception {
        queue(4);
        // The screen is built before the service starts, so the titles come from the controller's
        // queue alone.
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        WebView web = startService();
        assertEquals("Title 0", text(player, R.id.song_title));
        assertEquals("Channel 0", text(player, R.id.song_artist));
        RecyclerView queue = player.findViewById(R.id.queue_recycler_view);
        assertEquals(4, queue.getAdapter().getItemCount());
        assertEquals("Title 2", text(row(queue, 2), R.id.tv_queue_title));

        // Next, previous and tapping a queue row each update the title and reload the page with
        // the chosen id.
        player.findViewById(R.id.next).performClick();
        assertEquals("Title 1", text(player, R.id.song_title));
        assertTrue(page(web).contains("\"v1\""));
        player.findViewById(R.id.previous).performClick();
        assertEquals("Title 0", text(player, R.id.song_title));
        row(queue, 3).performClick();
        assertEquals("Channel 3", text(player, R.id.song_artist));
        assertTrue(page(web).contains("\"v3\""));

        // The swipe-and-drag callback sits in ItemTouchHelper's private mCallback, taken from the
        // queue's first item decoration, and is called directly instead of simulating gestures.
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ItemTouchHelper.Callback touch = (ItemTouchHelper.Callback) f.get(queue.getItemDecorationAt(0));
        // Current is v3 at position 3. Moving it to 0 gives [v3, v0, v1, v2], and current follows
        // the video to 0. Swiping row 1 then removes v0, leaving current at 0 on v3.
        touch.onMove(queue, holder(queue, 3), holder(queue, 0));
        assertEquals(List.of("v3", "v0", "v1", "v2"), ids());
        assertEquals(0, controller().getCurrentPosition());
        touch.onSwiped(holder(queue, 1), ItemTouchHelper.END);
        assertEquals(List.of("v3", "v1", "v2"), ids());
        assertEquals(0, controller().getCurrentPosition());
        assertEquals(3, queue.getAdapter().getItemCount());

        // Play/pause evaluates togglePlay() in the page. The drawable reads 0 after that tap, 1
        // after next starts a new video, and 0 after the next tap. The 300 ms idles cover the
        // button's delay and animation.
        player.findViewById(R.id.playpausefloating).performClick();
        idleFor(300);
        assertEquals("togglePlay()", shadowOf(web).getLastEvaluatedJavascript());
        assertEquals(0f, shape(player), 0f);
        player.findViewById(R.id.next).performClick();
        idleFor(300);
        assertEquals(1f, shape(player), 0f);
        player.findViewById(R.id.playpausefloating).performClick();
        idleFor(300);
        assertEquals(0f, shape(player), 0f);
    }

    @Test
    public void repeatModesDecideWhatFollowsShuffleKeepsTheCurrentAndAllSurvivesARestart() throws Exception {
        // Starting on the last of three videos (position 2) lets an end show what each repeat mode
        // plays next.
        queue(3);
        controller().playAtPosition(2);
        ActivityController<PlayerActivity> screen = Robolectric.buildActivity(PlayerActivity.class).setup();
        PlayerActivity player = screen.get();
        WebView web = startService();
        int accent = ContextCompat.getColor(app, R.color.colorAccent);

        // No repeat: the last video's end plays nothing more, unless finishOnEnd closes the window.
        videoEnds(web);
        // With no repeat, the end leaves position 2 and stops no service.
        assertEquals(2, controller().getCurrentPosition());
        assertNull(shadowOf(app).getNextStoppedService());
        // finishOnEnd is static and outlives this test, so the finally block restores false even
        // if the assertion fails.
        Vari.finishOnEnd = true;
        try {
            videoEnds(web);
            assertEquals(YoutubePlayerService.class.getName(),
                    shadowOf(app).getNextStoppedService().getComponent().getClassName());
        } finally {
            Vari.finishOnEnd = false;
        }

        // The first click sets mode 1, tints the icon accent, and makes the end of the last video
        // wrap to position 0.
        player.findViewById(R.id.repeat).performClick();
        assertEquals(1, controller().getMode());
        assertEquals(accent, colour(player, R.id.repeat));
        videoEnds(web);
        assertEquals(0, controller().getCurrentPosition());

        // After the second click the icon is black. An end now keeps position 0 but records a new
        // page load, so the current video replays, while next still advances to 1.
        player.findViewById(R.id.repeat).performClick();
        assertEquals(Color.BLACK, colour(player, R.id.repeat));
        Object before = shadowOf(web).getLastLoadDataWithBaseURL();
        videoEnds(web);
        assertEquals(0, controller().getCurrentPosition());
        assertNotSame(before, shadowOf(web).getLastLoadDataWithBaseURL());
        player.findViewById(R.id.next).performClick();
        assertEquals(1, controller().getCurrentPosition());

        assertEquals(Color.BLACK, colour(player, R.id.shuffle));
        // Each of ten shuffle clicks must keep v1 current, wherever the other videos move.
        for (int i = 0; i < 10; i++) {
            player.findViewById(R.id.shuffle).performClick();
            assertEquals("v1", ids().get(controller().getCurrentPosition()));
        }
        // Only after 700 ms of idling is the shuffle icon checked for accent, and the shuffled
        // queue must still hold all three ids.
        idleFor(700);
        assertEquals(accent, colour(player, R.id.shuffle));
        assertTrue(ids().containsAll(List.of("v0", "v1", "v2")));

        List<String> order = ids();
        // The screen is paused and stopped before restartProcess. The queue order, current video
        // v1 and mode 2 must all still hold afterwards.
        screen.pause().stop();
        restartProcess();
        assertEquals(order, ids());
        assertEquals("v1", ids().get(controller().getCurrentPosition()));
        assertEquals(2, controller().getMode());
    }
}
