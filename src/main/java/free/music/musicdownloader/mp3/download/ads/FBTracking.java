/*
 * Wraps Firebase Analytics in a lazily created singleton. getInstance builds the wrapper on its
 * first call, and every call replaces the shared context used for the network check. Events go
 * straight to Firebase, except that the one-argument logEvent first checks connectivity. EventName
 * holds the labels that callers pass to logEvent.
 */
package free.music.musicdownloader.mp3.download.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FBTracking {
    private static FBTracking instance;
    /**
     * Static and overwritten by every getInstance call, so logEvent(String) checks connectivity
     * against whichever context was passed most recently.
     */
    private static Context mContext;
    private FirebaseAnalytics mFirebaseAnalytics;

    private FBTracking(Context context){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }
    /**
     * Synchronized so that concurrent first calls create a single instance. The Firebase handle
     * keeps the context from that first call.
     */
    public static synchronized FBTracking getInstance(Context context){

        mContext = context;
        if(instance == null){
            instance = new FBTracking(context);
        }
        return instance;
    }

    public void logEvent(String label){

        // This overload drops the event when CheckInternet.isNetworkAvailable reports no
        // connection. The two-argument overload logs regardless.
        if (CheckInternet.isNetworkAvailable(mContext)) {
            mFirebaseAnalytics.logEvent(label, null);
        }

    }

    /**
     * Sends typeName as the content_type parameter, with no connectivity check.
     */
    public void logEvent(String label,String typeName){
        Bundle params = new Bundle();
        params.putString("content_type",typeName);
        mFirebaseAnalytics.logEvent(label,params);
    }
    public void setUserProperty(String propertyName,String valueName){
        mFirebaseAnalytics.setUserProperty(propertyName,valueName);
    }

    public static class EventName{
        public static final String CLICK_MORE_MENU = "more_menu";
        public static final String CLICK_PLAY_LIST = "play_list";
        public static final String MENU_TRAP_MIX = "trap_mix";
        public static final String MENU_TRAP_EDM = "trap_edm";
        public static final String MENU_TRAP_HOUSE = "trap_house";
        public static final String MENU_TRAP_NATION = "trap_nation";
        public static final String MENU_TRAP_DRUM_BASS = "trap_drum_bass";
        public static final String MENU_TRAP_WORKOUT = "trap_workout";
        public static final String PLAY_VIDEO = "play_video";
        public static final String PLAY_VIDEO_CATEGORY = "play_video_category";
        public static final String FM_CATEGORY = "fm_category";
        public static final String FM_TOPHIT = "fm_top_hit";
        public static final String FM_PLAYLIST = "fm_play_list";
        public static final String FM_MORE_APP = "fm_more_app";

    }
}
