package free.music.musicdownloader.mp3.download.models.createplaylist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A video kept by the app: a recently played entry or a track of a custom playlist. Stored by
 * Preferences with Gson and handed on in a Bundle.
 */
public class ItemPlayList implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("videoId")
    @Expose
    private String videoId;
    @SerializedName("thumb")
    @Expose
    private String thumb;
    @SerializedName("channel")
    @Expose
    private String channel;

    public ItemPlayList() {
    }

    public ItemPlayList(String name, String videoId, String thumb, String channel) {
        this.name = name;
        this.videoId = videoId;
        this.thumb = thumb;
        this.channel = channel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
