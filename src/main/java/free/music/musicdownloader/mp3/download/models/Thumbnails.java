package free.music.musicdownloader.mp3.download.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "thumbnails" object of a YouTube Data API snippet. Only the sizes the app shows are mapped.
 */
public class Thumbnails implements Serializable {

    @SerializedName("medium")
    @Expose
    private Thumbnail medium;
    @SerializedName("high")
    @Expose
    private Thumbnail high;

    public Thumbnail getMedium() {
        return medium;
    }

    public Thumbnail getHigh() {
        return high;
    }
}
