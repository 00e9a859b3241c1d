/*
 * Callback that passes the clicked PlayList together with its position in the list.
 */
package free.music.musicdownloader.mp3.download.inters;

import free.music.musicdownloader.mp3.download.models.createplaylist.PlayList;

public interface IOntemPlayListClick {
    public void onItemPlayListClick(PlayList playList, int position);
}
