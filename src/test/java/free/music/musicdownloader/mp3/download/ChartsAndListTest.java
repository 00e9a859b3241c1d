/*
 * Drives the home screen's charts and artists pages and the list screen against the replacement
 * server's data, with a fresh process per test from AppHost. Robolectric records an activity start
 * instead of launching it, so openList reads the recorded intent and builds the list screen
 * itself. Playback is checked through PlaybackController's queue and position, and stored state is
 * checked through Preferences. The expected counts, titles and ids are the ones the server's data
 * yields, and serveData swaps one data file for a single test.
 */
package free.music.musicdownloader.mp3.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import free.music.musicdownloader.mp3.download.activities.ListVideoActivity;
import free.music.musicdownloader.mp3.download.activities.MainActivity;
import free.music.musicdownloader.mp3.download.player.PlaybackController;
import free.music.musicdownloader.mp3.download.player.VideoItem;
import free.music.musicdownloader.mp3.download.utils.Preferences;

/** The charts page, the artists page and the list screen, and plays through the ad flow. */
public class ChartsAndListTest extends AppHost {
    /**
     * Reads the same stored values the app writes; each call takes the application as its context.
     */
    private final Preferences prefs = new Preferences();

    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /** The list screen that from started, once its rows (if any are expected) have arrived. */
    private static ListVideoActivity openList(Activity from, boolean waitRows) throws Exception {
        // Taking the intent removes it from the recorded queue, so a later call sees the next
        // start; each openList must follow exactly one tap that starts a list screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ListVideoActivity.class.getName(), next.getComponent().getClassName());
        ListVideoActivity screen = Robolectric.buildActivity(ListVideoActivity.class, next).setup().get();
        // With waitRows true, it waits until the list has an adapter and at least one row, failing
        // after about five seconds; false is used where no rows arrive or none are needed.
        if (waitRows) idleUntil(() -> list(screen, R.id.rcv_item_video).getAdapter() != null
                && list(screen, R.id.rcv_item_video).getAdapter().getItemCount() > 0);
        return screen;
    }

    /**
     * Null means nothing was ever queued. Otherwise the entry at the current position is returned;
     * with a queue of three and position 2, that is the third video's id. Any context reaches the
     * same controller instance.
     */
    private static String lastPlayedId(Activity a) {
        List<VideoItem> queue = PlaybackController.getInstance(a).getPlaylist().getVideos();
        return queue.isEmpty() ? null : queue.get(PlaybackController.getInstance(a).getCurrentPosition()).getId();
    }

    /**
     * The first tap, without overlay permission, starts the overlay settings screen and queues
     * nothing; once permission is granted, the same row plays. The event count is taken before
     * both taps, so the asserted event is the first one either tap logged.
     */
    @Test
    public void trendingRowShowsSixAndTapLogsAndPlaysOrAsksForOverlay() throws Exception {
        MainActivity main = startMain();
        idleUntil(() -> list(main, R.id.rcv_trending).getAdapter() != null);
        RecyclerView trending = list(main, R.id.rcv_trending);
        assertEquals(6, trending.getAdapter().getItemCount());
        assertEquals("Ed Sheeran - Paper Lanterns", text(row(trending, 0), R.id.tv_chart));

        int events = analyticsEvents().size();
        row(trending, 0).performClick();
        idleFor(100);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(lastPlayedId(main));

        ShadowSettings.setCanDrawOverlays(true);
        row(trending, 0).performClick();
        idleFor(100);
        assertEquals("vid00000025", lastPlayedId(main));
        List<String> logged = analyticsEvents();
        assertEquals("click_trending", logged.get(events));
    }

    @Test
    public void topHitsBlockAndMoreButtonsOpenTheListInTheirModes() throws Exception {
        MainActivity main = startMain();
        idleUntil(() -> text(main.findViewById(R.id.rll_top_hit), R.id.tv_name_top1).length() > 0);
        assertEquals("Summer Static", text(main.findViewById(R.id.rll_top_hit), R.id.tv_name_top1));
        assertEquals("Sunset Sound", text(main.findViewById(R.id.rll_top_hit), R.id.tv_channel_name_top1));
        int[] thumbs = {R.id.img_top1, R.id.img_top2, R.id.img_top3, R.id.img_top4};
        // Each enhanced-for variable is effectively final, so each lambda waits for its own
        // thumbnail.
        for (int thumb : thumbs) idleUntil(() -> ((ImageView) main.findViewById(thumb)).getDrawable() != null);

        // buttons, titles and rows are matched by index: top hits gives 8 rows and trending 22.
        int[] buttons = {R.id.rll_more_top_hit, R.id.rll_more_trending};
        String[] titles = {"Top Hits", "Trending"};
        int[] rows = {8, 22};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            ListVideoActivity screen = openList(main, true);
            assertEquals(titles[i], text(screen, R.id.tv_title));
            RecyclerView list = list(screen, R.id.rcv_item_video);
            assertEquals(rows[i], list.getAdapter().getItemCount());
        }
    }

    @Test
    public void topHitsBlockShowsAPlaylistOfFewerThanFour() throws Exception {
        // A playlists file with one playlist of only two ids; the block must still fill its first
        // slot, and the list must show exactly those two rows.
        serveData("playlists.txt", "PL9iJ3yomEzdY4UKC29izbo6-m-xP26hGU | vid00000008 vid00000001\n");
        MainActivity main = startMain();
        idleUntil(() -> text(main.findViewById(R.id.rll_top_hit), R.id.tv_name_top1).length() > 0);
        assertEquals("Summer Static", text(main.findViewById(R.id.rll_top_hit), R.id.tv_name_top1));
        main.findViewById(R.id.rll_more_top_hit).performClick();
        assertEquals(2, list(openList(main, true), R.id.rcv_item_video).getAdapter().getItemCount());
    }

    /**
     * The counts are read right after startMain, with no further wait for these two lists.
     */
    @Test
    public void chartAndEditorsChoiceTilesLoadTheTilesPlaylist() throws Exception {
        MainActivity main = startMain();
        RecyclerView charts = list(main, R.id.rcv_charts);
        RecyclerView choice = list(main, R.id.rcv_editor_choice);
        assertEquals(8, charts.getAdapter().getItemCount());
        assertEquals(6, choice.getAdapter().getItemCount());

        // Each entry gives the list, the tile's position, the tile title that the list screen must
        // also show as its title, and the first row's name.
        Object[][] taps = {{charts, 6, "KKBOX", "Night Market Melody"}, {choice, 0, "Brazilia", "Praia Azul"}};
        for (Object[] tap : taps) {
            View tile = row((RecyclerView) tap[0], (Integer) tap[1]);
            assertEquals(tap[2], text(tile, R.id.tv_chart));
            tile.performClick();
            ListVideoActivity screen = openList(main, true);
            assertEquals(tap[2], text(screen, R.id.tv_title));
            assertEquals(tap[3], text(row(list(screen, R.id.rcv_item_video), 0), R.id.tv_video_name));
        }
    }

    /**
     * Position 0 opens a list of two rows. Position 3 produces no rows, so the test waits for the
     * error toast instead; the toast log is reset after the tap but before idling, so an earlier
     * toast cannot satisfy the wait.
     */
    @Test
    public void artistsPageOpensTheArtistsPlaylistOrTheErrorToast() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.rdbArtists).performClick();
        idleFor(100);
        RecyclerView artists = list(main, R.id.rcv_artist);
        assertEquals(21, artists.getAdapter().getItemCount());

        row(artists, 0).performClick();
        ListVideoActivity screen = openList(main, true);
        assertEquals("Ed Sheeran", text(screen, R.id.tv_title));
        assertEquals(2, list(screen, R.id.rcv_item_video).getAdapter().getItemCount());

        assertEquals("Khalid", text(row(artists, 3), R.id.tv_artist));
        row(artists, 3).performClick();
        ShadowToast.reset();
        openList(main, false);
        idleUntil(() -> "Error!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The player bar is forced visible so the test can see a row tap hide it. Positions 1, 1, 2
     * tap one row twice, so two recorded entries show that a repeated tap is stored once; the last
     * tap's video is the one now playing.
     */
    @Test
    public void listRowTapRecordsItOnceStopsRadioAndPlaysThroughTheAdFlow() throws Exception {
        MainActivity main = startMain();
        ShadowSettings.setCanDrawOverlays(true);
        main.findViewById(R.id.lnl_player).setVisibility(View.VISIBLE);
        main.findViewById(R.id.rll_more_top_hit).performClick();
        ListVideoActivity screen = openList(main, true);
        RecyclerView list = list(screen, R.id.rcv_item_video);
        for (int position : new int[]{1, 1, 2}) {
            row(list, position).performClick();
            idleFor(100);
        }
        assertEquals("vid00000002", lastPlayedId(screen));
        assertEquals(View.GONE, main.findViewById(R.id.lnl_player).getVisibility());
        assertEquals(2, prefs.getRecentlys(app).size());

        // Recently played lists what was recorded; its rows play without recording again.
        Intent recent = new Intent(app, ListVideoActivity.class);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putSerializable("RECENT_PLAYED", prefs.getRecentlys(app));
        recent.putExtra("bundle", bundle);
        ListVideoActivity recentScreen = Robolectric.buildActivity(ListVideoActivity.class, recent).setup().get();
        assertEquals("Recently Played", text(recentScreen, R.id.tv_title));
        View first = row(list(recentScreen, R.id.rcv_item_video), 0);
        assertEquals("Midnight Lanterns", text(first, R.id.tv_video_name));
        first.performClick();
        idleFor(100);
        assertEquals(2, prefs.getRecentlys(app).size());
        assertEquals("vid00000001", lastPlayedId(screen));
    }

    /**
     * An empty name shows a toast and stores nothing. The first dialog is still open after the
     * create dialog closes, so its playlist list is read again and shows the new entry with a
     * bullet prefix. Tapping it stores row 0's video and adds no second playlist.
     */
    @Test
    public void moreOptionCreatesAPlaylistAndAddsTheRowToThePickedOne() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.rll_more_top_hit).performClick();
        ListVideoActivity screen = openList(main, true);
        row(list(screen, R.id.rcv_item_video), 0).findViewById(R.id.ic_more_option).performClick();
        android.app.Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.rll_create_playlist).performClick();
        android.app.Dialog create = ShadowDialog.getLatestDialog();
        create.findViewById(R.id.tv_ok_dialog_create_name_album).performClick();
        assertEquals("Please Enter name play list!", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getPlayListCustom(app).isEmpty());

        more.findViewById(R.id.rll_create_playlist).performClick();
        create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.et_name_album)).setText("Road");
        create.findViewById(R.id.tv_ok_dialog_create_name_album).performClick();
        assertEquals("Road", prefs.getPlayListCustom(app).get(0).getName());

        View picked = row(more.findViewById(R.id.rcv_play_list), 0);
        assertEquals("•  Road", text(picked, R.id.tv_play_list_name));
        picked.performClick();
        assertEquals("Added to play list.", ShadowToast.getTextOfLatestToast());
        assertEquals("vid00000008", prefs.getPlayListCustom(app).get(0).getItemPlayLists().get(0).getVideoId());
        assertEquals(1, prefs.getPlayListCustom(app).size());
    }

    /**
     * The trending list stores no favourite. Tapping an artist's favourite twice keeps one entry,
     * and an editor's choice tile is stored as a favourite playlist.
     */
    @Test
    public void favouriteStoresTheArtistOrTheChartOnlyInThoseModes() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.rll_more_trending).performClick();
        openList(main, true).findViewById(R.id.img_favorite).performClick();
        assertNull(prefs.getFavoriteArtist(app));
        assertNull(prefs.getFavoritePlayList(app));

        main.findViewById(R.id.rdbArtists).performClick();
        idleFor(100);
        for (int i = 0; i < 2; i++) {
            row(list(main, R.id.rcv_artist), 0).performClick();
            openList(main, false).findViewById(R.id.img_favorite).performClick();
        }
        assertEquals(1, prefs.getFavoriteArtist(app).size());
        assertEquals("Ed Sheeran", prefs.getFavoriteArtist(app).get(0).getName());

        row(list(main, R.id.rcv_editor_choice), 1).performClick();
        openList(main, false).findViewById(R.id.img_favorite).performClick();
        assertEquals("Russian", prefs.getFavoritePlayList(app).get(0).getTitle());
    }
}
