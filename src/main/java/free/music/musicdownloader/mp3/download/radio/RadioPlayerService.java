/*
 * Plays one radio stream at a time through a fresh MediaPlayer per play call, and reports loading,
 * start, stop and error to the listener list RadioManager hands over. play prepares
 * asynchronously; onPrepared starts the sound, while onError and failed setup release the player.
 * The notification is managed apart from playback. updateNotification posts it with play/pause and
 * close broadcast actions, and stopFromNotification and onDestroy cancel it. mLastUrl is kept so
 * resume can start the same station again.
 */
package free.music.musicdownloader.mp3.download.radio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import free.music.musicdownloader.mp3.download.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one stream at a time with MediaPlayer and shows the playing notification. Its two
 * actions are broadcasts read by PlayerControllerBroadcast. Bound by RadioManager, which sets
 * the listeners and the logging flag.
 */
public class RadioPlayerService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    /**
     * A receiver for the notification buttons must match these action strings exactly.
     */
    public static final String ACTION_PLAYPAUSE = "free.music.musicdownloader.mp3.download.radio.INTENT_PLAYPAUSE";
    public static final String ACTION_CANCEL = "free.music.musicdownloader.mp3.download.radio.INTENT_CANCEL";
    private static final String TAG = "RadioPlayerService";
    private static final String CHANNEL_ID = "radio_player";
    /**
     * notify and cancel share this id, so each update replaces the one notification instead of
     * adding another.
     */
    private static final int NOTIFICATION_ID = 1001;
    private final IBinder mBinder = new LocalBinder();
    private MediaPlayer mMediaPlayer;
    private String mLastUrl;
    /**
     * Package-private so RadioManager can swap in its own list on connect; until then this empty
     * list means callbacks reach nobody.
     */
    List<RadioListener> mListeners = new ArrayList<>();
    boolean isLogging;

    public class LocalBinder extends Binder {
        /**
         * Returns the outer service directly; this works only for a client in the same process.
         */
        RadioPlayerService getService() {
            return RadioPlayerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        // Stops the stream and removes the notification, so neither outlives the service.
        releasePlayer();
        cancelNotification();
        super.onDestroy();
    }

    /**
     * Drops any stream that is playing and prepares url; onPrepared starts it.
     */
    void play(String url) {
        // Releasing first keeps at most one MediaPlayer, so an older stream cannot keep playing
        // alongside the new one.
        releasePlayer();
        // Stored before setup, so resume retries even a URL whose setup failed.
        mLastUrl = url;
        log("play: " + url);
        // Every listener hears loading before the player exists, including for a URL that then
        // fails.
        for (RadioListener listener : new ArrayList<>(mListeners)) {
            listener.onRadioLoading();
        }
        mMediaPlayer = new MediaPlayer();
        // AudioAttributes exist from API 21; older devices use the stream type instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());
        } else {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnErrorListener(this);
        // setDataSource can throw for a bad URL or state; any exception releases the player and
        // reports onError, and the player is never left half set up.
        try {
            mMediaPlayer.setDataSource(url);
            // Returns at once; onPrepared or onError arrives later.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            log("play failed: " + e);
            releasePlayer();
            for (RadioListener listener : new ArrayList<>(mListeners)) {
                listener.onError();
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        log("prepared, starting");
        mp.start();
        for (RadioListener listener : new ArrayList<>(mListeners)) {
            listener.onRadioStarted();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        log("error: " + what + "/" + extra);
        releasePlayer();
        for (RadioListener listener : new ArrayList<>(mListeners)) {
            listener.onError();
        }
        // Returning true marks the error handled, so MediaPlayer does not go on to report
        // completion.
        return true;
    }

    public boolean isPlaying() {
        // False while no player exists or while it is still preparing.
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void stop() {
        log("stop");
        releasePlayer();
        for (RadioListener listener : new ArrayList<>(mListeners)) {
            listener.onRadioStopped();
        }
    }

    /**
     * Plays the last station again; does nothing if none was played.
     */
    public void resume() {
        if (mLastUrl != null) {
            play(mLastUrl);
        }
    }

    public void stopFromNotification() {
        // Plain stop leaves the notification in place; this variant also removes it.
        stop();
        cancelNotification();
    }

    void updateNotification(String cityText, String title, int smallIcon, Bitmap art) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Created on every update; creating a channel that already exists does nothing, and
            // channels exist only from API 26.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.radio_notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(cityText)
                .setLargeIcon(art)
                .addAction(android.R.drawable.ic_media_pause, getString(R.string.radio_notification_play_pause), broadcast(ACTION_PLAYPAUSE))
                .addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.radio_notification_close), broadcast(ACTION_CANCEL))
                .build();
        manager.notify(NOTIFICATION_ID, notification);
        log("notification: " + title);
    }

    private PendingIntent broadcast(String action) {
        // The package makes the broadcast reach the manifest receiver on API 26+.
        Intent intent = new Intent(action).setPackage(getPackageName());
        // FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent rather than creating
        // another; FLAG_IMMUTABLE is added only where the flag exists (API 23+).
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        // Each action's hash serves as its request code, so the two buttons get separate
        // PendingIntents.
        return PendingIntent.getBroadcast(this, action.hashCode(), intent, flags);
    }

    private void cancelNotification() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    private void releasePlayer() {
        // The null check makes repeated calls harmless; play, onError, stop and onDestroy may all
        // release the same player.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void log(String message) {
        if (isLogging) {
            Log.d(TAG, message);
        }
    }
}
