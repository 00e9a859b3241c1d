/*
 * Callback that passes the clicked Artist together with its list position.
 */
package free.music.musicdownloader.mp3.download.inters;

import free.music.musicdownloader.mp3.download.models.Artist;

public interface IOntemArtistClick {
    public void onItemArtistClick(Artist artist, int position);
}
