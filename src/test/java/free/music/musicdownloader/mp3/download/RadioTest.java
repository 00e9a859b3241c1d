/*
 * Robolectric tests for the radio page, its mini player, the floating play button and the
 * notification's play/pause and close actions. Stations and streams come from the test server,
 * with each stream URL built as the base URL plus "stream/<slug>.wav". Tests wait on
 * RadioManager.isPlaying and then compare the data source of RadioPlayerService's private media
 * player with the expected stream. One test makes the shadow media player fail on the stream and
 * records listener callbacks through a dynamic proxy.
 */
package free.music.musicdownloader.mp3.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import free.music.musicdownloader.mp3.download.activities.MainActivity;
import free.music.musicdownloader.mp3.download.models.radio.Radio;
import free.music.musicdownloader.mp3.download.radio.RadioListener;
import free.music.musicdownloader.mp3.download.radio.RadioManager;
import free.music.musicdownloader.mp3.download.radio.RadioPlayerService;

/** The radio page, the mini player, the floating button and the notification's actions. */
public class RadioTest extends AppHost {

    @Test
    public void tappingStationShowsMiniPlayerPlaysFirstStreamAndPostsNotification() throws Exception {
        MainActivity main = startMain();
        // The mini player stays hidden until a station has been picked.
        assertEquals(View.GONE, main.findViewById(R.id.lnl_player).getVisibility());
        tapFirstStation(main);
        RecyclerView list = main.findViewById(R.id.rcv_suggest);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("City Jazz 88", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_item_radio_name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lnl_player).getVisibility());
        assertEquals("Harbor FM", text(main, R.id.tv_title_radio));
        assertEquals("seaside", text(main, R.id.tv_channel_radio));
        // The first station's name and city slug fill the mini player, and its stream becomes the
        // service player's data source.
        assertEquals(stream("harbor-fm"), playing());

        Notification n = notification();
        assertEquals("Harbor FM", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("seaside", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification repeats the title and city and carries two actions: index 0 plays or
        // pauses, index 1 closes.
        assertEquals(2, n.actions.length);
    }

    @Test
    public void stationWhoseLogoCannotLoadStillPlays() throws Exception {
        MainActivity main = startMain();
        String base = server.getBaseUrl();
        // A one-station Radio parsed from JSON whose 600x600 logo path the server cannot serve.
        // onItemRadioClick is then called directly with it.
        Radio radio = new Gson().fromJson("{\"objects\":[{\"name\":\"Harbor FM\",\"logo\":{\"600x600\":\"" + base
                + "img/missing\"},\"streams\":[{\"url\":\"" + base + "stream/harbor-fm.wav\"}],\"city\":{\"slug\":\"seaside\"}}]}",
                Radio.class);
        main.onItemRadioClick(radio, 0);
        idleUntil(() -> RadioManager.with(app).isPlaying());
        assertEquals("Harbor FM", text(main, R.id.tv_title_radio));
        assertEquals(stream("harbor-fm"), playing());
    }

    @Test
    public void floatingButtonAsksForStationThenStopsAndRestartsPickedOne() throws Exception {
        MainActivity main = startMain();
        tapFloatingButton(main);
        // Before any station is chosen, the button only shows a toast, and no media player exists.
        assertEquals("Select an Radio station to get Play !", ShadowToast.getTextOfLatestToast());
        assertNull(playing());

        tapFirstStation(main);
        // With a station playing, one tap stops it, and a second tap starts the same stream again.
        tapFloatingButton(main);
        assertFalse(RadioManager.with(app).isPlaying());

        tapFloatingButton(main);
        idleUntil(() -> RadioManager.with(app).isPlaying());
        assertEquals(stream("harbor-fm"), playing());
    }

    @Test
    public void notificationPlayPauseTogglesAndCloseStopsAndClears() throws Exception {
        tapFirstStation(startMain());
        Notification n = notification();

        // PendingIntents are sent directly. The first send pauses, the second resumes the same
        // stream, and close stops playback and clears every notification.
        n.actions[0].actionIntent.send();
        idleFor(100);
        assertFalse(RadioManager.with(app).isPlaying());
        n.actions[0].actionIntent.send();
        idleUntil(() -> RadioManager.with(app).isPlaying());
        assertEquals(stream("harbor-fm"), playing());

        n.actions[1].actionIntent.send();
        idleFor(100);
        assertFalse(RadioManager.with(app).isPlaying());
        assertEquals(0, shadowOf(notificationManager()).getAllNotifications().size());
    }

    @Test
    public void streamThatCannotOpenLeavesRadioStoppedAndReportsError() throws Exception {
        // Registering an IOException for this data source makes the shadow media player fail when
        // that stream is opened.
        ShadowMediaPlayer.addException(stream("harbor-fm"), new IOException("unreachable"));
        List<String> heard = new ArrayList<>();
        // The proxy handles every RadioListener method by recording its name, so the list shows
        // the order of callbacks received.
        RadioManager.with(app).registerListener((RadioListener) Proxy.newProxyInstance(
                RadioListener.class.getClassLoader(), new Class<?>[]{RadioListener.class},
                (proxy, method, args) -> heard.add(method.getName())));
        tapFirstStationRow(startMain());
        idleUntil(() -> heard.contains("onError"));
        // Exactly connected, loading and error, in that order, with playback left off and the
        // service holding no player.
        assertEquals(Arrays.asList("onRadioConnected", "onRadioLoading", "onError"), heard);
        assertFalse(RadioManager.with(app).isPlaying());
        assertNull(playing());
    }

    /** Opens the radio page and taps its first row once the list has arrived. */
    private static void tapFirstStationRow(MainActivity main) throws Exception {
        main.findViewById(R.id.rdbRadio).performClick();
        RecyclerView list = main.findViewById(R.id.rcv_suggest);
        // Rows arrive from the server later, so the test waits for position 0's view holder before
        // clicking it.
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /** Taps the first station and waits for its logo, then its stream. */
    private MainActivity tapFirstStation(MainActivity main) throws Exception {
        tapFirstStationRow(main);
        idleUntil(() -> RadioManager.with(app).isPlaying());
        return main;
    }

    /** The button acts 250 ms after the tap. */
    private static void tapFloatingButton(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.playpausefloating).performClick();
        idleFor(300);
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification notification() {
        // Fails unless exactly one notification is posted, so a second or missing notification is
        // caught here.
        assertEquals(1, shadowOf(notificationManager()).getAllNotifications().size());
        return shadowOf(notificationManager()).getAllNotifications().get(0);
    }

    private static DataSource stream(String slug) {
        return DataSource.toDataSource(server.getBaseUrl() + "stream/" + slug + ".wav");
    }

    /** The data source of the service's current media player, or null when it has none. */
    private static DataSource playing() throws Exception {
        // Returns null both when the service has not been created and when it holds no player,
        // such as after an error or before the first station.
        RadioPlayerService service = RadioManager.getService();
        if (service == null) return null;
        // mMediaPlayer is private, so it is read by reflection, and the shadow reports the data
        // source last set on it.
        Field field = RadioPlayerService.class.getDeclaredField("mMediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(service);
        if (player == null) return null;
        return shadowOf(player).getDataSource();
    }
}
