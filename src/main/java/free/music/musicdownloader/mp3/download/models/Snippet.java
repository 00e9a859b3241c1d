package free.music.musicdownloader.mp3.download.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "snippet" of a YouTube Data API item, shared by the videos, search and playlistItems
 * answers. resourceId is only present in playlistItems answers and stays null elsewhere.
 */
public class Snippet implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("channelTitle")
    @Expose
    private String channelTitle;
    @SerializedName("thumbnails")
    @Expose
    private Thumbnails thumbnails;
    @SerializedName("resourceId")
    @Expose
    private VideoId resourceId;

    public String getTitle() {
        return title;
    }

    public String getChannelTitle() {
        return channelTitle;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }

    public VideoId getResourceId() {
        return resourceId;
    }
}
