/*
 * Callback that reports a clicked now-playing entry only by its index.
 */
package free.music.musicdownloader.mp3.download.inters;

public interface IOnItemNowPlayingClick {
    public void onItemNowPlayingClick(int index);
}
