/*
 * Keeps all interstitial ad state in static fields shared across activities. setDefaultAds
 * registers placements in a fixed ring of 20 slots. loadAds finds a placement's unit id there and
 * builds a fresh interstitial. For the counted placements it requests that ad only when the
 * placement's counter allows, then stores it as the current ad. showAds displays the current ad if
 * it has loaded, and both paths forward load, close and failure events to the single listener
 * given to setAdListener. A loadAds call must reach its final assignment before showAds is called,
 * because showAds uses the stored ad directly.
 */
package free.music.musicdownloader.mp3.download.ads;

import android.app.Activity;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdConfig {

    /**
     * Parallel arrays indexed by slot: setDefaultAds writes slot i of every array together, and
     * loadAds reads mParam and mId at the same index.
     */
    private static Activity[] mActivity = new Activity[20];
    private static String[] mParam = new String[20];
    private static String[] mTypeAds = new String[20];
    private static String[] mId = new String[20];
    private static int[] mFirt = new int[20];
    private static int[] mNext = new int[20];
    /**
     * Next slot setDefaultAds writes. It wraps from 20 back to 0, so the 21st registration
     * overwrites slot 0.
     */
    private static int countInit = 0;
    /**
     * One listener serves every placement, and each callback carries the placement param. It may
     * be null, and every call site checks for that.
     */
    public static AdsListener mAdsListener;
    /**
     * The ad that showAds displays and isLoaded checks. Each loadAds call that does not return
     * through a gate replaces it with a fresh ad, so an earlier loaded ad is dropped even when the
     * new one is never requested.
     */
    private static InterstitialAd mInterstitialAd;
    private static boolean isUseAdmob = true;
    /**
     * Click counter for the play video placement, compared with countClick in loadAds.
     */
    private static int firtPlayVideo = 1;
    private static int firtCategory = 0;
    /**
     * Set when a placement's counter reaches countClick. The next loadAds call for that placement
     * requests an ad and clears the flag.
     */
    private static boolean isShowAds = false;
    private static boolean isShowAdsCategory = false;
    private static boolean isShowAdsCategoryVideo = false;
    /**
     * Gate for the counted placements. When a counter reaches countClick, the next call loads an
     * ad. Example for play video with the counter starting at 1: call 1 reports onError and moves
     * the counter to 2. Call 2 sets the flag, resets the counter to 0, reports onError and returns.
     * Call 3 loads an ad.
     */
    private static int countClick = 2;
    private static int firtPlayVideocategory = 1;
    /**
     * Starts equal to countClick, so the first category call only arms the gate and the second
     * call requests an ad.
     */
    private static int firtOpencategory = 2;

    public static void setAdListener(AdsListener adsListener) {
        mAdsListener = adsListener;
    }

    /**
     * Builds a new interstitial for param and decides whether to request it. Skipped requests
     * still reach the listener as onError, with param passed as the error text instead of a
     * numeric code.
     */
    public static void loadAds(final String param, Activity activity) {
        Log.e("xxx", "loadAds: " + param);
        AdRequest adRequest = getAdRequest();
        InterstitialAd interstitialAd = new InterstitialAd(activity);

        // Configuration and the load decision happen only while the new ad has no unit id;
        // otherwise control goes straight to the listener setup.
        if (interstitialAd.getAdUnitId() == null || interstitialAd.getAdUnitId().equals("")) {

            String id = "";
            // Scans every slot without stopping, so when a param is registered twice the highest
            // index wins, not the latest call. With no match, id stays empty and no unit id is
            // set.
            for (int i = 0; i < mParam.length; i++) {
                if (param.equals(mParam[i])) {
                    id = mId[i];
                }
            }
            if (!id.equals("") && id != null) {
                interstitialAd.setAdUnitId(id);
                Log.e("xxx", "setAdUnitId: " + id);
            }

            // The app-start placement is not counted and requests an ad on every call.
            if (AdsControler.param_run_app.equals(param)) {
                if (interstitialAd!=null &&!interstitialAd.isLoaded()){
                    interstitialAd.loadAd(adRequest);
                    Log.e("xxx", "loadAds: ");
                }
            }  else if (AdsControler.param_play_video.equals(param)) {
                // The counter test runs only for a matching slot. If the play video placement was
                // never registered, the gate never fires, the counter only grows and every call
                // reports onError.
                for (int i = 0; i < mParam.length; i++) {
                    if (AdsControler.param_play_video.equals(mParam[i])) {
                        if (firtPlayVideo == countClick) {
                            isShowAds = true;
                            Log.e("xxx", "showAds: show");
                            firtPlayVideo = 0;
                            // This leaves loadAds entirely, so mInterstitialAd keeps the previous
                            // ad. As no ad is requested, the listener hears onError.
                            if (mAdsListener != null) {
                                mAdsListener.onError(param, param);
                            }
                            return;
                        }
                    }
                }
                // After the gate fires, the next call arrives here with the counter at 0 and
                // requests the ad. The counter then steps through 1 and 2 and the gate fires
                // again, so from then on one call in three loads.
                if (isShowAds) {
                    if (interstitialAd!=null && !interstitialAd.isLoaded()) {
                        interstitialAd.loadAd(adRequest);
                        Log.e("xxx", "loadAds: ");
                        isShowAds = false;
                    }
                }else {
                    if (mAdsListener!= null){
                        mAdsListener.onError(param,param);
                    }
                }
                // Counts every call that gets past the gate, including calls that only report
                // onError.
                firtPlayVideo = firtPlayVideo + 1;
                Log.e("xxx", "showAds: show:" + firtPlayVideo);
            } else if (AdsControler.param_play_video_category.equals(param)) {
                // Same three-call cycle as play video, driven by firtPlayVideocategory and
                // isShowAdsCategoryVideo.
                for (int i = 0; i < mParam.length; i++) {
                    if (AdsControler.param_play_video_category.equals(mParam[i])) {
                        if (firtPlayVideocategory == countClick) {
                            isShowAdsCategoryVideo = true;
                            Log.e("xxx", "showAds: show");
                            firtPlayVideocategory = 0;
                            if (mAdsListener != null) {
                                mAdsListener.onError(param, param);
                            }
                            return;
                        }
                    }
                }
                if (isShowAdsCategoryVideo) {
                    if (interstitialAd!=null && !interstitialAd.isLoaded()) {
                        interstitialAd.loadAd(adRequest);
                        Log.e("xxx", "loadAds: ");
                        isShowAdsCategoryVideo = false;
                    }
                }else {
                    if (mAdsListener!= null){
                        mAdsListener.onError(param,param);
                    }
                }
                firtPlayVideocategory = firtPlayVideocategory + 1;
                Log.e("xxx", "showAds: show:" + firtPlayVideocategory);

            } else if (AdsControler.param_category.equals(param)) {
                // Same cycle again, using firtOpencategory and isShowAdsCategory.
                for (int i = 0; i < mParam.length; i++) {
                    if (AdsControler.param_category.equals(mParam[i])) {
                        if (firtOpencategory == countClick) {
                            isShowAdsCategory = true;
                            Log.e("xxx", "showAds: show");
                            firtOpencategory = 0;
                            if (mAdsListener != null) {
                                mAdsListener.onError(param, param);
                            }
                            return;
                        }
                    }
                }
                if (isShowAdsCategory) {
                    if (interstitialAd!=null && !interstitialAd.isLoaded()) {
                        interstitialAd.loadAd(adRequest);
                        Log.e("xxx", "loadAds: ");
                        isShowAdsCategory = false;
                    }
                }else {
                    if (mAdsListener!= null){
                        mAdsListener.onError(param,param);
                    }
                }
                firtOpencategory = firtOpencategory + 1;
                Log.e("xxx", "showAds: show:" + firtOpencategory);
            }
            // Stored for every param that gets this far, including the app-start param and unknown
            // params, for which no ad was requested.
            mInterstitialAd = interstitialAd;
        }

        // Set after the load request. onAdFailedToLoad passes the numeric error code as text, and
        // onAdClosed and onAdLoaded map to onDismissed and onLoaded, each tagged with this call's
        // param.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
                if (mAdsListener != null) {
                    mAdsListener.onError(error + "", param);
                }
                Log.e("xxx", "onAdFailedToLoad: " + error + param);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (mAdsListener != null) {
                    mAdsListener.onDismissed(param);
                }
                Log.e("xxx", "onAdClosed: " + param);
            }            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mAdsListener != null) {
                    mAdsListener.onLoaded(param);
                }
                Log.e("xxx", "onAdLoaded: " + param);
            }


        });
    }

    /**
     * Replaces the stored ad's listener so that later events carry the param given here, then
     * shows the ad only if it has loaded; otherwise nothing is shown and no callback fires. Throws
     * NullPointerException if no loadAds call has stored an ad yet.
     */
    public static void showAds(final String param, Activity activity) {
        Log.d("xxx", "showAds: " + param);

        if (isUseAdmob) {
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int error) {
                    super.onAdFailedToLoad(error);
                    if (mAdsListener != null) {
                        mAdsListener.onError(error + "", param);
                    }
                    Log.e("xxx1", "onAdFailedToLoad: " + error + param);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (mAdsListener != null) {
                        mAdsListener.onDismissed(param);
                    }
                    Log.e("xxx1", "onAdClosed: " + param);
                }           @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (mAdsListener != null) {
                        mAdsListener.onLoaded(param);
                    }
                    Log.e("xxx1", "onAdLoaded: " + param);
                }


            });
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }


        }

    }


    /**
     * True when the interstitial that showAds would display has loaded.
     */
    public static boolean isLoaded() {
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    /**
     * Starts Flurry analytics with logging enabled. It shares no state with the ad methods.
     */
    public static void init(Activity activity, String yourFlurryApiKey) {
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(activity, yourFlurryApiKey);
    }

    /**
     * Registers one placement in the next ring slot. A placement must be registered here before
     * loadAds can find its unit id or fire its counter gate.
     */
    public static void setDefaultAds(Activity activity, String param, String typeAds, String id, int first, int next) {
        Log.e("xxx", "setDefaultAds: " + countInit);
        if (countInit == 20) {
            countInit = 0;
        }
        mActivity[countInit] = activity;
        mParam[countInit] = param;
        mTypeAds[countInit] = typeAds;
        mId[countInit] = id;
        mFirt[countInit] = first;
        mNext[countInit] = next;
        countInit++;
    }

    /**
     * A default request, built anew for each load.
     */
    private static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }
}
