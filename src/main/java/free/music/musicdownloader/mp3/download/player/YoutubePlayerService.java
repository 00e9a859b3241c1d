package free.music.musicdownloader.mp3.download.player;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import free.music.musicdownloader.mp3.download.activities.PlayerActivity;
import free.music.musicdownloader.mp3.download.utils.Vari;

import org.json.JSONObject;

/**
 * Plays the controller's current video in a floating window over other apps (needs the
 * draw-over-apps permission): a WebView with YouTube's embedded player. The page reports the end
 * of a video through the "Android" JavaScript interface. A tap on the window opens PlayerActivity,
 * the close button stops the service and removes the window.
 */
public class YoutubePlayerService extends Service {
    public static YoutubePlayerService youtubePlayerService;
    public static boolean isRunning;

    /**
     * %1$s is the quoted video id, %2$s the quality name.
     */
    private static final String PLAYER_HTML = "<!DOCTYPE html><html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
            + "<style>html,body{margin:0;height:100%%;background:#000;overflow:hidden}</style></head><body>"
            + "<div id=\"player\"></div>"
            + "<script src=\"https://www.youtube.com/iframe_api\"></script>"
            + "<script>var player;"
            + "function onYouTubeIframeAPIReady(){player=new YT.Player('player',{width:'100%%',height:'100%%',"
            + "videoId:%1$s,playerVars:{autoplay:1,controls:0,playsinline:1},"
            + "events:{onReady:function(e){e.target.setPlaybackQuality('%2$s');e.target.playVideo();},"
            + "onStateChange:function(e){if(e.data==YT.PlayerState.ENDED){Android.onVideoEnd();}}}});}"
            + "function togglePlay(){if(!player)return;"
            + "if(player.getPlayerState()==YT.PlayerState.PLAYING){player.pauseVideo();}else{player.playVideo();}}"
            + "</script></body></html>";

    private WindowManager windowManager;
    private FrameLayout floatingView;
    private WebView webView;

    /**
     * Starts the service unless it is already running; it then plays the current video.
     */
    public static void checkServiceAndStart(Context context) {
        if (!isRunning) {
            context.startService(new Intent(context, YoutubePlayerService.class));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        youtubePlayerService = this;
        isRunning = true;

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.addJavascriptInterface(new PlayerBridge(), "Android");

        // A transparent layer over the page takes the taps that open the now-playing screen.
        View tapLayer = new View(this);
        tapLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(YoutubePlayerService.this, PlayerActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        float density = getResources().getDisplayMetrics().density;
        ImageView close = new ImageView(this);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setBackgroundColor(Color.argb(128, 0, 0, 0));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });

        floatingView = new FrameLayout(this);
        floatingView.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        floatingView.addView(tapLayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        floatingView.addView(close, new FrameLayout.LayoutParams((int) (32 * density), (int) (32 * density),
                Gravity.TOP | Gravity.END));

        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams((int) (240 * density),
                (int) (135 * density), type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(floatingView, params);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Nothing queued: there is nothing to show.
        if (PlaybackController.getInstance(this).getCurrentVideo() == null) {
            stopSelf();
        } else {
            loadCurrent();
        }
        return START_NOT_STICKY;
    }

    void loadCurrent() {
        VideoItem videoItem = PlaybackController.getInstance(this).getCurrentVideo();
        if (videoItem != null) {
            String html = String.format(PLAYER_HTML, JSONObject.quote(videoItem.getId()), Vari.getPlaybackQuality());
            webView.loadDataWithBaseURL("https://www.youtube.com", html, "text/html", "utf-8", null);
        }
    }

    public void playPause() {
        webView.evaluateJavascript("togglePlay()", null);
    }

    @Override
    public void onDestroy() {
        windowManager.removeView(floatingView);
        webView.destroy();
        youtubePlayerService = null;
        isRunning = false;
        super.onDestroy();
    }

    /**
     * Called by the page from its own thread; the controller is driven on the main thread. Public,
     * as the web view calls its method by reflection.
     */
    public class PlayerBridge {
        @JavascriptInterface
        public void onVideoEnd() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    PlaybackController.getInstance(YoutubePlayerService.this).notifyVideoEnd(false);
                }
            });
        }
    }
}
