package free.music.musicdownloader.mp3.download.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A fixed chart or editor's choice tile: its title and the drawable resource id of its image.
 * Travels in a Bundle and is stored by Preferences with Gson.
 */
public class Charts implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * A drawable resource id, not a URL.
     */
    @SerializedName("source")
    @Expose
    private int source;

    public Charts(String title, int source) {
        this.title = title;
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public int getSource() {
        return source;
    }
}
