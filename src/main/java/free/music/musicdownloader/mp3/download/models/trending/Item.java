package free.music.musicdownloader.mp3.download.models.trending;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import free.music.musicdownloader.mp3.download.models.Snippet;

import java.io.Serializable;

/**
 * One video of the YouTube Data API "videos" answer, whose "id" is the video id string itself.
 */
public class Item implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("snippet")
    @Expose
    private Snippet snippet;

    public String getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }
}
