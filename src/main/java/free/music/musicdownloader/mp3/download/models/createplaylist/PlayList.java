package free.music.musicdownloader.mp3.download.models.createplaylist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A playlist the user created, stored by Preferences with Gson. A playlist made with the no-arg
 * constructor starts with an empty item list, so merging it into a same-named one adds nothing.
 */
public class PlayList implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("count")
    @Expose
    private int count;
    @SerializedName("itemPlayLists")
    @Expose
    private List<ItemPlayList> itemPlayLists = new ArrayList<>();

    public PlayList() {
    }

    public PlayList(String name, int count, List<ItemPlayList> itemPlayLists) {
        this.name = name;
        this.count = count;
        this.itemPlayLists = itemPlayLists;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ItemPlayList> getItemPlayLists() {
        return itemPlayLists;
    }

    public void setItemPlayLists(List<ItemPlayList> itemPlayLists) {
        this.itemPlayLists = itemPlayLists;
    }
}
