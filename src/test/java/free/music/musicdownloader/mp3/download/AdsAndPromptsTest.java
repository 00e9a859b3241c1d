/*
 * Robolectric tests built on AppHost helpers (startMain, idleFor, idleUntil, serveData,
 * analyticsEvents) drive MainActivity through video taps, the rate dialog, the update dialog and
 * analytics clicks. serveUpdate serves a config holding one update record built by update. shown
 * returns the latest dialog when it matches a type and is showing. play taps a video and lets
 * posted work run. Each test starts MainActivity and checks results through the shared
 * PlaybackController queue, started intents, toasts, preferences and the recorded analytics
 * events.
 */
package free.music.musicdownloader.mp3.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import free.music.musicdownloader.mp3.download.activities.MainActivity;
import free.music.musicdownloader.mp3.download.ads.UpdateDialog;
import free.music.musicdownloader.mp3.download.customview.CustomDialog_RateApp;
import free.music.musicdownloader.mp3.download.player.PlaybackController;
import free.music.musicdownloader.mp3.download.player.VideoItem;
import free.music.musicdownloader.mp3.download.utils.Ultil_Preference;

/** Rate prompt, update prompt, ad flow and banner, analytics. */
public class AdsAndPromptsTest extends AppHost {
    /** A second replacement server whose config carries the given update record. */
    private void serveUpdate(String update) throws Exception {
        // The record sits under the "update" key of config.json.
        serveData("config.json", "{\"update\":" + update + "}");
    }

    /**
     * For example, update(2, 1, true) gives versionCode 2, status 1, des "Version 2" and force
     * true; the forced-update test reads des back from the dialog text.
     */
    private static String update(int version, int status, boolean force) {
        return "{\"versionCode\":" + version + ",\"status\":" + status
                + ",\"des\":\"Version " + version + "\",\"url\":\"http://store.invalid/app\",\"force\":" + force + "}";
    }

    private static Dialog shown(Class<?> type) {
        // Looks only at the latest dialog: returns null when it is of another type or already
        // dismissed, even if an earlier matching dialog is still open.
        Dialog latest = ShadowDialog.getLatestDialog();
        return type.isInstance(latest) && latest.isShowing() ? latest : null;
    }

    /**
     * Sets only the id and title; the channel and thumbnail stay null.
     */
    private static VideoItem video(int n) {
        VideoItem item = new VideoItem();
        item.setId("vid" + n);
        item.setTitle("Video " + n);
        return item;
    }

    private void play(MainActivity main, int n) throws Exception {
        main.onItemVideoClick(video(n));
        // Idling 50 ms lets work posted by the tap run before the caller asserts.
        idleFor(50);
    }

    @Test
    public void adFlowPlaysEachTapOnceAndPreloadPlaysNothing() throws Exception {
        // Grants the draw-over-apps permission the floating player needs, so a tap goes on to
        // playback.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = startMain();
        idleFor(300);
        // This is the controller's live list, so later size checks see each tap's addition.
        List<VideoItem> queue = PlaybackController.getInstance(app).getPlaylist().getVideos();
        assertTrue(queue.isEmpty());
        View banner = main.findViewById(R.id.rll_banner);
        // The banner is hidden and empty, meaning no ad was filled.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, ((android.view.ViewGroup) banner).getChildCount());

        // No fill, counter not reached, armed, failed load: each tap still plays exactly once.
        for (int n = 1; n <= 3; n++) {
            play(main, n);
            idleFor(100);
            // Each tap appends once and makes the new video current: after the third tap the size
            // is 3 and the position is 2.
            assertEquals(n, queue.size());
            assertEquals(n - 1, PlaybackController.getInstance(app).getCurrentPosition());
        }
        // The rate counter equals the number of taps, 3.
        assertEquals(3, Ultil_Preference.getNumberBackRate(app));
    }

    @Test
    public void ratePromptOnCountedPlayLowStarsMailAndRatingStopsIt() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = startMain();
        // Taps 1 to 3 show no prompt; the fourth does.
        for (int n = 1; n <= 3; n++) {
            play(main, n);
            assertNull(shown(CustomDialog_RateApp.class));
        }
        play(main, 4);
        Dialog first = shown(CustomDialog_RateApp.class);
        assertTrue(first != null);

        // Left without a rating: counting starts over.
        first.onBackPressed();
        for (int n = 5; n <= 7; n++) {
            play(main, n);
            assertNull(shown(CustomDialog_RateApp.class));
        }
        play(main, 8);
        Dialog second = shown(CustomDialog_RateApp.class);
        // The prompt is a new dialog instance, not the first one shown again.
        assertNotSame(first, second);

        // Two stars closes the dialog and opens a mail chooser wrapping a SENDTO intent.
        second.findViewById(R.id.img_rate_star_2).performClick();
        assertFalse(second.isShowing());
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // After low-star feedback, nine more taps, spanning two more counts of four, show no
        // prompt.
        for (int n = 9; n <= 17; n++) {
            play(main, n);
            assertNull(shown(CustomDialog_RateApp.class));
        }
    }

    @Test
    public void highStarsOpenTheStore() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = startMain();
        for (int n = 1; n <= 4; n++) {
            play(main, n);
        }
        // Five stars opens a market-scheme link and stores the rated flag.
        shown(CustomDialog_RateApp.class).findViewById(R.id.img_rate_star_5).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
        assertTrue(Ultil_Preference.isRated(app));
    }

    @Test
    public void forcedUpdateStaysOkOpensLinkCancelClosesApp() throws Exception {
        serveUpdate(update(2, 1, true));
        MainActivity main = startMain();
        idleUntil(() -> shown(UpdateDialog.class) != null);
        Dialog dialog = shown(UpdateDialog.class);
        assertEquals("Version 2", ((TextView) dialog.findViewById(R.id.tv_content_update_version_dialog)).getText().toString());

        // A forced prompt ignores back presses.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_oke_update_version_dialog).performClick();
        assertEquals("http://store.invalid/app", shadowOf(main).getNextStartedActivity().getDataString());
        // On a forced prompt, cancel finishes the activity.
        dialog.findViewById(R.id.btn_cancel_update_version_dialog).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void updatePromptOnlyForNewerVersionWithStatusOneAndOkWithoutStoreToasts() throws Exception {
        // Status 0 gives no prompt even for version 2, and the next case with version 1 and status
        // 1 gives none either.
        serveUpdate(update(2, 0, false));
        startMain();
        idleFor(500);
        assertNull(shown(UpdateDialog.class));

        serveUpdate(update(1, 1, false));
        startMain();
        idleFor(500);
        assertNull(shown(UpdateDialog.class));

        serveUpdate(update(2, 1, false));
        MainActivity main = startMain();
        idleUntil(() -> shown(UpdateDialog.class) != null);
        Dialog dialog = shown(UpdateDialog.class);
        // Makes startActivity fail when no activity handles the intent, so OK shows the
        // app_not_found toast instead of opening the link.
        shadowOf(app).checkActivities(true);
        dialog.findViewById(R.id.btn_oke_update_version_dialog).performClick();
        assertEquals(app.getString(R.string.app_not_found), ShadowToast.getTextOfLatestToast());
        // On a prompt that is not forced, cancel only dismisses it and the activity keeps running.
        dialog.findViewById(R.id.btn_cancel_update_version_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void analyticsEventsSentOnlyWithNetwork() throws Exception {
        MainActivity main = startMain();
        RecyclerView artists = main.findViewById(R.id.rcv_artist);
        List<String> events = analyticsEvents();
        // Counts from a baseline, so events sent during startup do not matter.
        int before = events.size();
        artists.getChildAt(0).performClick();
        events = analyticsEvents();
        assertEquals(before + 1, events.size());
        assertEquals("click_artist", events.get(before));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is only connecting, not connected, and then absent; neither click adds an
        // event, so the count stays at before + 1.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        artists.getChildAt(0).performClick();
        shadowOf(cm).setActiveNetworkInfo(null);
        artists.getChildAt(0).performClick();
        assertEquals(before + 1, analyticsEvents().size());
    }
}
