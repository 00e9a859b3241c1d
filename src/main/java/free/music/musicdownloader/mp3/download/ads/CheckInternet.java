package free.music.musicdownloader.mp3.download.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInternet {

    /**
     * @param context
     * @return true if there is some type of connection to the internet
     * false if there is no connection
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network. A network that is still connecting
        // also returns false.
        NetworkInfo activeNetworkInfo = connectivityManager!=null?connectivityManager.getActiveNetworkInfo():null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
