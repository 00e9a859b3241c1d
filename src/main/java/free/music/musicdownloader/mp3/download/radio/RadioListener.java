package free.music.musicdownloader.mp3.download.radio;

/**
 * Callbacks from RadioManager and its RadioPlayerService. They arrive on the main thread.
 */
public interface RadioListener {
    void onRadioConnected();

    void onRadioStarted();

    void onRadioStopped();

    void onRadioLoading();

    void onMetaDataReceived(String key, String value);

    void onError();
}
