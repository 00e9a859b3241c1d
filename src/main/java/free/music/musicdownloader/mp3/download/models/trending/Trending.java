package free.music.musicdownloader.mp3.download.models.trending;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the YouTube Data API "videos" answer (chart mostPopular). Travels in a Bundle.
 */
public class Trending implements Serializable {

    @SerializedName("items")
    @Expose
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }
}
