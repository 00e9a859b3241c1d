package free.music.musicdownloader.mp3.download.inters;

public interface IOnItemNowPlayingClick {
    /**
     * The method shares the interface's name; Java allows this, and it is not a constructor.
     */
    public void IOnItemNowPlayingClick(int index);
}
