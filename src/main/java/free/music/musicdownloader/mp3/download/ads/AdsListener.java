/*
 * Callbacks for ad loads, closes and failures, each tagged with a placement.
 */
package free.music.musicdownloader.mp3.download.ads;

public interface AdsListener {
    public void onDismissed(String param);
    public void onLoaded(String param);
    public void onError(String error,String param);
}
