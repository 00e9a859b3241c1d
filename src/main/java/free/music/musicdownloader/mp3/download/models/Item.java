package free.music.musicdownloader.mp3.download.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One result of the YouTube Data API "search" answer, whose "id" is an object holding the videoId.
 */
public class Item implements Serializable {

    @SerializedName("id")
    @Expose
    private VideoId id;
    @SerializedName("snippet")
    @Expose
    private Snippet snippet;

    public VideoId getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }
}
