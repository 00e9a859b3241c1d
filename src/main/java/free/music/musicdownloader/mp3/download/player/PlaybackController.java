package free.music.musicdownloader.mp3.download.player;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import free.music.musicdownloader.mp3.download.utils.Vari;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's one playback queue. It keeps the videos, the current position and the repeat mode,
 * plays the current video in YoutubePlayerService and tells the queue adapter of changes.
 * Modes: 0 no repeat (stops after the last video), 1 repeat all (wraps to the first), 2 repeat
 * one (replays the current video when it ends). PlayerActivity shows mode 1 in the accent color.
 */
public class PlaybackController {
    public static final int MODE_NONE = 0;
    public static final int MODE_REPEAT_ONE = 2;

    private static final String PREFS_NAME = "PLAYBACK";
    private static final String KEY_QUEUE = "queue";
    private static final String KEY_POSITION = "position";
    private static final String KEY_MODE = "mode";

    private static PlaybackController instance;

    private final Context context;
    private Playlist playlist = new Playlist();
    private int currentPosition;
    private int mode = MODE_NONE;
    private PlaybackQueueAdapter adapter;

    /**
     * The queue itself. getVideos is never null.
     */
    public static class Playlist {
        private List<VideoItem> videos = new ArrayList<>();

        public List<VideoItem> getVideos() {
            return videos;
        }
    }

    private PlaybackController(Context context) {
        this.context = context.getApplicationContext();
        // Gives back what saveCurrent stored before the last restart.
        SharedPreferences prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        Playlist saved = new Gson().fromJson(prefs.getString(KEY_QUEUE, null), Playlist.class);
        if (saved != null && saved.videos != null) {
            playlist = saved;
        }
        currentPosition = prefs.getInt(KEY_POSITION, 0);
        mode = prefs.getInt(KEY_MODE, MODE_NONE);
    }

    public static synchronized PlaybackController getInstance(Context context) {
        if (instance == null) {
            instance = new PlaybackController(context);
        }
        return instance;
    }

    public Playlist getPlaylist() {
        return playlist;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Steps none -> repeat all -> repeat one -> none.
     */
    public int setNextMode() {
        mode = (mode + 1) % 3;
        return mode;
    }

    public void setPlaybackQueueAdapter(PlaybackQueueAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * A video already in the queue (same id) is played where it stands; a new one is added at the
     * end. Either way it becomes the current video.
     */
    public void playNow(VideoItem videoItem) {
        List<VideoItem> videos = playlist.getVideos();
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).getId() != null && videos.get(i).getId().equals(videoItem.getId())) {
                playAtPosition(i);
                return;
            }
        }
        videos.add(videoItem);
        playAtPosition(videos.size() - 1);
    }

    public void playAtPosition(int position) {
        if (position < 0 || position >= playlist.getVideos().size()) {
            return;
        }
        currentPosition = position;
        play();
    }

    /**
     * The first video has none before it, so it is played again.
     */
    public void playPrevious() {
        playAtPosition(Math.max(0, currentPosition - 1));
    }

    /**
     * Called with false when the video ended and with true for the user's next. Repeat one replays
     * an ended video; a forced next moves on. After the last video, repeat all and repeat one wrap
     * to the first; no repeat stays on the last and, when Vari.finishOnEnd is set, closes the
     * player.
     */
    public void notifyVideoEnd(boolean forced) {
        int size = playlist.getVideos().size();
        if (size == 0) {
            return;
        }
        if (mode == MODE_REPEAT_ONE && !forced) {
            play();
        } else if (currentPosition < size - 1) {
            playAtPosition(currentPosition + 1);
        } else if (mode != MODE_NONE) {
            playAtPosition(0);
        } else if (Vari.finishOnEnd) {
            context.stopService(new Intent(context, YoutubePlayerService.class));
        }
    }

    /**
     * Reorders the queue at random; the current video stays current. With currentFirst it is moved
     * to the top of the queue.
     */
    public void shufflePlaylist(boolean currentFirst) {
        VideoItem current = getCurrentVideo();
        List<VideoItem> videos = playlist.getVideos();
        Collections.shuffle(videos);
        if (current == null) {
            return;
        }
        currentPosition = videos.indexOf(current);
        if (currentFirst) {
            moveVideo(currentPosition, 0);
        }
    }

    public void saveCurrent() {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_QUEUE, new Gson().toJson(playlist))
                .putInt(KEY_POSITION, currentPosition)
                .putInt(KEY_MODE, mode)
                .commit();
    }

    VideoItem getCurrentVideo() {
        List<VideoItem> videos = playlist.getVideos();
        return currentPosition < videos.size() ? videos.get(currentPosition) : null;
    }

    /**
     * Moves one video; the current video stays current wherever it ends up.
     */
    void moveVideo(int from, int to) {
        VideoItem current = getCurrentVideo();
        List<VideoItem> videos = playlist.getVideos();
        videos.add(to, videos.remove(from));
        currentPosition = videos.indexOf(current);
    }

    /**
     * Removes one video. Removing the current video plays the one that takes its place (or the new
     * last one).
     */
    void removeVideo(int position) {
        List<VideoItem> videos = playlist.getVideos();
        videos.remove(position);
        if (position < currentPosition) {
            currentPosition--;
        } else if (position == currentPosition) {
            currentPosition = Math.max(0, Math.min(position, videos.size() - 1));
            if (!videos.isEmpty()) {
                play();
            }
        }
    }

    private void play() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (YoutubePlayerService.youtubePlayerService != null) {
            YoutubePlayerService.youtubePlayerService.loadCurrent();
        } else {
            YoutubePlayerService.checkServiceAndStart(context);
        }
    }
}
