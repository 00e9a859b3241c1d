package free.music.musicdownloader.mp3.download.models.radio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The city of a station: its slug and its state.
 */
public class City {

    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("state")
    @Expose
    private State state;

    public String getSlug() {
        return slug;
    }

    public State getState() {
        return state;
    }
}
