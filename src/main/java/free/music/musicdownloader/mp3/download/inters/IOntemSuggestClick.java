/*
 * Callback that hands the chosen suggestion's query string to the implementer.
 */
package free.music.musicdownloader.mp3.download.inters;

public interface IOntemSuggestClick {
    public void onItemSuggestClickListener(String query);
}
