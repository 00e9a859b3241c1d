package free.music.musicdownloader.mp3.download.models.playlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import free.music.musicdownloader.mp3.download.models.Snippet;

import java.io.Serializable;

/**
 * One entry of the YouTube Data API "playlistItems" answer. Its own "id" names the playlist entry,
 * not the video, so only the snippet is mapped: the video id is snippet.resourceId.videoId.
 */
public class Item implements Serializable {

    @SerializedName("snippet")
    @Expose
    private Snippet snippet;

    public Snippet getSnippet() {
        return snippet;
    }
}
