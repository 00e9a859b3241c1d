package free.music.musicdownloader.mp3.download.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One size of a YouTube Data API thumbnail: {"url": ...}.
 */
public class Thumbnail implements Serializable {

    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}
