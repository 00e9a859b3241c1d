/*
 * Robolectric tests for SearchActivity: suggestions while typing, chip searches, results, playing
 * a result, and the error shown when the server can't be reached. Each test opens the screen from
 * MainActivity's search icon by building the activity from the recorded intent. The server address
 * is read from the musicdownloader.server system property, which one test points at a dead port.
 * Playing a result goes through the overlay-permission check: without permission the video is
 * recorded in recents but is not queued until a later OK result arrives.
 */
package free.music.musicdownloader.mp3.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import free.music.musicdownloader.mp3.download.activities.SearchActivity;
import free.music.musicdownloader.mp3.download.models.createplaylist.ItemPlayList;
import free.music.musicdownloader.mp3.download.player.PlaybackController;
import free.music.musicdownloader.mp3.download.player.VideoItem;
import free.music.musicdownloader.mp3.download.player.YoutubePlayerService;
import free.music.musicdownloader.mp3.download.utils.Preferences;

/** Search suggestions, chips, results and playing a result (and the XML/JSON parse rules). */
public class SearchTest extends AppHost {

    private SearchActivity openSearch() throws Exception {
        Activity main = startMain();
        main.findViewById(R.id.img_frg_main__img_search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        // The 100 ms idle lets the screen's initial chips load before tests read them.
        idleFor(100);
        return search;
    }

    private static int count(RecyclerView list) {
        // Returns 0 while no adapter is set, so idleUntil can poll before the first response fills
        // the list.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void typingSuggestsAndASuggestionListsResultsThatPlay() throws Exception {
        // Overlay permission is granted up front, so tapping a result starts the player at once.
        ShadowSettings.setCanDrawOverlays(true);
        SearchActivity search = openSearch();
        EditText field = search.findViewById(R.id.edt_search);
        RecyclerView suggestions = search.findViewById(R.id.rcv_search_suggest);
        RecyclerView results = search.findViewById(R.id.rcv_search);

        field.setText("back");
        idleUntil(() -> count(suggestions) > 0);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        // Suggestion text keeps &, quotes and angle brackets as literal characters, and clearing
        // the field hides the suggestion list.
        assertEquals("Back & Forth \"Live\" <Session>", text(row(suggestions, 0), R.id.tv_suggest));
        field.setText("");
        assertEquals(View.GONE, suggestions.getVisibility());

        field.setText("back");
        idleFor(200);
        row(suggestions, 0).performClick();
        idleUntil(() -> count(results) > 0);
        // Picking a suggestion hides the suggestion list and the top-key section and shows the
        // single matching result.
        assertEquals(View.GONE, suggestions.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.rll_top_key).getVisibility());
        assertEquals(1, count(results));
        View result = row(results, 0);
        assertEquals("Back & Forth \"Live\" <Session>", text(result, R.id.tv_video_name));
        assertEquals("Kite Studio", text(result, R.id.tv_channel_name));

        // Earlier starts are cleared first, so the next started service must be the one from this
        // tap.
        shadowOf(app).clearStartedServices();
        result.performClick();
        idleFor(100);
        List<ItemPlayList> recent = new Preferences().getRecentlys(app);
        // The tapped video is recorded in recents and appended as the queue's last entry.
        assertEquals("vid00000036", recent.get(0).getVideoId());
        List<VideoItem> queue = PlaybackController.getInstance(app).getPlaylist().getVideos();
        assertEquals("vid00000036", queue.get(queue.size() - 1).getId());
        assertEquals(YoutubePlayerService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Without the servers (a dead address): a toast, and the chips stay for another try. */
    @Test
    public void failedSearchShowsErrorAndKeepsTheChips() throws Exception {
        Activity main = startMain();
        main.findViewById(R.id.img_frg_main__img_search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The old address is saved and restored in finally, and the screen is built only after the
        // switch, so its search goes to port 1.
        String served = System.getProperty("musicdownloader.server");
        System.setProperty("musicdownloader.server", "http://127.0.0.1:1/");
        try {
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
            // Tapping chip 1 starts a search that fails with an "Error!" toast, while the top-key
            // section stays visible.
            row(search.findViewById(R.id.rcv_suggest), 1).performClick();
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Error!", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, search.findViewById(R.id.rll_top_key).getVisibility());
        } finally {
            System.setProperty("musicdownloader.server", served);
        }
    }

    /** A chip searches; without the overlay permission a tap records the video, asks for it and plays only once granted. */
    @Test
    public void chipSearchesAndAPlayWaitsForTheOverlayPermission() throws Exception {
        SearchActivity search = openSearch();
        RecyclerView chips = search.findViewById(R.id.rcv_suggest);
        RecyclerView results = search.findViewById(R.id.rcv_search);
        assertEquals("Taylor Swift", text(row(chips, 0), R.id.tv_suggest));
        row(chips, 0).performClick();
        // Tapping a chip copies its text into the search field before the two results arrive.
        assertEquals("Taylor Swift", ((EditText) search.findViewById(R.id.edt_search)).getText().toString());
        idleUntil(() -> count(results) > 0);
        assertEquals(2, count(results));
        assertEquals("Taylor Swift - Porch Light", text(row(results, 1), R.id.tv_video_name));

        row(results, 1).performClick();
        Intent ask = shadowOf(search).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        // Before permission, the tap already records vid00000031 in recents, but the queue stays
        // empty.
        assertEquals("vid00000031", new Preferences().getRecentlys(app).get(0).getVideoId());
        assertEquals(0, PlaybackController.getInstance(app).getPlaylist().getVideos().size());

        // A cancelled result only shows a toast, while an OK result with permission granted queues
        // vid00000031 at position 0.
        shadowOf(search).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals("You need to approve this permission to play video !", ShadowToast.getTextOfLatestToast());
        assertEquals(0, PlaybackController.getInstance(app).getPlaylist().getVideos().size());
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(search).receiveResult(ask, Activity.RESULT_OK, null);
        assertEquals("vid00000031", PlaybackController.getInstance(app).getPlaylist().getVideos().get(0).getId());
    }
}
