/*
 * Holds app-wide string constants (keys, search phrases, identifiers and base addresses) plus two
 * mutable static settings. getPlaybackQuality is the only logic: on each call it maps the numeric
 * playbackQuality setting to a quality-level string. playbackQuality and finishOnEnd are plain
 * public statics, so any code can change them, and all later readers in the process see the new
 * value.
 */
package free.music.musicdownloader.mp3.download.utils;

public class Vari {

    public static final String TYPE_MUSIC = "type_music";
    public static final String TYPE_VIDEO = "video";
    public static final String TOP_ARTIST = "top_artist";
    public static final String TOP_HIT = "top_hit";
    public static final String RECENT_PLAYED = "RECENT_PLAYED";
    public static final String CUSTOM_PLAYLIST = "CUSTOM_PLAYLIST";
    public static final String FAVORITE_ARTIST = "FAVORITE_ARTIST";
    public static final String FAVORITE_PLAYLIST = "FAVORITE_PLAYLIST";
    public static final String TOP_EDITOR_CHOCE = "top_editor_choice";
    /**
     * Has the same text as the private PLAYLIST key in Preferences, but the two are separate
     * constants, and changing one does not change the other.
     */
    public static final String PLAY_LIST = "playlist";
    public static final String TOP_CHART= "top_chart";
    public static final String TRENDING = "tren_ding";

    public static final String URL_IMAGE_PLAYLIST = "url_image_playlist";

    public static final String CHART = "mostPopular";
    public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * These are free-text search phrases and keep their spaces as written.
     */
    public static final String KEYWORD_TOP_HIT = "top hit trap nation";
    public static final String KEYWORD_MIX = "trap nation remix";
    public static final String KEYWORD_TRAP_NATION = "trap nation";
    public static final String KEYWORD_TRAP_WORKOUT = "trap nation workout";
    public static final String KEYWORD_VIDEOS = "trap nation house";
    public static final String KEYWORD_EDM = "trap nation edm";
    public static final String KEYWORD_DRUM_BASS = "trap nation bass";
    public static final String ID_TOP_HIT_PLAYLIST = "PL3oW2tjiIxvQ1BZS58qtot3-p-lD32oWT";

    public static final String BUNDLE = "bundle";

    /**
     * Index read by getPlaybackQuality: 0 auto, 1 hd1080, 2 hd720, 3 large, 4 medium, 5 small,
     * anything else tiny. The default 2 gives "hd720".
     */
    public static int playbackQuality = 2;
    /**
     * Overwritten on every getPlaybackQuality call, so its initial value is replaced before the
     * first return.
     */
    private static String strPlaybackQuality = "large";
    /**
     * Reads playbackQuality at call time, so a change to the index shows up on the next call
     * without any reset.
     */
    public static String getPlaybackQuality(){
        if(playbackQuality==0){
            strPlaybackQuality = "auto";
        } else if(playbackQuality==1){
            strPlaybackQuality = "hd1080";
        }else if(playbackQuality==2){
            strPlaybackQuality = "hd720";
        }else if(playbackQuality==3){
            strPlaybackQuality = "large";
        }else if(playbackQuality==4){
            strPlaybackQuality = "medium";
        }else if(playbackQuality==5){
            strPlaybackQuality = "small";
        }else {
            strPlaybackQuality = "tiny";
        }
        return strPlaybackQuality;
    }

    /**
     * These playlist identifiers are used as opaque strings, and their characters, including
     * hyphens and underscores, must stay exactly as written.
     */
    public static final String PLAYLIST_THAILAND = "PL5D7fjEEs5yfIBCACamjy0KpfKESoudtn";
    public static final String PLAYLIST_ITALIAN = "PLL92dfFL9ZdKGfNONhiaV_ps0ChlEZko3";
    public static final String PLAYLIST_GERMAN = "PLOwSo8kHs4XR_RJO2MhfzjI3pILFuobmo";
    public static final String PLAYLIST_RUSSIAN = "PLI_7Mg2Z_-4Lfo7Eo2jxrFAWR5KbBBjWP";
    public static final String PLAYLIST_FRANCE_NRJ = "PLsDLZYdI9YpbHVr3dIMHe614LpAo1rsY_";
    public static final String PLAYLIST_KKBOX = "PLsyOSbh5bs15OXJIigNdRgK0za-JXwhz1";
    public static final String PLAYLIST_KPOP_MELON ="PL2HEDIx6Li8jGsqCiXUq9fzCqpH99qqHV";
    public static final String PLAYLIST_JAPAN_ORICON = "PL2HEDIx6Li8j_jT8JI90WmXeQ657UUKSH";
    public static final String PLAYLIST_BRAZIL ="PLFgquLnL59amgHJoypBNANk_038__LaXM";
    public static final String PLAYLIST_INDONESIA = "PLkbaG37V-vG8Fib_qvgOKf3qzqA0SUk59";
    public static final String PLAYLIST_BILLBOARD = "PLD7SPvDoEddZUrho5ynsBfaI7nqhaNN5c";
    public static final String PLAYLIST_UK_TOP = "PLywWGW4ILrvpqqkgKRV8jpZMaUPohQipP";
    public static final String PLAYLIST_SPOTIFY = "PLgzTt0k8mXzEk586ze4BjvDXR7c-TUSnx";
    public static final String PLAYLIST_TRAP_NATION = "PLC1og_v3eb4hrv4wsqG1G5dsNZh9bIscJ";

    public static final String HL = "en";
    public static final String PART = "snippet";
    /**
     * Kept as a String rather than an int.
     */
    public static final String MAXRESULTS = "50";
    public static final String OUTPUT = "toolbar";
    public static final String IS_PLAYLIST = "is_playlist";
    /**
     * Each base address ends with a trailing slash.
     */
    public static final String BASE_URL = "https://www.googleapis.com/";
    public static final String BASE_URL_SEARCH = "http://google.com/";

    public static final String BASE_URL_RECOMENT = "http://recommendations.streema.com/";

    /**
     * Static flag that starts false and is shared across the whole process. Nothing in this class
     * reads it.
     */
    public static boolean finishOnEnd = false;


}
