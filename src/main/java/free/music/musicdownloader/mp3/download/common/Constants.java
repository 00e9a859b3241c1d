/*
 * Holds string constants shared across the app. These are labels for tabs (tracks, playlists,
 * albums, radio, artists, chart, folder, favourite) and strings named for click actions.
 */
package free.music.musicdownloader.mp3.download.common;

public class Constants {
    public static final String TAB_TRACKS = "Tracks";
    public static final String TAB_PLAYLIST = "PlaylistEnity";
    public static final String TAB_ALBUM = "Album";
    public static final String TAB_RADIO = "RadioFM";
    public static final String TAB_ARTISTS = "Artists";
    public static final String TAB_CHART = "Chart";
    public static final String TAB_FOLDER = "Folder";
    public static final String TAB_FAVOURITE = "Favourite";

    /**
     * These values use snake_case, unlike the tab labels above.
     */
    public static final String CLICK_TRENDING = "click_trending";
    public static final String CLICK_EDITORCHOICE = "click_editor_choice";
    public static final String CLICK_TOPCHART = "click_top_chart";
    public static final String CLICK_ARTIST = "click_artist";

}
