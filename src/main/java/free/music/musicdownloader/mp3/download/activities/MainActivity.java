/*
 * Hosts the app's main screen: a four-page ViewPager (playlists, charts, artists, radio) kept in
 * step with a radio-button tab bar, plus a banner, a search entry and a radio player bar with a
 * floating play/pause button. Radio picks arrive through onItemRadioClick, which loads the station
 * logo with Glide and only then starts the stream through RadioManager; the RadioListener
 * callbacks switch the button icon. Video picks arrive through onItemVideoClick, which stores the
 * item and calls AdsControler.runAds; playback starts from the changeScreen callback registered in
 * conFigAds, or from onActivityResult after the overlay permission screen. Both kinds of pick pass
 * through a rate-dialog counter kept in Ultil_Preference.
 */
package free.music.musicdownloader.mp3.download.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.firebase.analytics.FirebaseAnalytics;

import free.music.musicdownloader.mp3.download.R;
import free.music.musicdownloader.mp3.download.adapters.ViewPagerAdapter;
import free.music.musicdownloader.mp3.download.ads.AdsControler;
import free.music.musicdownloader.mp3.download.ads.UpdateDialog;
import free.music.musicdownloader.mp3.download.customview.CusotmView_TextViewLatoLight;
import free.music.musicdownloader.mp3.download.customview.CustomDialog_RateApp;
import free.music.musicdownloader.mp3.download.customview.EditTextLightItalic;
import free.music.musicdownloader.mp3.download.customview.PlayPauseDrawable;
import free.music.musicdownloader.mp3.download.customview.TextViewBold;
import free.music.musicdownloader.mp3.download.fragments.ArtistFragment;
import free.music.musicdownloader.mp3.download.fragments.ChartFragment;
import free.music.musicdownloader.mp3.download.fragments.PlayListFragment;
import free.music.musicdownloader.mp3.download.fragments.RadioFragment;
import free.music.musicdownloader.mp3.download.inters.IOntemArtistClick;
import free.music.musicdownloader.mp3.download.inters.IOntemRadioSuggestClick;
import free.music.musicdownloader.mp3.download.inters.IRateListener;
import free.music.musicdownloader.mp3.download.models.Artist;
import free.music.musicdownloader.mp3.download.models.radio.Radio;
import free.music.musicdownloader.mp3.download.player.PlaybackController;
import free.music.musicdownloader.mp3.download.player.VideoItem;
import free.music.musicdownloader.mp3.download.radio.RadioListener;
import free.music.musicdownloader.mp3.download.radio.RadioManager;
import free.music.musicdownloader.mp3.download.utils.TimberUtils;
import free.music.musicdownloader.mp3.download.utils.Ultil_Preference;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, IOntemArtistClick, IOntemRadioSuggestClick, RadioListener, ListVideoActivity.OnItemVideoClick {
    /**
     * Recipient of the feedback mail, used both in the mailto URI and as EXTRA_EMAIL.
     */
    private static final String MAIL_TO = "feedback@mail.example";
    /**
     * Static handle to the live instance: set in onCreate and cleared in onDestroy, so any code
     * reading it must expect null once the activity is gone.
     */
    public static MainActivity mMainActivity;
    /**
     * Read in onCreate before initView runs, because initView tints the play/pause drawable with
     * it.
     */
    int accentColor;
    private LinearLayout bannerActivityMainContainer;
    private String country;
    private LinearLayout frlFrmContentHeaderView;
    private ImageView imgFrgMainImgRemoveAds;
    private EditTextLightItalic imgFrgMainImgSearch;
    private ImageView imgFrgMainSetting;
    private ImageView imgRadio;
    private RelativeLayout lnlFrgMainHeaderContent;
    private LinearLayout lnlPlayer;
    private ViewPagerAdapter mAdapterPage;
    private ArtistFragment mArtistFragment;
    private ChartFragment mChartFragment;
    private FirebaseAnalytics mFirebaseAnalytics;
    private PlayListFragment mPlayListFragment;
    private RadioFragment mRadioFragment;
    private RadioManager mRadioManager;
    private Radio mRadioSuggest;
    private VideoItem mVideoItem;
    private FloatingActionButton playpausefloating;
    private RadioButton rdbArtists;
    private RadioButton rdbCharts;
    private RadioButton rdbFolder;
    private RadioGroup rdbGroup;
    private RadioButton rdbPlaylist;
    private RadioButton rdbRadio;
    private RelativeLayout rllBanner;
    private RelativeLayout rllFrmContentContentView;
    private String title;
    private CusotmView_TextViewLatoLight tvChannelRadio;
    private TextViewBold tvTitleRadio;
    private ViewPager viewpage;
    /**
     * Set to the current time when a four- or five-star rating sends the user to the store.
     */
    long timeStarRate = 0;
    /**
     * Counter value at which the rate dialog appears. A value of -1 turns the dialog off in both
     * playVideo and onItemRadioClick.
     */
    long number_show_dialog_rate = 3;
    /**
     * Logo of the station started last, set together with title and country in playRadioSugest.
     */
    private Bitmap bitmap = null;
    /**
     * One drawable is shared by the floating button, its click handler and the RadioListener
     * callbacks, so every icon change goes through this instance.
     */
    PlayPauseDrawable playPauseDrawable = new PlayPauseDrawable();
    /**
     * Index of the chosen station inside mRadioSuggest's objects. -1 means no station has been
     * picked, and the floating button then has nothing to restart.
     */
    private int mPostionItemSuggest = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accentColor = ContextCompat.getColor(this, R.color.colorAccent);
        mMainActivity = this;
        // Lets the content draw under the status bar. The status bar is made transparent below on
        // Lollipop and later, so the header shows through it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The layout must be inflated before initView looks up its views. initData and initPager
        // then depend on those views and on the fragments initView creates, so these three calls
        // must keep this order.
        setContentView(R.layout.activity_main);
        initView();
        initData();
        initPager();
        conFigAds();
        AdsControler.createBanner(this, rllBanner);
    }

    private void conFigAds() {
        // The listener's callbacks drive video playback and the update prompt. The data-loaded and
        // more-apps hooks are left empty.
        AdsControler.start(this, true, new AdsControler.OnAdsUtilListener() {
            @Override
            public void loadMainScreenParam() {
                AdsControler.loadAds(MainActivity.this, AdsControler.param_play_video_category);
                Log.e("xxx", "loadMainScreenParam: ");
            }

            @Override
            public void onDataLoaded() {

            }

            @Override
            public void onMoreAppLoaded(ArrayList<AdsControler.MoreAppModel> mMoreAppModels) {

            }

            @Override
            public void changeScreen(Activity activity, String toScreen, boolean isBackHome) {
                // param_play_video is the key onItemVideoClick passes to runAds, so this branch is
                // where a video tapped in this activity gets played, using the item stored in
                // mVideoItem.
                if (toScreen.equals(AdsControler.param_play_video)) {
                    AdsControler.loadAds(MainActivity.this, AdsControler.param_play_video);
                    playVideo();
                }
                // The category key starts playback in the activity that was passed in. That
                // activity must therefore be a ListVideoActivity, or the cast throws.
                if (toScreen.equals(AdsControler.param_play_video_category)) {
                    AdsControler.loadAds(MainActivity.this, AdsControler.param_play_video_category);
                    ((ListVideoActivity) activity).playVideo();
                }
            }

            @Override
            public void showUpdateScreen(final AdsControler.UpdatedModel mUpdatedModel) {
                try {
                    // The prompt needs both checks to pass: a version code above 1 and a status of
                    // 1. Any other model, or any exception while the dialog is being built, shows
                    // nothing and only prints the stack trace.
                    if (mUpdatedModel.getVersionCode() > 1) {
                        if (mUpdatedModel.getStatus() == 1) {
                            final UpdateDialog mUpdateDialog = new UpdateDialog(MainActivity.this, mUpdatedModel.getDes(), mUpdatedModel.getUrl(), MainActivity.this);
                            mUpdateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            mUpdateDialog.show();
                            // A forced update can't be dismissed with back or an outside tap. Its
                            // cancel button finishes the activity instead of closing the dialog.
                            if (mUpdatedModel.isForce()) {
                                mUpdateDialog.setCancelable(false);
                                mUpdateDialog.setCanceledOnTouchOutside(false);
                            } else {
                                mUpdateDialog.setCancelable(true);
                                mUpdateDialog.setCanceledOnTouchOutside(true);
                            }
                            Button btn_cancel = mUpdateDialog.findViewById(R.id.btn_cancel_update_version_dialog);
                            Button btn_oke = mUpdateDialog.findViewById(R.id.btn_oke_update_version_dialog);
                            btn_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mUpdatedModel.isForce()) {
                                        finish();
                                    } else if (mUpdateDialog != null && !isFinishing()) {
                                        if (mUpdateDialog.isShowing()) {
                                            mUpdateDialog.dismiss();
                                        }
                                    }
                                }
                            });

                            btn_oke.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Opens the update URL in whatever app handles it. If no
                                        // app is installed for it, a toast is shown and the dialog
                                        // stays up.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUpdatedModel.getUrl())));
                                    } catch (ActivityNotFoundException anfe) {
                                        Toast.makeText(MainActivity.this, getResources().getString(R.string.app_not_found), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * On Android M and later, playing a video needs the draw-over-other-apps permission. Without
     * it, the settings screen opens and onActivityResult finishes the job under
     * OVERLAY_PERMISSION_REQ; otherwise mVideoItem plays at once.
     */
    private void playVideo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));

            startActivityForResult(intent, ListVideoActivity.OVERLAY_PERMISSION_REQ);
        } else {
            PlaybackController.getInstance(this).playNow(mVideoItem);
            // Rate gating, the same as in onItemRadioClick. For an unrated app the dialog appears
            // only when the stored count equals number_show_dialog_rate, for example 3 == 3; at
            // any other count, such as 1, setNumberBackRate is called instead.
            if (!Ultil_Preference.isRated(this)) {
                if (number_show_dialog_rate != -1 && Ultil_Preference.getNumberBackRate(this) == number_show_dialog_rate) {
                    showDialogRate();
                } else {
                    Ultil_Preference.setNumberBackRate(MainActivity.this);
                }
            }
        }
    }


    /**
     * Shows the player bar. stopRadio is the counterpart that hides it again.
     */
    private void initRadioPlayer() {
        lnlPlayer.setVisibility(View.VISIBLE);
    }

    private void playRadioSugest(final Radio radioSuggest, final int postion) {
        // Does nothing unless the station list exists and is non-empty. The position itself is not
        // range-checked, so it must index a real entry.
        if (radioSuggest != null && radioSuggest.getObjects() != null && radioSuggest.getObjects().size() > 0) {
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.img1)
                    .error(R.drawable.img1)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);

            // The stream starts only once the logo bitmap is ready, so a slow image load delays
            // playback. The logo is fetched as a Bitmap because both the notification and the
            // player bar take one.
            Glide.with(AppActivity.mContext)
                    .asBitmap()
                    .load(mRadioSuggest.getObjects().get(postion).getLogo().get600x600())
                    .apply(options)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            bitmap = resource;
                            title = radioSuggest.getObjects().get(postion).getName();
                            country =radioSuggest.getObjects().get(postion).getCity().getSlug();
                            // Always plays the station's first stream. The title, city slug and
                            // logo are then pushed to the notification and to the player bar.
                            mRadioManager.startRadio(radioSuggest.getObjects().get(postion).getStreams().get(0).getUrl());
                            mRadioManager.updateNotification(country, title, R.drawable.ic_radio_white, bitmap);
                            setInfoRadio(bitmap, title, country);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A logo that can't be loaded doesn't stop the station: it plays with
                            // the error image.
                            onResourceReady(BitmapFactory.decodeResource(getResources(), R.drawable.img1), null);
                        }
                    });
        }

    }

    /**
     * The third argument is shown in the channel text view. playRadioSugest passes the city slug
     * there.
     */
    private void setInfoRadio(Bitmap bitMap, String title, String url) {
        imgRadio.setImageBitmap(bitMap);
        tvTitleRadio.setText(title);
        tvChannelRadio.setText(url);
    }

    private void initPager() {
        mAdapterPage = new ViewPagerAdapter(getSupportFragmentManager());
        // The order here fixes the page indices used everywhere else: 0 playlists, 1 charts, 2
        // artists, 3 radio. onPageSelected and onClick rely on the same mapping.
        mAdapterPage.addFragment(mPlayListFragment, "PlaylistEnity");
        mAdapterPage.addFragment(mChartFragment, "Chart");
        mAdapterPage.addFragment(mArtistFragment, "Artists");
        mAdapterPage.addFragment(mRadioFragment, "RadioFM");
        viewpage.setAdapter(mAdapterPage);
        // Moves to the charts page 100 ms later with a smooth scroll, after the adapter is
        // attached. initData has already checked the charts tab, so the tab and the page agree.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewpage.setCurrentItem(1, true);
            }
        }, 100);
        // A limit of 4 is more than the three neighbours any of the four pages can have, so all
        // the fragments are kept when swiping instead of being recreated.
        viewpage.setOffscreenPageLimit(4);
    }

    private void initData() {
        // The search field works as a button. Its focus and touch-mode focus are removed and its
        // touch listener cleared, so a tap reaches onClick and opens SearchActivity instead of
        // raising the keyboard.
        imgFrgMainImgSearch.setOnClickListener(this);
        imgFrgMainImgSearch.clearFocus();
        imgFrgMainImgSearch.setFocusableInTouchMode(false);
        imgFrgMainImgSearch.setFocusable(false);
        imgFrgMainImgSearch.setOnTouchListener(null);
        rdbCharts.setChecked(true);
    }

    private void initView() {
        // Creates the four fragments before initPager adds them, looks up the views, wires the tab
        // and page listeners, connects RadioManager with this activity as listener, and shows the
        // play icon without animation.
        mChartFragment = new ChartFragment();
        mRadioFragment = new RadioFragment();
        mPlayListFragment = new PlayListFragment();
        mArtistFragment = new ArtistFragment();
        rllBanner = findViewById(R.id.rll_banner);
        rllFrmContentContentView = findViewById(R.id.rll_frm_content__content_view);
        frlFrmContentHeaderView = findViewById(R.id.frl_frm_content__header_view);
        lnlFrgMainHeaderContent = findViewById(R.id.lnl_frg_main_header__content);
        imgFrgMainSetting = findViewById(R.id.img_frg_main__setting);
        imgFrgMainImgRemoveAds = findViewById(R.id.img_frg_main__img_remove_ads);
        imgFrgMainImgSearch = findViewById(R.id.img_frg_main__img_search);
        rdbGroup = findViewById(R.id.rdbGroup);
        rdbPlaylist = findViewById(R.id.rdbPlaylist);
        rdbCharts = findViewById(R.id.rdbCharts);
        rdbRadio = findViewById(R.id.rdbRadio);
        rdbArtists = findViewById(R.id.rdbArtists);
        rdbFolder = findViewById(R.id.rdbFolder);
        viewpage = findViewById(R.id.viewpage);
        lnlPlayer = findViewById(R.id.lnl_player);
        rdbArtists.setOnClickListener(this);
        rdbRadio.setOnClickListener(this);
        rdbPlaylist.setOnClickListener(this);
        rdbCharts.setOnClickListener(this);
        viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override

            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the user swipes. The index-to-tab mapping must
                // stay the same as in initPager and onClick.
                if (position == 0) {
                    rdbPlaylist.setChecked(true);
                    viewpage.setCurrentItem(0);
                } else if (position == 1) {
                    rdbCharts.setChecked(true);
                    viewpage.setCurrentItem(1);
                } else if (position == 2) {
                    rdbArtists.setChecked(true);
                    viewpage.setCurrentItem(2);
                } else if (position == 3) {
                    rdbRadio.setChecked(true);
                    viewpage.setCurrentItem(3);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        imgRadio = findViewById(R.id.img_radio);
        tvTitleRadio = findViewById(R.id.tv_title_radio);
        tvChannelRadio = findViewById(R.id.tv_channel_radio);
        playpausefloating = findViewById(R.id.playpausefloating);
        mRadioManager = RadioManager.with(this);
        // Registering this activity as listener is what routes onRadioStarted and onRadioStopped,
        // and with them the button icon, back here.
        mRadioManager.registerListener(this);
        mRadioManager.setLogging(true);
        mRadioManager.connect();
        playpausefloating.setOnClickListener(mFLoatingButtonListener);
        if (playpausefloating != null) {
            playPauseDrawable.setColorFilter(TimberUtils.getBlackWhiteColor(accentColor), PorterDuff.Mode.MULTIPLY);
            playpausefloating.setImageDrawable(playPauseDrawable);
            playPauseDrawable.transformToPlay(false);

        }
    }

    private final View.OnClickListener mFLoatingButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Plays the toggle animation right away. The final icon is set by onRadioStarted or
            // onRadioStopped, or back to play when no station was picked.
            playPauseDrawable.transformToPlay(true);
            playPauseDrawable.transformToPause(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Decides 250 ms after the tap. A picked station that isn't playing is
                    // restarted from mRadioSuggest and mPostionItemSuggest, and a playing one is
                    // stopped. With no pick, the icon returns to play and a toast asks for a
                    // station.
                    if (mRadioSuggest != null && mPostionItemSuggest != -1 && !mRadioManager.isPlaying()) {
                        playRadioSugest(mRadioSuggest, mPostionItemSuggest);
                    } else if (mRadioManager != null && mRadioManager.isPlaying()) {
                        mRadioManager.stopRadio();
                    } else {
                        playPauseDrawable.transformToPlay(true);
                        Toast.makeText(MainActivity.this, "Select an Radio station to get Play !", Toast.LENGTH_SHORT).show();
                    }
                }
            }, 250);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_frg_main__img_search:
                Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the task the new activity goes into
                // before SearchActivity starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            // Each tab selects the page with the same index used in initPager, and the page-change
            // callback then checks the same button again.
            case R.id.rdbArtists:
                rdbArtists.setChecked(true);
                viewpage.setCurrentItem(2);
                break;
            case R.id.rdbCharts:
                rdbCharts.setChecked(true);
                viewpage.setCurrentItem(1);
                break;
            case R.id.rdbPlaylist:
                rdbPlaylist.setChecked(true);
                viewpage.setCurrentItem(0);
                break;
            case R.id.rdbRadio:
                rdbRadio.setChecked(true);
                viewpage.setCurrentItem(3);
                break;
        }
    }

    @Override
    public void onItemArtistClick(Artist mArtist, int position) {
        Intent intent = new Intent(this, ListVideoActivity.class);
        Bundle bundle = new Bundle();
        // The artist travels as a Serializable inside a nested Bundle stored under the extra
        // "bundle". The receiver must unwrap both levels, using the keys "bundle" and
        // "top_artist".
        bundle.putSerializable("top_artist", mArtist);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    @Override
    public void onItemRadioClick(Radio mRadioSuggest, int postion) {
        // The station and position are stored before playing, so the floating button can restart
        // the same station later.
        initRadioPlayer();
        mPostionItemSuggest = postion;
        this.mRadioSuggest = mRadioSuggest;
        playRadioSugest(mRadioSuggest, postion);
        // Same rate gating as in playVideo: the dialog appears when the stored count equals
        // number_show_dialog_rate, and otherwise the counter is updated.
        if (!Ultil_Preference.isRated(this)) {
            if (number_show_dialog_rate != -1 && Ultil_Preference.getNumberBackRate(this) == number_show_dialog_rate) {
                showDialogRate();
            } else {
                Ultil_Preference.setNumberBackRate(MainActivity.this);
            }
        }

    }

    private void showDialogRate() {
        // One to three stars open a feedback mail. Four or five stars record the time and open the
        // store page.
        CustomDialog_RateApp dialog = new CustomDialog_RateApp(MainActivity.this, new IRateListener() {
            @Override
            public void oneStar() {
                feedBack();
            }

            @Override
            public void twoStars() {
                feedBack();
            }

            @Override
            public void threeStars() {
                feedBack();
            }

            @Override
            public void fourStars() {
                timeStarRate = System.currentTimeMillis();
                launchMarket();
            }

            @Override
            public void fiveStars() {
                timeStarRate = System.currentTimeMillis();
                launchMarket();
            }
        }, R.mipmap.ic_free_music);
        dialog.show();
        // The counter is updated after the dialog is shown, the same call made when the dialog is
        // skipped.
        Ultil_Preference.setNumberBackRate(MainActivity.this);
    }

    private void feedBack() {

        // ACTION_SENDTO with a mailto URI offers only apps that handle mail. Subject and body are
        // fixed, and if no app can take the intent a toast is shown.
        Uri uri = Uri.parse("mailto:" + MAIL_TO);
        final Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{MAIL_TO});
        intent.putExtra(Intent.EXTRA_SUBJECT, "[RateDialog] Free Music");
        intent.putExtra(Intent.EXTRA_TEXT, "Version Name: 1.0 \n" + " Dear Deverloper! ");
        try {
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.send_mail)));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, getResources().getString(R.string.not_mail), Toast.LENGTH_SHORT).show();
        }

    }

    public void launchMarket() {
        // Tries the store app's market: URI first, then the web store page over http. A toast is
        // shown only when both attempts fail.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e1) {
                Toast.makeText(this, getResources().getString(R.string.app_not_found), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle and unregisters from RadioManager. The radio itself is not
        // stopped here; only stopRadio or the floating button stop it.
        mMainActivity = null;
        if (mRadioManager != null) {
            mRadioManager.unregisterListener(this);
        }
        AdsControler.onDestroy();
    }

    /**
     * Public forwarders to the playlist fragment. Each one does nothing if the fragment hasn't
     * been created yet by initView.
     */
    public void updateRecentPlayed() {
        if (mPlayListFragment != null) {
            mPlayListFragment.updateRecentPlayed();
        }
    }

    public void updateFavoriteArtist() {
        if (mPlayListFragment != null) {
            mPlayListFragment.updateFavoriteArtist();
        }
    }

    public void updateFavoritePlayList() {
        if (mPlayListFragment != null) {
            mPlayListFragment.updateFavoritePlayList();
        }
    }

    public void updatePlayList() {
        if (mPlayListFragment != null) {
            mPlayListFragment.updatePlayList();
        }
    }

    /**
     * Connection, loading, metadata and error events are received but ignored. Only start and stop
     * change the UI.
     */
    @Override
    public void onRadioConnected() {

    }

    @Override
    public void onRadioStarted() {
        // Posted to the UI thread, so the icon animation runs there whatever thread the callback
        // arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playPauseDrawable.transformToPause(true);
            }
        });

    }

    @Override
    public void onRadioStopped() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playPauseDrawable.transformToPlay(true);
            }
        });

    }

    @Override
    public void onRadioLoading() {

    }

    @Override
    public void onMetaDataReceived(String key, String value) {

    }

    @Override
    public void onError() {

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Ad lifecycle calls follow this activity's pause, resume and destroy.
        AdsControler.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRadioManager != null) {
            // Reconnects on every resume, in addition to the connect made in initView.
            mRadioManager.connect();
        }
        AdsControler.onResume();
    }

    public void stopRadio() {
        // Hides the player bar and stops playback. Both steps are null-guarded, so a call that
        // comes before the views or the manager exist doesn't throw.
        if (lnlPlayer != null) {
            lnlPlayer.setVisibility(View.GONE);
        }
        if (mRadioManager != null) {
            mRadioManager.stopRadio();
        }
    }

    @Override
    public void onItemVideoClick(VideoItem mVideoItem) {
        // The item is kept in a field because playback happens later, in changeScreen or
        // onActivityResult, not here.
        this.mVideoItem = mVideoItem;
        AdsControler.runAds(this, AdsControler.param_play_video);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the overlay settings screen opened by playVideo. The stored video plays if the
        // permission is now granted; otherwise only a toast is shown and nothing plays.
        if (requestCode == ListVideoActivity.OVERLAY_PERMISSION_REQ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                PlaybackController.getInstance(this).playNow(mVideoItem);
            } else {
                Toast.makeText(this, "You need to approve this permission to play video !", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
