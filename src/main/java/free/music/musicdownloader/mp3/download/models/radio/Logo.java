package free.music.musicdownloader.mp3.download.models.radio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a logo entry. Every field is a nullable String and stays null when its key is
 * absent.
 */
public class Logo {

    /**
     * The JSON keys start with digits, which Java identifiers cannot, so the fields carry an
     * underscore prefix and SerializedName restores the real key.
     */
    @SerializedName("150x150")
    @Expose
    private String _150x150;
    @SerializedName("48x48")
    @Expose
    private String _48x48;
    @SerializedName("600x600")
    @Expose
    private String _600x600;
    @SerializedName("75x75")
    @Expose
    private String _75x75;
    @SerializedName("88x88")
    @Expose
    private String _88x88;

    /**
     * 
     * @return
     *     The _150x150
     */
    public String get150x150() {
        return _150x150;
    }

    /**
     * 
     * @param _150x150
     *     The 150x150
     */
    public void set150x150(String _150x150) {
        this._150x150 = _150x150;
    }

    /**
     * 
     * @return
     *     The _48x48
     */
    public String get48x48() {
        return _48x48;
    }

    /**
     * 
     * @param _48x48
     *     The 48x48
     */
    public void set48x48(String _48x48) {
        this._48x48 = _48x48;
    }

    /**
     * 
     * @return
     *     The _600x600
     */
    public String get600x600() {
        return _600x600;
    }

    /**
     * 
     * @param _600x600
     *     The 600x600
     */
    public void set600x600(String _600x600) {
        this._600x600 = _600x600;
    }

    /**
     * 
     * @return
     *     The _75x75
     */
    public String get75x75() {
        return _75x75;
    }

    /**
     * 
     * @param _75x75
     *     The 75x75
     */
    public void set75x75(String _75x75) {
        this._75x75 = _75x75;
    }

    /**
     * 
     * @return
     *     The _88x88
     */
    public String get88x88() {
        return _88x88;
    }

    /**
     * 
     * @param _88x88
     *     The 88x88
     */
    public void set88x88(String _88x88) {
        this._88x88 = _88x88;
    }

}
