/*
 * Maps one station object of the radio directory JSON onto read-only fields that Gson fills by
 * their serialized names. These are text for name, band and slug, a Logo, a list of Stream entries
 * and a City that carries its State. There are no setters and no constructor, so only Gson fills
 * the fields.
 */
package free.music.musicdownloader.mp3.download.models.radio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One station of the radio directory's answer.
 */
public class Station {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("band")
    @Expose
    private String band;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("logo")
    @Expose
    private Logo logo;
    @SerializedName("streams")
    @Expose
    private List<Stream> streams;
    @SerializedName("city")
    @Expose
    private City city;

    public String getName() {
        return name;
    }

    public String getBand() {
        return band;
    }

    public String getSlug() {
        return slug;
    }

    public Logo getLogo() {
        return logo;
    }

    /**
     * Null when the answer has no streams field.
     */
    public List<Stream> getStreams() {
        return streams;
    }

    /**
     * The state's slug is reached through getCity().getState(), and either step is null when the
     * answer leaves it out.
     */
    public City getCity() {
        return city;
    }
}
