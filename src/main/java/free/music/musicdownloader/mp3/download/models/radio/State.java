package free.music.musicdownloader.mp3.download.models.radio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The state a station's city lies in; only its slug is shown.
 */
public class State {

    @SerializedName("slug")
    @Expose
    private String slug;

    public String getSlug() {
        return slug;
    }
}
