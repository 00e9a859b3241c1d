package free.music.musicdownloader.mp3.download.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A fixed artist of the artists page: display name, image URL and the id of the playlist that
 * holds the artist's videos. Travels in a Bundle and is stored by Preferences with Gson.
 */
public class Artist implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("idPlayList")
    @Expose
    private String idPlayList;

    public Artist(String name, String image, String idPlayList) {
        this.name = name;
        this.image = image;
        this.idPlayList = idPlayList;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getIdPlayList() {
        return idPlayList;
    }
}
