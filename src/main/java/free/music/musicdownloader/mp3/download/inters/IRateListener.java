/*
 * Callback with five no-argument methods, one for each star count from one to five.
 */
package free.music.musicdownloader.mp3.download.inters;

public interface IRateListener {
    public void oneStar();
    public void  twoStars();
    public void  threeStars();
    public void fourStars();
    public void fiveStars();
}
