package free.music.musicdownloader.mp3.download.activities;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application. It keeps the application context where screens, adapters and dialogs
 * read it.
 */
public class AppActivity extends Application {
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }
}
