package free.music.musicdownloader.mp3.download.models.radio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the radio directory's answer: the stations under "objects".
 */
public class Radio {

    @SerializedName("objects")
    @Expose
    private List<Station> objects;

    public List<Station> getObjects() {
        return objects;
    }
}
