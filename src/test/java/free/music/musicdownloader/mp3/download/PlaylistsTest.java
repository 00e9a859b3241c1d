/*
 * Robolectric tests for MainActivity's playlists page, the favourites screens it opens, the
 * create-playlist dialog, and what Preferences stores. Each test seeds data through Preferences
 * with the application context, then opens the page by clicking its radio button and checks
 * counts, titles and rows. Screens are followed by taking the intent the last click recorded on
 * the shadow activity and building the next activity from it. Two tests call restartProcess and
 * then read data back, to show the stored lists outlive the running app.
 */
package free.music.musicdownloader.mp3.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import free.music.musicdownloader.mp3.download.activities.ItemPlayListActivity;
import free.music.musicdownloader.mp3.download.activities.ListVideoActivity;
import free.music.musicdownloader.mp3.download.activities.MainActivity;
import free.music.musicdownloader.mp3.download.customview.CustomDialog;
import free.music.musicdownloader.mp3.download.models.Artist;
import free.music.musicdownloader.mp3.download.models.Charts;
import free.music.musicdownloader.mp3.download.models.createplaylist.ItemPlayList;
import free.music.musicdownloader.mp3.download.models.createplaylist.PlayList;
import free.music.musicdownloader.mp3.download.utils.Preferences;

/** The playlists page, its list of favourites, and what Preferences keeps. */
public class PlaylistsTest extends AppHost {
    /**
     * Used only to seed and read. After a restart the last test builds a new Preferences, so the
     * data must come from storage rather than from this object.
     */
    private final Preferences prefs = new Preferences();

    private static ItemPlayList track(String id) {
        // Title, thumbnail and channel all derive from the id, so assertions find a seeded track
        // as "Song " plus its id.
        return new ItemPlayList("Song " + id, id, "http://x/" + id + ".jpg", "Channel " + id);
    }

    private MainActivity playlistsPage() throws Exception {
        MainActivity main = startMain();
        // Clicking rdbPlaylist switches MainActivity to the playlists page. The 100 ms idle lets
        // the page fill its counts and lists before assertions.
        main.findViewById(R.id.rdbPlaylist).performClick();
        idleFor(100);
        return main;
    }

    private static Intent openedFrom(Activity activity, int tile) {
        activity.findViewById(tile).performClick();
        // Reading the next started activity consumes that intent, so each tile is clicked right
        // before its intent is read.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens a favourites screen from its tile, checks its title and first row, and opens that row. */
    private static ListVideoActivity openFirstFavourite(MainActivity main, int tile, String title, String first) {
        ItemPlayListActivity screen = Robolectric.buildActivity(ItemPlayListActivity.class,
                openedFrom(main, tile)).setup().get();
        assertEquals(title, text(screen, R.id.tv_title));
        // Row 0 is the first stored favourite, and a click on its item_holder view is what starts
        // the list screen.
        View firstRow = row(screen.findViewById(R.id.rcv_item_video), 0);
        assertEquals(first, text(firstRow, R.id.tv_video_name));
        firstRow.findViewById(R.id.item_holder).performClick();
        return Robolectric.buildActivity(ListVideoActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
    }

    private void createThroughDialog(String name) {
        // Relies on the caller's click having just shown the create dialog, since it takes the
        // latest dialog and casts it to CustomDialog.
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        dialog.getEdittext().setText(name);
        dialog.findViewById(R.id.tv_ok_dialog_create_name_album).performClick();
    }

    @Test
    public void tilesCountWhatWasStoredAndOpenTheirScreens() throws Exception {
        prefs.addRecently(app, track("vid00000001"));
        prefs.addRecently(app, track("vid00000002"));
        prefs.addFavoriteArtist(app, new Artist("Ed Sheeran", "http://x/ed.jpg", "PLaq655wqcKDnUvTOizhqwNCiiF_grL1vh"));
        prefs.addFavoritePlayList(app, new Charts("Brazilia", R.drawable.img_choice_0));
        MainActivity main = playlistsPage();
        // Labels agree with the count, as in "2 Tracks" against "1 Artist" and "1 Playlist".
        assertEquals("2 Tracks", text(main, R.id.tv_count_track1));
        assertEquals("1 Artist", text(main, R.id.tv_count_track2));
        assertEquals("1 Playlist", text(main, R.id.tv_count_track3));

        Intent recent = openedFrom(main, R.id.rll_recent_played);
        assertEquals(ListVideoActivity.class.getName(), recent.getComponent().getClassName());
        ListVideoActivity list = Robolectric.buildActivity(ListVideoActivity.class, recent).setup().get();
        assertEquals("Recently Played", text(list, R.id.tv_title));
        // Row 1 is the second track stored, so recents list in the order they were added.
        assertEquals("Song vid00000002", text(row(list.findViewById(R.id.rcv_item_video), 1), R.id.tv_video_name));

        Intent artists = openedFrom(main, R.id.rl_genre_favorite);
        assertEquals(ItemPlayListActivity.class.getName(), artists.getComponent().getClassName());
        // Artists and charts open the same ItemPlayListActivity; the key inside the "bundle" extra
        // decides which list it shows.
        assertTrue(artists.getBundleExtra("bundle").containsKey("FAVORITE_ARTIST"));
        Intent charts = openedFrom(main, R.id.favorite_play_list);
        assertTrue(charts.getBundleExtra("bundle").containsKey("FAVORITE_PLAYLIST"));
        assertEquals(ItemPlayListActivity.class.getName(),
                openedFrom(main, R.id.rll_my_playlist).getComponent().getClassName());

        // a later store reaches the shown page through the hook the list screens call
        prefs.addRecently(app, track("vid00000003"));
        // After a new store, the page count stays stale until updateRecentPlayed rereads storage,
        // which moves it from 2 to 3.
        main.updateRecentPlayed();
        assertEquals("3 Tracks", text(main, R.id.tv_count_track1));
    }

    @Test
    public void favouritesScreenListsThemAndOpensTheListScreen() throws Exception {
        prefs.addFavoriteArtist(app, new Artist("Ed Sheeran", "http://x/ed.jpg", "PLaq655wqcKDnUvTOizhqwNCiiF_grL1vh"));
        prefs.addFavoritePlayList(app, new Charts("Brazilia", R.drawable.img_choice_0));
        MainActivity main = playlistsPage();

        // An artist row opens a list screen titled with the artist's name.
        ListVideoActivity artistList = openFirstFavourite(main, R.id.rl_genre_favorite, "Favorite Artists", "Ed Sheeran");
        assertEquals("Ed Sheeran", text(artistList, R.id.tv_title));

        ListVideoActivity chartList = openFirstFavourite(main, R.id.favorite_play_list, "Favorite Playlist", "Brazilia");
        RecyclerView rows = chartList.findViewById(R.id.rcv_item_video);
        // A chart row's list fills later, so the test waits until exactly three rows are present.
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
    }

    @Test
    public void createdPlaylistIsListedKeptAfterRestartAndOpensItsTracks() throws Exception {
        prefs.createPlayList(app, new PlayList("Road", 0, Arrays.asList(track("vid00000004"), track("vid00000005"))));
        MainActivity main = playlistsPage();
        RecyclerView list = main.findViewById(R.id.rcv_play_list);

        main.findViewById(R.id.lnl_create_playlist).performClick();
        // An empty name shows a toast and saves nothing: the stored count stays at the single
        // seeded playlist.
        createThroughDialog("");
        assertEquals("Please Enter name play list!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, prefs.getPlayListCustom(app).size());

        main.findViewById(R.id.lnl_create_playlist).performClick();
        createThroughDialog("Gym");
        assertEquals("Added to play list.", ShadowToast.getTextOfLatestToast());
        // The new playlist follows the seeded one at row 1, with a bullet prefix and no tracks.
        assertEquals("•  Gym", text(row(list, 1), R.id.tv_play_list_name));
        assertEquals("0 Tracks", text(row(list, 1), R.id.tv_playlist_count));

        restartProcess();
        main = playlistsPage();
        list = main.findViewById(R.id.rcv_play_list);
        // Both playlists are still there after the restart, and the seeded one keeps row 0 with
        // its two tracks.
        assertEquals(2, list.getAdapter().getItemCount());
        View road = row(list, 0);
        assertEquals("2 Tracks", text(road, R.id.tv_playlist_count));
        road.performClick();
        ListVideoActivity tracks = Robolectric.buildActivity(ListVideoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Road", text(tracks, R.id.tv_title));
        // The opened list is titled with the playlist name, and its tracks keep the stored order,
        // so row 1 is vid00000005.
        assertEquals("Song vid00000005", text(row(tracks.findViewById(R.id.rcv_item_video), 1), R.id.tv_video_name));
    }

    @Test
    public void preferencesKeepListsWithoutRepeatsAndMergeByNameThroughARestart() throws Exception {
        // Before anything is stored, recents and artists come back null, but custom playlists come
        // back as an empty list.
        assertNull(prefs.getRecentlys(app));
        assertNull(prefs.getFavoriteArtist(app));
        assertTrue(prefs.getPlayListCustom(app).isEmpty());

        // Storing a, b, a keeps two entries with b second, so the repeated a is dropped rather
        // than moved to the end.
        for (String id : new String[]{"a", "b", "a"}) prefs.addRecently(app, track(id));
        prefs.createPlayList(app, new PlayList("Mix", 0, Arrays.asList(track("a"))));
        prefs.createPlayList(app, new PlayList("Other", 0, Arrays.asList(track("c"))));
        // A second "Mix" merges into the first: Mix stays at index 0 with tracks [a, b], and
        // "Other" is second.
        prefs.createPlayList(app, new PlayList("Mix", 0, Arrays.asList(track("b"))));
        Artist ed = new Artist("Ed", "i", "p");
        prefs.addFavoriteArtist(app, ed);
        // Adding the same artist twice, and the same chart twice, stores each only once.
        prefs.addFavoriteArtist(app, ed);
        prefs.addFavoritePlayList(app, new Charts("Brazilia", 1));
        prefs.addFavoritePlayList(app, new Charts("Brazilia", 1));

        restartProcess();
        Preferences after = new Preferences();
        List<ItemPlayList> recent = after.getRecentlys(app);
        assertEquals(2, recent.size());
        assertEquals("b", recent.get(1).getVideoId());
        List<PlayList> custom = after.getPlayListCustom(app);
        assertEquals(2, custom.size());
        assertEquals("Mix", custom.get(0).getName());
        assertEquals("b", custom.get(0).getItemPlayLists().get(1).getVideoId());
        assertEquals(1, after.getFavoriteArtist(app).size());
        assertEquals(1, after.getFavoritePlayList(app).size());
    }
}
