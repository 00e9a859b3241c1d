/*
 * Checks that the home screen opens on the charts page, that the four bottom buttons and the pager
 * keep each other in step in both directions, and that the search icon starts the search screen.
 */
package free.music.musicdownloader.mp3.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import org.junit.Test;

import free.music.musicdownloader.mp3.download.activities.MainActivity;
import free.music.musicdownloader.mp3.download.activities.SearchActivity;

/** The home screen's pages, bottom buttons and search field. */
public class HomeTest extends AppHost {

    @Test
    public void startsOnChartsAndButtonsAndSwipesSwitchPages() throws Exception {
        MainActivity main = startMain();
        ViewPager pager = main.findViewById(R.id.viewpage);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rdbCharts)).isChecked());

        // Each button's index in this array is the page it selects: playlist 0, charts 1, artists
        // 2, radio 3.
        int[] buttons = {R.id.rdbPlaylist, R.id.rdbCharts, R.id.rdbArtists, R.id.rdbRadio};
        for (int page = 0; page < buttons.length; page++) {
            main.findViewById(buttons[page]).performClick();
            idleFor(100);
            assertEquals(page, pager.getCurrentItem());
        }
        // Moving the pager without animation must check the button with the same index, the
        // reverse of the loop above.
        for (int page = 0; page < buttons.length; page++) {
            pager.setCurrentItem(page, false);
            idleFor(50);
            assertTrue(((RadioButton) main.findViewById(buttons[page])).isChecked());
        }
    }

    @Test
    public void searchFieldOpensSearch() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.img_frg_main__img_search).performClick();
        // Only the recorded start is checked; the search screen itself is never built.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
    }
}
