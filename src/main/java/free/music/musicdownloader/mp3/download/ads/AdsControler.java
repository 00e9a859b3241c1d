package free.music.musicdownloader.mp3.download.ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import free.music.musicdownloader.mp3.download.utils.RetrofitClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.GET;
import retrofit2.http.Query;

import java.util.ArrayList;

/**
 * Drives AdConfig: reads the app's config (ad placements, update record, more apps), registers the
 * placements, preloads and shows interstitials and holds the banner. Every runAds ends in exactly
 * one changeScreen of the listener given to start, whatever the ad does.
 */
public class AdsControler {
    public static final String param_run_app = "param_run_app";
    public static final String param_play_video = "param_play_video";
    public static final String param_play_video_category = "param_play_video_category";
    public static final String param_category = "param_category";

    /**
     * Host of the config service. RetrofitClient replaces it when the server setting is given.
     */
    public static final String CONFIG_BASE_URL = "http://appconfig.invalid/";
    private static final String FLURRY_API_KEY = "FLURRY_API_KEY_PLACEHOLDER";
    private static final String TYPE_ADMOB = "admob";
    private static final String INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final String BANNER_ID = "ca-app-pub-3940256099942544/6300978111";

    private static OnAdsUtilListener mListener;
    private static Disposable mConfigDisposable;
    private static AdView mAdView;
    /**
     * The param whose interstitial onLoaded reported since our latest loadAds. A late onLoaded can
     * come from an ad that AdConfig no longer holds, so runAds also asks AdConfig.isLoaded.
     */
    private static String mLastLoadParam;
    private static String mLoadedParam;
    /**
     * The runAds waiting for its ad to close; null when none is waiting.
     */
    private static Activity mRunActivity;
    private static String mRunParam;

    private static final AdsListener mAdsListener = new AdsListener() {
        @Override
        public void onDismissed(String param) {
            finishRun(param);
        }

        @Override
        public void onLoaded(String param) {
            if (param.equals(mLastLoadParam)) {
                mLoadedParam = param;
            }
        }

        @Override
        public void onError(String error, String param) {
            // Also reached synchronously from AdConfig.loadAds when it requests no ad; it
            // only ends a run that is waiting for the ad of that param.
            finishRun(param);
        }
    };

    public interface OnAdsUtilListener {
        void loadMainScreenParam();

        void onDataLoaded();

        void onMoreAppLoaded(ArrayList<MoreAppModel> mMoreAppModels);

        void changeScreen(Activity activity, String toScreen, boolean isBackHome);

        void showUpdateScreen(UpdatedModel mUpdatedModel);
    }

    interface ConfigService {
        @GET("app/config")
        Observable<ConfigModel> getConfig(@Query("package") String packageName);
    }

    /**
     * Reads the config and then hands on to the listener. Without a config the default placements
     * are registered. isMainScreen asks for loadMainScreenParam at the end.
     */
    public static void start(final Activity activity, final boolean isMainScreen, OnAdsUtilListener listener) {
        mListener = listener;
        AdConfig.setAdListener(mAdsListener);
        AdConfig.init(activity, FLURRY_API_KEY);
        if (mConfigDisposable != null) {
            mConfigDisposable.dispose();
        }
        mConfigDisposable = RetrofitClient.getClient(CONFIG_BASE_URL).create(ConfigService.class)
                .getConfig(activity.getPackageName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ConfigModel>() {
                    @Override
                    public void onNext(ConfigModel configModel) {
                        onConfig(activity, isMainScreen, configModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onConfig(activity, isMainScreen, null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static void onConfig(Activity activity, boolean isMainScreen, ConfigModel config) {
        if (config != null && config.ads != null && config.ads.size() > 0) {
            for (AdModel ad : config.ads) {
                AdConfig.setDefaultAds(activity, ad.param, ad.type, ad.id, ad.first, ad.next);
            }
        } else {
            // AdConfig arms a counted placement only once it is registered.
            String[] params = {param_run_app, param_play_video, param_play_video_category, param_category};
            for (String param : params) {
                AdConfig.setDefaultAds(activity, param, TYPE_ADMOB, INTERSTITIAL_ID, 1, 2);
            }
        }
        if (mListener == null) {
            return;
        }
        mListener.onDataLoaded();
        mListener.onMoreAppLoaded(config != null && config.moreApps != null ? config.moreApps : new ArrayList<MoreAppModel>());
        if (config != null && config.update != null) {
            mListener.showUpdateScreen(config.update);
        }
        if (isMainScreen) {
            mListener.loadMainScreenParam();
        }
    }

    /**
     * Preloads the placement's interstitial. Its failure calls no changeScreen.
     */
    public static void loadAds(Activity activity, String param) {
        mLastLoadParam = param;
        mLoadedParam = null;
        AdConfig.loadAds(param, activity);
    }

    /**
     * Shows the loaded interstitial of param and calls changeScreen once it closes, or calls
     * changeScreen straight away when none is loaded.
     */
    public static void runAds(Activity activity, String param) {
        if (mRunActivity == null && param.equals(mLoadedParam) && AdConfig.isLoaded()) {
            mRunActivity = activity;
            mRunParam = param;
            mLoadedParam = null;
            AdConfig.showAds(param, activity);
        } else {
            changeScreen(activity, param);
        }
    }

    private static void finishRun(String param) {
        if (mRunActivity != null && param.equals(mRunParam)) {
            Activity activity = mRunActivity;
            // Cleared first: changeScreen preloads, which may report onError at once.
            mRunActivity = null;
            mRunParam = null;
            changeScreen(activity, param);
        }
    }

    private static void changeScreen(Activity activity, String param) {
        if (mListener != null) {
            mListener.changeScreen(activity, param, false);
        }
    }

    /**
     * The container is shown only once the banner has loaded, so without an ad it shows nothing.
     */
    public static void createBanner(Activity activity, final RelativeLayout container) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
        mAdView = new AdView(activity);
        mAdView.setAdUnitId(BANNER_ID);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
                container.removeAllViews();
                container.setVisibility(View.GONE);
            }
        });
        container.addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    public static void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    public static void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    public static void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
            mAdView = null;
        }
        if (mConfigDisposable != null) {
            mConfigDisposable.dispose();
            mConfigDisposable = null;
        }
        mListener = null;
        mRunActivity = null;
        mRunParam = null;
    }

    static class ConfigModel {
        private ArrayList<AdModel> ads;
        private UpdatedModel update;
        private ArrayList<MoreAppModel> moreApps;
    }

    static class AdModel {
        private String param;
        private String type;
        private String id;
        private int first;
        private int next;
    }

    public static class UpdatedModel {
        private int versionCode;
        private int status;
        private String des;
        private String url;
        private boolean force;

        public int getVersionCode() {
            return versionCode;
        }

        public int getStatus() {
            return status;
        }

        public String getDes() {
            return des;
        }

        public String getUrl() {
            return url;
        }

        public boolean isForce() {
            return force;
        }
    }

    public static class MoreAppModel {
        private String name;
        private String icon;
        private String url;
    }
}
