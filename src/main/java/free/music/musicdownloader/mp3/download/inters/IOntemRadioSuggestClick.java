/*
 * Callback that passes the clicked Radio together with its list position.
 */
package free.music.musicdownloader.mp3.download.inters;

import free.music.musicdownloader.mp3.download.models.radio.Radio;

public interface IOntemRadioSuggestClick {
    public void onItemRadioClick(Radio radio,int position);
}
