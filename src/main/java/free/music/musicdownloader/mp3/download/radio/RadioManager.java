/*
 * Keeps one manager per application context that binds RadioPlayerService and hands the service
 * this manager's own listener list and logging flag. Because the list is shared, later
 * registrations reach the service without rebinding. Play and notification requests made while
 * unconnected are stored, one URL and one runnable with the latest winning. They are replayed in
 * onServiceConnected after the listeners hear onRadioConnected. Nothing binds until connect runs:
 * startRadio calls it itself, while updateNotification and registerListener do not.
 */
package free.music.musicdownloader.mp3.download.radio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance for the app. Binds RadioPlayerService and passes it the listeners. Calls made
 * before the binding completes are kept and run once the service is connected.
 */
public class RadioManager {
    private static final String TAG = "RadioManager";
    private static RadioManager instance;
    /**
     * Static, so getService works without an instance, and a connected service stays visible even
     * after with() replaces the instance.
     */
    private static RadioPlayerService mService;
    private final Context mContext;
    /**
     * The same list object is assigned to the service on connect, so register and unregister here
     * change who the service notifies.
     */
    private final List<RadioListener> mListeners = new ArrayList<>();
    private boolean isLogging;
    private boolean isBinding;
    private String mPendingUrl;
    private Runnable mPendingNotification;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Any other binder leaves the manager unconnected, with its pending URL and
            // notification still kept.
            if (!(binder instanceof RadioPlayerService.LocalBinder)) {
                log("onServiceConnected: no radio service binder");
                return;
            }
            mService = ((RadioPlayerService.LocalBinder) binder).getService();
            // Assigns the reference, not a copy, so the manager and the service share one list.
            mService.mListeners = mListeners;
            mService.isLogging = isLogging;
            log("onServiceConnected");
            // Iterates over a copy, so a listener may unregister inside its callback without
            // breaking the loop.
            for (RadioListener listener : new ArrayList<>(mListeners)) {
                listener.onRadioConnected();
            }
            // Runs after the connected callbacks, so listeners hear onRadioConnected before
            // onRadioLoading.
            if (mPendingUrl != null) {
                mService.play(mPendingUrl);
                mPendingUrl = null;
            }
            // The runnable reads mService when it runs, which was set just above.
            if (mPendingNotification != null) {
                mPendingNotification.run();
                mPendingNotification = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            log("onServiceDisconnected");
            mService = null;
            // Clearing isBinding lets a later connect bind again.
            isBinding = false;
        }
    };

    private RadioManager(Context context) {
        mContext = context.getApplicationContext();
        mService = null;
    }

    /**
     * A new Application (a new process, or a new test) gets a new instance.
     */
    public static RadioManager with(Context context) {
        // Compares application-context identity. The same application gets back the existing
        // instance, with its listeners and pending work.
        if (instance == null || instance.mContext != context.getApplicationContext()) {
            instance = new RadioManager(context);
        }
        return instance;
    }

    /**
     * Null until the service is connected.
     */
    public static RadioPlayerService getService() {
        return mService;
    }

    public void registerListener(RadioListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregisterListener(RadioListener listener) {
        mListeners.remove(listener);
    }

    public void setLogging(boolean logging) {
        isLogging = logging;
        if (mService != null) {
            mService.isLogging = logging;
        }
    }

    /**
     * Binds the service once; later calls do nothing while it is bound or binding.
     */
    public void connect() {
        if (isBinding || mService != null) {
            return;
        }
        log("connect");
        // Takes bindService's result: if binding is refused, isBinding stays false and the next
        // connect tries again.
        isBinding = mContext.bindService(new Intent(mContext, RadioPlayerService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    public void startRadio(String url) {
        if (mService == null) {
            log("startRadio before connected: " + url);
            // Replaces any earlier pending URL, so two calls made before connecting play only the
            // second.
            mPendingUrl = url;
            connect();
            return;
        }
        mService.play(url);
    }

    public void stopRadio() {
        // Clearing the pending URL means a stop before the connection is made cancels a queued
        // start.
        mPendingUrl = null;
        if (mService != null) {
            mService.stop();
        }
    }

    public boolean isPlaying() {
        return mService != null && mService.isPlaying();
    }

    /**
     * cityText is the notification's text, title its title.
     */
    public void updateNotification(final String cityText, final String title, final int smallIcon, final Bitmap art) {
        // Only the latest request is kept. connect is not called here, so it runs only once
        // something else binds the service.
        if (mService == null) {
            mPendingNotification = new Runnable() {
                @Override
                public void run() {
                    mService.updateNotification(cityText, title, smallIcon, art);
                }
            };
            return;
        }
        mService.updateNotification(cityText, title, smallIcon, art);
    }

    private void log(String message) {
        if (isLogging) {
            Log.d(TAG, message);
        }
    }
}
