/*
 * Holds a name and a list of search result items for Gson to read and write; only Gson sets the
 * name, while setItem can replace the list.
 */
package free.music.musicdownloader.mp3.download.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A named list of search results, stored by Preferences with Gson.
 */
public class Playlist implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("item")
    @Expose
    private List<Item> item;

    public String getName() {
        return name;
    }

    /**
     * Null when the stored JSON has no item field, since nothing here gives it a default.
     */
    public List<Item> getItem() {
        return item;
    }

    public void setItem(List<Item> item) {
        this.item = item;
    }
}
