package free.music.musicdownloader.mp3.download.models.radio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one stream entry. Fields use boxed types, so a missing JSON key leaves null, and
 * unboxing such a value into int or boolean throws NullPointerException.
 */
public class Stream {

    /**
     * Expose only has an effect when Gson is built with excludeFieldsWithoutExposeAnnotation. In
     * that case a new field without it would never be read or written.
     */
    @SerializedName("bitrate")
    @Expose
    private Integer bitrate;
    @SerializedName("codec")
    @Expose
    private String codec;
    @SerializedName("container")
    @Expose
    private String container;
    /**
     * SerializedName carries the snake_case key. Renaming the Java field keeps the mapping intact,
     * but changing the annotation breaks it.
     */
    @SerializedName("content_type")
    @Expose
    private String contentType;
    /**
     * Boolean, not boolean: null means the key was absent, which differs from false, and Gson's
     * default serializer omits it.
     */
    @SerializedName("enabled")
    @Expose
    private Boolean enabled;
    @SerializedName("format")
    @Expose
    private String format;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Gson matches keys case-sensitively, so isFile and isfile below are two separate fields, each
     * filled only from its own key.
     */
    @SerializedName("isFile")
    @Expose
    private Boolean isFile;
    @SerializedName("isfile")
    @Expose
    private Boolean isfile;
    @SerializedName("last_test_result")
    @Expose
    private String lastTestResult;
    @SerializedName("media_type")
    @Expose
    private String mediaType;
    @SerializedName("protocol")
    @Expose
    private String protocol;
    /**
     * rate is a separate key from bitrate; neither is derived from the other here.
     */
    @SerializedName("rate")
    @Expose
    private Integer rate;
    @SerializedName("testing_enabled")
    @Expose
    private Boolean testingEnabled;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("works")
    @Expose
    private Boolean works;

    /**
     * 
     * @return
     *     The bitrate
     */
    public Integer getBitrate() {
        return bitrate;
    }

    /**
     * 
     * @param bitrate
     *     The bitrate
     */
    public void setBitrate(Integer bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * 
     * @return
     *     The codec
     */
    public String getCodec() {
        return codec;
    }

    /**
     * 
     * @param codec
     *     The codec
     */
    public void setCodec(String codec) {
        this.codec = codec;
    }

    /**
     * 
     * @return
     *     The container
     */
    public String getContainer() {
        return container;
    }

    /**
     * 
     * @param container
     *     The container
     */
    public void setContainer(String container) {
        this.container = container;
    }

    /**
     * 
     * @return
     *     The contentType
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * 
     * @param contentType
     *     The content_type
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * 
     * @return
     *     The enabled
     */
    public Boolean getEnabled() {
        return enabled;
    }

    /**
     * 
     * @param enabled
     *     The enabled
     */
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 
     * @return
     *     The format
     */
    public String getFormat() {
        return format;
    }

    /**
     * 
     * @param format
     *     The format
     */
    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * 
     * @return
     *     The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The isfile
     */
    public Boolean getIsfile() {
        // Returns the lowercase isfile key; getIsFile further down returns isFile.
        return isfile;
    }

    /**
     * 
     * @param isfile
     *     The isfile
     */
    public void setIsfile(Boolean isfile) {
        this.isfile = isfile;
    }

    /**
     * 
     * @return
     *     The lastTestResult
     */
    public String getLastTestResult() {
        return lastTestResult;
    }

    /**
     * 
     * @param lastTestResult
     *     The last_test_result
     */
    public void setLastTestResult(String lastTestResult) {
        this.lastTestResult = lastTestResult;
    }

    /**
     * 
     * @return
     *     The mediaType
     */
    public String getMediaType() {
        return mediaType;
    }

    /**
     * 
     * @param mediaType
     *     The media_type
     */
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * 
     * @return
     *     The protocol
     */
    public String getProtocol() {
        return protocol;
    }

    /**
     * 
     * @param protocol
     *     The protocol
     */
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * 
     * @return
     *     The rate
     */
    public Integer getRate() {
        return rate;
    }

    /**
     * 
     * @param rate
     *     The rate
     */
    public void setRate(Integer rate) {
        this.rate = rate;
    }

    /**
     * 
     * @return
     *     The testingEnabled
     */
    public Boolean getTestingEnabled() {
        return testingEnabled;
    }

    /**
     * 
     * @param testingEnabled
     *     The testing_enabled
     */
    public void setTestingEnabled(Boolean testingEnabled) {
        this.testingEnabled = testingEnabled;
    }

    /**
     * 
     * @return
     *     The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 
     * @param url
     *     The url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 
     * @return
     *     The works
     */
    public Boolean getWorks() {
        return works;
    }

    /**
     * 
     * @param works
     *     The works
     */
    public void setWorks(Boolean works) {
        this.works = works;
    }

    /**
     * @return
     *     The isFile
     */
    public Boolean getIsFile() {
        // Returns the camelCase isFile key, independent of getIsfile.
        return isFile;
    }

    /**
     * @param isFile
     *     The isFile
     */
    public void setIsFile(Boolean isFile) {
        this.isFile = isFile;
    }
}
