/*
 * Shows a scrollable list of videos for one category chosen by the launching intent, and lets the
 * user play a video, add it to a saved playlist, or mark the category as a favorite. onCreate
 * finds the views, then initData reads the intent bundle to pick at most one mode, fills the
 * shared data list either from the bundle or from an asynchronous playlist request, and binds it
 * through a SlimAdapter. Each mode also sets either mUrlBg or mBgResId, which onCreate and
 * upDateBGPlayer then load as the header thumbnail and as a blurred toolbar background. Tapping a
 * row stores a VideoItem and runs an ad; playVideo and the overlay-permission result hand that
 * stored item to PlaybackController and may show a rating dialog.
 */
package free.music.musicdownloader.mp3.download.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import free.music.musicdownloader.mp3.download.R;
import free.music.musicdownloader.mp3.download.ads.AdsControler;
import free.music.musicdownloader.mp3.download.customview.CustomDialog_RateApp;
import free.music.musicdownloader.mp3.download.customview.DialogMoreOption;
import free.music.musicdownloader.mp3.download.customview.TextViewBold;
import free.music.musicdownloader.mp3.download.inters.IGetDataVideo;
import free.music.musicdownloader.mp3.download.inters.IRateListener;
import free.music.musicdownloader.mp3.download.models.Artist;
import free.music.musicdownloader.mp3.download.models.Charts;
import free.music.musicdownloader.mp3.download.models.createplaylist.ItemPlayList;
import free.music.musicdownloader.mp3.download.models.createplaylist.PlayList;
import free.music.musicdownloader.mp3.download.models.playlist.PlayListModel;
import free.music.musicdownloader.mp3.download.models.trending.Item;
import free.music.musicdownloader.mp3.download.models.trending.Trending;
import free.music.musicdownloader.mp3.download.player.PlaybackController;
import free.music.musicdownloader.mp3.download.player.VideoItem;
import free.music.musicdownloader.mp3.download.utils.ImageUtils;
import free.music.musicdownloader.mp3.download.utils.Preferences;
import free.music.musicdownloader.mp3.download.utils.RetrofitClient;
import free.music.musicdownloader.mp3.download.utils.Ultil_Preference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import retrofit2.Retrofit;

/**
 * Expects the launching intent to carry a Bundle under the extra key "bundle"; the key found
 * inside that bundle decides what the screen lists and where its header image comes from.
 */
public class ListVideoActivity extends AppCompatActivity {

    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout clsToolbar;
    private ImageView imgToolbar;
    private Toolbar toolbar;
    private ImageView headImage;
    private RelativeLayout lnlCountVideo;
    private ImageView imgThumb;
    private TextViewBold tvTitle;
    private TextView tvName;
    private RecyclerView rcvItemVideo;
    private FrameLayout videoFullContainer;
    private SlimAdapter slimAdapter;
    /**
     * Row that the last opened more-options dialog acts on; each more-options tap overwrites it,
     * so the dialog's playlist callback always reads the row tapped most recently.
     */
    private ItemPlayList mItem;
    /**
     * Built on each row tap in the trending, top-hit and fetched-playlist modes and passed to
     * addRecently; recent and custom playlist rows never set it.
     */
    private ItemPlayList mItemPlayList;
    /**
     * Holds the bundle's top-hit list, or, after a fetch, the last response from setDataTopChart
     * that had at least one item.
     */
    private PlayListModel mPlayListModel;
    private Trending mTrending;
    private Charts mCharts;
    private Artist mArtist;
    private ImageView imgFavorite;
    /**
     * Mode flags set by initData; at most one becomes true per launch, and the background choice
     * and the favorite button branch on them later. isRecentPlayed also covers the custom playlist
     * key.
     */
    private boolean isTrending = false;
    private boolean isTopHit = false;
    private VideoItem mVideoItem;
    /**
     * Copy of data handed to the adapter; it stays null until a mode fills the list, and each
     * refill builds a new copy from the whole of data.
     */
    private List<Object> currentData = null;
    /**
     * Accumulates every item shown; rows are appended and never cleared, so a second
     * showVideoTopChart call would list the first batch again followed by the new one.
     */
    private List<Object> data = new ArrayList<>();
    private boolean isTopChart = false;
    private Preferences mPreferences;
    /**
     * Drawable resource id of the chart artwork, set only in the chart and editor-choice modes;
     * the same value also picks which playlist id is fetched.
     */
    private int mBgResId;
    /**
     * Header image URL for the other modes: the first item's medium thumbnail (trending, top hit),
     * the artist image, or the last saved item's thumbnail.
     */
    private String mUrlBg = "";
    private Retrofit mRetrofit;
    private IGetDataVideo mIGetDataVideo;
    /**
     * Collects the playlist request subscriptions so onDestroy can cancel any that are still
     * running.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private boolean isTopEditorChoice = false;
    private boolean isTopArtist = false;
    private boolean isRecentPlayed = false;
    /**
     * Request code that ties the overlay-settings screen started in playVideo to its result in
     * onActivityResult.
     */
    public static int OVERLAY_PERMISSION_REQ = 1133;
    MaterialDialog dlCreate;
    /**
     * Saved items for the recent or custom modes, replaced by the bundle's list; only a non-empty
     * list is displayed.
     */
    List<ItemPlayList> itemPlayLists = new ArrayList<>();
    /**
     * Set to the current time when the user picks four or five stars in the rating dialog.
     */
    long timeStarRate = 0;
    /**
     * Stored count at which playVideo shows the rating dialog instead of calling
     * setNumberBackRate; a value of -1 turns the dialog off.
     */
    long number_show_dialog_rate = 3;

    /**
     * Callback for a row tap; it receives a VideoItem built from the row's title, channel, video
     * id and thumbnail URL.
     */
    public interface OnItemVideoClick {
        void onItemVideoClick(VideoItem mVideoItem);
    }

    /**
     * Rows call this only when it is non-null; onCreate sets it after initData, which is early
     * enough because taps arrive on the main thread only after onCreate returns.
     */
    OnItemVideoClick mOnItemVideoClick;

    public void setmOnItemVideoClick(OnItemVideoClick mOnItemVideoClick) {
        this.mOnItemVideoClick = mOnItemVideoClick;
    }

    /**
     * Order matters: initView must run before setSupportActionBar and initData, since both use
     * views and the Retrofit service found there, and initData must run before the two image
     * loads, because it sets the mode flags, mUrlBg and mBgResId that they read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Jelly Bean on, lets the layout draw under the status bar while keeping insets
        // stable; together with the transparent status bar set below, the collapsing header
        // reaches the top of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_list_video);
        initView();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        clsToolbar.setTitle(" ");
        initData();
        upDateBGPlayer();

        // Same options as upDateBGPlayer: img1 is shown while loading and on failure, so the
        // thumbnail area always shows a picture, and results are cached on disk.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.img1)
                .error(R.drawable.img1)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        // mBgResId is an int resource id, used only for chart and editor choice; every other mode
        // loads the mUrlBg URL. This condition must match the one in upDateBGPlayer, and both
        // depend on initData having run first.
        if (!isTopChart && !isTopEditorChoice) {
            Glide.with(AppActivity.mContext)
                    .load(mUrlBg)
                    .apply(requestOptions)
                    .into(imgThumb);
        } else {
            Glide.with(AppActivity.mContext)
                    .load(mBgResId)
                    .apply(requestOptions)
                    .into(imgThumb);
        }


        // The handler only remembers the tapped video and runs an ad for the video-category
        // placement; starting playback is left to playVideo.
        setmOnItemVideoClick(new OnItemVideoClick() {
            @Override
            public void onItemVideoClick(VideoItem mVideoItem) {
                ListVideoActivity.this.mVideoItem = mVideoItem;
                AdsControler.runAds(ListVideoActivity.this, AdsControler.param_play_video_category);
            }
        });
    }


    /**
     * Keys are tested in a fixed order, so if several were present only the first counts:
     * trending, top hit, top chart, editor choice, artist, recent, custom playlist. With no
     * bundle, or no known key, no adapter is created and the list stays empty.
     */
    private void initData() {
        Bundle mbBundle = getIntent().getBundleExtra("bundle");
        if (mbBundle != null) {
            if (mbBundle.containsKey("tren_ding")) {
                tvTitle.setText(getResources().getString(R.string.trending));
                isTrending = true;
                mTrending = (Trending) mbBundle.getSerializable("tren_ding");
            } else if (mbBundle.containsKey("top_hit")) {
                tvTitle.setText(getResources().getString(R.string.top_hit));
                isTopHit = true;
                mPlayListModel = (PlayListModel) mbBundle.getSerializable("top_hit");
            } else if (mbBundle.containsKey("top_chart")) {
                isTopChart = true;
                mCharts = (Charts) mbBundle.getSerializable("top_chart");
                tvTitle.setText(mCharts.getTitle());
            } else if (mbBundle.containsKey("top_editor_choice")) {
                isTopEditorChoice = true;
                mCharts = (Charts) mbBundle.getSerializable("top_editor_choice");
                tvTitle.setText(mCharts.getTitle());
            } else if (mbBundle.containsKey("top_artist")) {
                isTopArtist = true;
                mArtist = (Artist) mbBundle.getSerializable("top_artist");
                tvTitle.setText(mArtist.getName());
            } else if (mbBundle.containsKey("RECENT_PLAYED")) {
                isRecentPlayed = true;
                // The cast is unchecked; the bundle entry must be a serialized List of
                // ItemPlayList or a ClassCastException appears later when items are read.
                itemPlayLists = (List<ItemPlayList>) mbBundle.getSerializable("RECENT_PLAYED");
                tvTitle.setText("Recently Played");
            } else if (mbBundle.containsKey("CUSTOM_PLAYLIST")) {
                // The custom playlist reuses the recent mode: same flag, same rendering and same
                // background rule. Its title comes from the optional "title" entry; without it
                // tvTitle is left unchanged.
                if (mbBundle.containsKey("title"))
                    tvTitle.setText(mbBundle.getString("title"));
                isRecentPlayed = true;
                itemPlayLists = (List<ItemPlayList>) mbBundle.getSerializable("CUSTOM_PLAYLIST");

            }
            // Trending mode: the header uses the first item's medium thumbnail, so the items list
            // must be non-empty, because get(0) throws on an empty list.
            if (isTrending && mTrending != null) {
                mUrlBg = mTrending.getItems().get(0).getSnippet().getThumbnails().getMedium().getUrl();
                for (int i = 0; i < mTrending.getItems().size(); i++) {
                    data.add(mTrending.getItems().get(i));
                }
                currentData = new ArrayList<>(data);
                // Each mode registers one row layout, item_music, for its own item type; the
                // injector sets the thumbnail, title and channel, a row tap handler and a
                // more-options handler. enableDiff turns on the adapter's list diffing for
                // updateData.
                slimAdapter = SlimAdapter.create()
                        .register(R.layout.item_music, new SlimInjector<Item>() {
                            @Override
                            public void onInject(final Item data, IViewInjector injector) {
                                injector.with(R.id.img_thumb_video, new IViewInjector.Action<ImageView>() {
                                    @Override
                                    public void action(ImageView view) {
                                        Glide.with(AppActivity.mContext).load(data.getSnippet().getThumbnails().getMedium().getUrl()).into(view);
                                    }
                                })
                                        .text(R.id.tv_video_name, data.getSnippet().getTitle()).clicked(R.id.item_holder, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A row tap first saves the video to the recent list
                                        // through Preferences and asks the main screen, if it
                                        // exists, to refresh that list, then builds the VideoItem
                                        // for the callback. Trending items use getId as the video
                                        // id, unlike playlist entries.
                                        mItemPlayList = new ItemPlayList();
                                        mItemPlayList.setChannel(data.getSnippet().getChannelTitle());
                                        mItemPlayList.setName(data.getSnippet().getTitle());
                                        mItemPlayList.setThumb(data.getSnippet().getThumbnails().getMedium().getUrl());
                                        mItemPlayList.setVideoId(data.getId());
                                        mPreferences.addRecently(ListVideoActivity.this, mItemPlayList);
                                        if (MainActivity.mMainActivity != null) {
                                            MainActivity.mMainActivity.updateRecentPlayed();
                                        }

                                        if (mOnItemVideoClick != null) {
                                            VideoItem mVideoItem = new VideoItem();
                                            mVideoItem.setChannelTitle(data.getSnippet().getChannelTitle());
                                            mVideoItem.setDescription("");
                                            mVideoItem.setId(data.getId());
                                            mVideoItem.setTitle(data.getSnippet().getTitle());
                                            mVideoItem.setThumbnailURL(data.getSnippet().getThumbnails().getMedium().getUrl());
                                            mOnItemVideoClick.onItemVideoClick(mVideoItem);
                                        }
                                    }
                                }).text(R.id.tv_channel_name, data.getSnippet().getChannelTitle())
                                        .clicked(R.id.ic_more_option, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The more-options dialog lets the user pick an
                                                // existing playlist; the chosen playlist's name is
                                                // reused with a new one-item list holding mItem, and
                                                // Preferences.createPlayList decides how that is
                                                // stored.
                                                mItem = new ItemPlayList(data.getSnippet().getTitle(), data.getId(), data.getSnippet().getThumbnails().getMedium().getUrl(), data.getSnippet().getChannelTitle());
                                                final DialogMoreOption dialogCreatePlayList = new DialogMoreOption(ListVideoActivity.this);
                                                dialogCreatePlayList.setListener(new DialogMoreOption.ClickButton() {
                                                    @Override
                                                    public void cancelClick() {
                                                        dialogCreatePlayList.dismiss();
                                                    }

                                                    @Override
                                                    public void onPlayListClick(PlayList mPlaylist, int pos) {
                                                        List<ItemPlayList> mListItem = new ArrayList<>();
                                                        mListItem.add(mItem);
                                                        PlayList mPlayList = new PlayList(mPlaylist.getName(), 0, mListItem);
                                                        mPreferences.createPlayList(ListVideoActivity.this, mPlayList);
                                                        Toast.makeText(ListVideoActivity.this, "Added to play list.", Toast.LENGTH_SHORT).show();
                                                        if (MainActivity.mMainActivity != null) {
                                                            MainActivity.mMainActivity.updatePlayList();
                                                        }
                                                        dialogCreatePlayList.dismiss();
                                                    }


                                                    @Override
                                                    public void createClick(String namePlaylist) {

                                                    }
                                                });
                                                dialogCreatePlayList.show();

                                            }
                                        });
                            }
                        }).enableDiff().attachTo(rcvItemVideo);
                // Hands the adapter currentData, a separate list from data, so later appends to
                // data do not change the list the adapter was given.
                slimAdapter.updateData(currentData);
            } else if (isTopHit && mPlayListModel != null) {
                // Top-hit mode follows the trending flow, but its items are playlist entries whose
                // video id sits in snippet.resourceId; the header again comes from the first
                // entry, so the list must be non-empty.
                mUrlBg = mPlayListModel.getItems().get(0).getSnippet().getThumbnails().getMedium().getUrl();
                for (int i = 0; i < mPlayListModel.getItems().size(); i++) {
                    data.add(mPlayListModel.getItems().get(i));
                }
                currentData = new ArrayList<>(data);
                slimAdapter = SlimAdapter.create()
                        .register(R.layout.item_music, new SlimInjector<free.music.musicdownloader.mp3.download.models.playlist.Item>() {
                            @Override
                            public void onInject(final free.music.musicdownloader.mp3.download.models.playlist.Item data, IViewInjector injector) {
                                injector.with(R.id.img_thumb_video, new IViewInjector.Action<ImageView>() {
                                    @Override
                                    public void action(ImageView view) {
                                        Glide.with(AppActivity.mContext).load(data.getSnippet().getThumbnails().getMedium().getUrl()).into(view);
                                    }
                                })
                                        .text(R.id.tv_video_name, data.getSnippet().getTitle()).clicked(R.id.item_holder, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mItemPlayList = new ItemPlayList();
                                        mItemPlayList.setChannel(data.getSnippet().getChannelTitle());
                                        mItemPlayList.setName(data.getSnippet().getTitle());
                                        mItemPlayList.setThumb(data.getSnippet().getThumbnails().getMedium().getUrl());
                                        mItemPlayList.setVideoId(data.getSnippet().getResourceId().getVideoId());
                                        mPreferences.addRecently(ListVideoActivity.this, mItemPlayList);
                                        if (MainActivity.mMainActivity != null) {
                                            MainActivity.mMainActivity.updateRecentPlayed();
                                        }
                                        if (mOnItemVideoClick != null) {
                                            VideoItem mVideoItem = new VideoItem();
                                            mVideoItem.setChannelTitle(data.getSnippet().getChannelTitle());
                                            mVideoItem.setDescription("");
                                            mVideoItem.setId(data.getSnippet().getResourceId().getVideoId());
                                            mVideoItem.setTitle(data.getSnippet().getTitle());
                                            mVideoItem.setThumbnailURL(data.getSnippet().getThumbnails().getMedium().getUrl());
                                            mOnItemVideoClick.onItemVideoClick(mVideoItem);
                                        }
                                    }
                                })
                                        .text(R.id.tv_channel_name, data.getSnippet().getChannelTitle())
                                        .clicked(R.id.ic_more_option, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                mItem = new ItemPlayList(data.getSnippet().getTitle(), data.getSnippet().getResourceId().getVideoId(), data.getSnippet().getThumbnails().getMedium().getUrl(), data.getSnippet().getChannelTitle());
                                                final DialogMoreOption dialogCreatePlayList = new DialogMoreOption(ListVideoActivity.this);
                                                dialogCreatePlayList.setListener(new DialogMoreOption.ClickButton() {
                                                    @Override
                                                    public void cancelClick() {
                                                        dialogCreatePlayList.dismiss();
                                                    }

                                                    @Override
                                                    public void onPlayListClick(PlayList mPlaylist, int pos) {
                                                        List<ItemPlayList> mListItem = new ArrayList<>();
                                                        mListItem.add(mItem);
                                                        PlayList mPlayList = new PlayList(mPlaylist.getName(), 0, mListItem);
                                                        mPreferences.createPlayList(ListVideoActivity.this, mPlayList);
                                                        Toast.makeText(ListVideoActivity.this, "Added to play list.", Toast.LENGTH_SHORT).show();
                                                        if (MainActivity.mMainActivity != null) {
                                                            MainActivity.mMainActivity.updatePlayList();
                                                        }
                                                        dialogCreatePlayList.dismiss();
                                                    }


                                                    @Override
                                                    public void createClick(String namePlaylist) {

                                                    }
                                                });
                                                dialogCreatePlayList.show();

                                            }
                                        });
                            }
                        }).enableDiff().attachTo(rcvItemVideo);
                slimAdapter.updateData(currentData);
            } else if (isTopChart && mCharts != null) {
                // Chart mode shows the artwork drawable as background and maps it to a fixed
                // playlist id; a source outside the fourteen listed drawables starts no request,
                // and the list stays empty.
                mBgResId = mCharts.getSource();
                switch (mCharts.getSource()) {
                    case R.drawable.img_chart_0:
                        setDataTopChart("PLD7SPvDoEddZUrho5ynsBfaI7nqhaNN5c");
                        break;
                    case R.drawable.img_chart_1:
                        setDataTopChart("PLC1og_v3eb4hrv4wsqG1G5dsNZh9bIscJ");
                        break;
                    case R.drawable.img_chart_2:
                        setDataTopChart("PLgzTt0k8mXzEk586ze4BjvDXR7c-TUSnx");
                        break;
                    case R.drawable.img_chart_3:
                        setDataTopChart("PLywWGW4ILrvpqqkgKRV8jpZMaUPohQipP");
                        break;
                    case R.drawable.img_chart_4:
                        setDataTopChart("PL2HEDIx6Li8jGsqCiXUq9fzCqpH99qqHV");
                        break;
                    case R.drawable.img_chart_5:
                        setDataTopChart("PLsDLZYdI9YpbHVr3dIMHe614LpAo1rsY_");
                        break;
                    case R.drawable.img_chart_6:
                        setDataTopChart("PL2HEDIx6Li8j_jT8JI90WmXeQ657UUKSH");
                        break;
                    case R.drawable.img_chart_7:
                        setDataTopChart("PLsyOSbh5bs15OXJIigNdRgK0za-JXwhz1");
                        break;
                    case R.drawable.img_choice_0:
                        setDataTopChart("PLFgquLnL59amgHJoypBNANk_038__LaXM");
                        break;
                    case R.drawable.img_choice_1:
                        setDataTopChart("PLI_7Mg2Z_-4Lfo7Eo2jxrFAWR5KbBBjWP");
                        break;
                    case R.drawable.img_choice_2:
                        setDataTopChart("PLOwSo8kHs4XR_RJO2MhfzjI3pILFuobmo");
                        break;
                    case R.drawable.img_choice_3:
                        setDataTopChart("PL5D7fjEEs5yfIBCACamjy0KpfKESoudtn");
                        break;
                    case R.drawable.img_choice_4:
                        setDataTopChart("PLL92dfFL9ZdKGfNONhiaV_ps0ChlEZko3");
                        break;
                    case R.drawable.img_choice_5:
                        setDataTopChart("PLkbaG37V-vG8Fib_qvgOKf3qzqA0SUk59");
                        break;
                }
            } else if (isTopEditorChoice && mCharts != null) {
                // Editor choice uses the same mapping as chart mode; the two switches list
                // identical cases, so a new artwork has to be added to both.
                mBgResId = mCharts.getSource();
                switch (mCharts.getSource()) {
                    case R.drawable.img_chart_0:
                        setDataTopChart("PLD7SPvDoEddZUrho5ynsBfaI7nqhaNN5c");
                        break;
                    case R.drawable.img_chart_1:
                        setDataTopChart("PLC1og_v3eb4hrv4wsqG1G5dsNZh9bIscJ");
                        break;
                    case R.drawable.img_chart_2:
                        setDataTopChart("PLgzTt0k8mXzEk586ze4BjvDXR7c-TUSnx");
                        break;
                    case R.drawable.img_chart_3:
                        setDataTopChart("PLywWGW4ILrvpqqkgKRV8jpZMaUPohQipP");
                        break;
                    case R.drawable.img_chart_4:
                        setDataTopChart("PL2HEDIx6Li8jGsqCiXUq9fzCqpH99qqHV");
                        break;
                    case R.drawable.img_chart_5:
                        setDataTopChart("PLsDLZYdI9YpbHVr3dIMHe614LpAo1rsY_");
                        break;
                    case R.drawable.img_chart_6:
                        setDataTopChart("PL2HEDIx6Li8j_jT8JI90WmXeQ657UUKSH");
                        break;
                    case R.drawable.img_chart_7:
                        setDataTopChart("PLsyOSbh5bs15OXJIigNdRgK0za-JXwhz1");
                        break;
                    case R.drawable.img_choice_0:
                        setDataTopChart("PLFgquLnL59amgHJoypBNANk_038__LaXM");
                        break;
                    case R.drawable.img_choice_1:
                        setDataTopChart("PLI_7Mg2Z_-4Lfo7Eo2jxrFAWR5KbBBjWP");
                        break;
                    case R.drawable.img_choice_2:
                        setDataTopChart("PLOwSo8kHs4XR_RJO2MhfzjI3pILFuobmo");
                        break;
                    case R.drawable.img_choice_3:
                        setDataTopChart("PL5D7fjEEs5yfIBCACamjy0KpfKESoudtn");
                        break;
                    case R.drawable.img_choice_4:
                        setDataTopChart("PLL92dfFL9ZdKGfNONhiaV_ps0ChlEZko3");
                        break;
                    case R.drawable.img_choice_5:
                        setDataTopChart("PLkbaG37V-vG8Fib_qvgOKf3qzqA0SUk59");
                        break;
                }
            } else if (isTopArtist && mArtist != null) {
                // Artist mode: the header is the artist image, and the list is fetched from the
                // artist's playlist id through the same request the chart modes use.
                mUrlBg = mArtist.getImage();
                setDataTopChart(mArtist.getIdPlayList());
            } else if (isRecentPlayed && itemPlayLists != null && itemPlayLists.size() > 0) {
                // Recent and custom modes show the saved items directly, with the last item's
                // thumbnail as header; with an empty or missing list nothing is bound.
                mUrlBg = itemPlayLists.get(itemPlayLists.size() - 1).getThumb();
                for (int i = 0; i < itemPlayLists.size(); i++) {
                    data.add(itemPlayLists.get(i));
                }
                currentData = new ArrayList<>(data);
                slimAdapter = SlimAdapter.create()
                        .register(R.layout.item_music, new SlimInjector<ItemPlayList>() {
                            @Override
                            public void onInject(final ItemPlayList data, IViewInjector injector) {
                                injector.with(R.id.img_thumb_video, new IViewInjector.Action<ImageView>() {
                                    @Override
                                    public void action(ImageView view) {
                                        Glide.with(AppActivity.mContext).load(data.getThumb()).into(view);
                                    }
                                })
                                        .text(R.id.tv_video_name, data.getName()).clicked(R.id.item_holder, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Saved rows are already stored items, so a tap here does
                                        // not call addRecently again; it only builds the VideoItem
                                        // for the callback.
                                        if (mOnItemVideoClick != null) {
                                            VideoItem mVideoItem = new VideoItem();
                                            mVideoItem.setChannelTitle(data.getChannel());
                                            mVideoItem.setDescription("");
                                            mVideoItem.setId(data.getVideoId());
                                            mVideoItem.setTitle(data.getName());
                                            mVideoItem.setThumbnailURL(data.getThumb());
                                            mOnItemVideoClick.onItemVideoClick(mVideoItem);
                                        }
                                    }
                                }).text(R.id.tv_channel_name, data.getChannel())
                                        .clicked(R.id.ic_more_option, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                mItem = new ItemPlayList(data.getName(), data.getVideoId(), data.getThumb(), data.getChannel());
                                                final DialogMoreOption dialogCreatePlayList = new DialogMoreOption(ListVideoActivity.this);
                                                dialogCreatePlayList.setListener(new DialogMoreOption.ClickButton() {
                                                    @Override
                                                    public void cancelClick() {
                                                        dialogCreatePlayList.dismiss();
                                                    }

                                                    @Override
                                                    public void onPlayListClick(PlayList mPlaylist, int pos) {
                                                        // Here the dialog is dismissed before saving,
                                                        // whereas the trending and top-hit handlers save
                                                        // first; the stored playlist is built the same way.
                                                        dialogCreatePlayList.dismiss();
                                                        List<ItemPlayList> mListItem = new ArrayList<>();
                                                        mListItem.add(mItem);
                                                        PlayList mPlayList = new PlayList(mPlaylist.getName(), 0, mListItem);
                                                        mPreferences.createPlayList(ListVideoActivity.this, mPlayList);
                                                        Toast.makeText(ListVideoActivity.this, "Added to play list.", Toast.LENGTH_SHORT).show();
                                                        if (MainActivity.mMainActivity != null) {
                                                            MainActivity.mMainActivity.updatePlayList();
                                                        }
                                                    }


                                                    @Override
                                                    public void createClick(String namePlaylist) {

                                                    }
                                                });
                                                dialogCreatePlayList.show();
                                            }
                                        });
                            }
                        }).enableDiff().attachTo(rcvItemVideo);
                slimAdapter.updateData(currentData);
            }
        }
    }

    /**
     * Requests one playlist's entries through the Retrofit service, running the call on the io
     * scheduler and delivering results on the main thread so the adapter can be touched. Only a
     * response with at least one item is shown and kept in mPlayListModel; an empty response
     * changes nothing, and a failure only shows a toast. The subscription goes into
     * mCompositeDisposable so onDestroy can cancel it.
     */
    private void setDataTopChart(String playlistId) {
        mCompositeDisposable.add(mIGetDataVideo.getPlayListVideos("snippet", "50", "video", playlistId, "YOUR_YOUTUBE_API_KEY")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<PlayListModel>() {
                    @Override
                    public void onNext(PlayListModel mPlayListModel) {
                        if (mPlayListModel != null && mPlayListModel.getItems() != null && mPlayListModel.getItems().size() > 0) {
                            // showVideoTopChart runs before the field is assigned; it reads only
                            // its parameter, so the order does not change what is shown.
                            showVideoTopChart(mPlayListModel);
                            ListVideoActivity.this.mPlayListModel = mPlayListModel;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ListVideoActivity.this, "Error!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Binds a fetched playlist: appends its entries to data, copies data to currentData and
     * creates a fresh SlimAdapter attached to the list, replacing any adapter attached before.
     * Rows behave as in top-hit mode, including saving a tapped video to the recent list.
     */
    private void showVideoTopChart(PlayListModel mPlayListModel) {
        for (int i = 0; i < mPlayListModel.getItems().size(); i++) {
            data.add(mPlayListModel.getItems().get(i));
        }
        currentData = new ArrayList<>(data);
        slimAdapter = SlimAdapter.create()
                .register(R.layout.item_music, new SlimInjector<free.music.musicdownloader.mp3.download.models.playlist.Item>() {
                    @Override
                    public void onInject(final free.music.musicdownloader.mp3.download.models.playlist.Item data, IViewInjector injector) {
                        injector.with(R.id.img_thumb_video, new IViewInjector.Action<ImageView>() {
                            @Override
                            public void action(ImageView view) {
                                Glide.with(AppActivity.mContext).load(data.getSnippet().getThumbnails().getMedium().getUrl()).into(view);
                            }
                        })
                                .text(R.id.tv_video_name, data.getSnippet().getTitle()).clicked(R.id.item_holder, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mItemPlayList = new ItemPlayList();
                                mItemPlayList.setChannel(data.getSnippet().getChannelTitle());
                                mItemPlayList.setName(data.getSnippet().getTitle());
                                mItemPlayList.setThumb(data.getSnippet().getThumbnails().getMedium().getUrl());
                                mItemPlayList.setVideoId(data.getSnippet().getResourceId().getVideoId());
                                mPreferences.addRecently(ListVideoActivity.this, mItemPlayList);
                                if (MainActivity.mMainActivity != null) {
                                    MainActivity.mMainActivity.updateRecentPlayed();
                                }
                                if (mOnItemVideoClick != null) {
                                    VideoItem mVideoItem = new VideoItem();
                                    mVideoItem.setChannelTitle(data.getSnippet().getChannelTitle());
                                    mVideoItem.setDescription("");
                                    mVideoItem.setId(data.getSnippet().getResourceId().getVideoId());
                                    mVideoItem.setTitle(data.getSnippet().getTitle());
                                    mVideoItem.setThumbnailURL(data.getSnippet().getThumbnails().getMedium().getUrl());
                                    mOnItemVideoClick.onItemVideoClick(mVideoItem);
                                }
                            }
                        })
                                .text(R.id.tv_channel_name, data.getSnippet().getChannelTitle())
                                .clicked(R.id.ic_more_option, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mItem = new ItemPlayList(data.getSnippet().getTitle(), data.getSnippet().getResourceId().getVideoId(), data.getSnippet().getThumbnails().getMedium().getUrl(), data.getSnippet().getChannelTitle());
                                        final DialogMoreOption dialogCreatePlayList = new DialogMoreOption(ListVideoActivity.this);
                                        dialogCreatePlayList.setListener(new DialogMoreOption.ClickButton() {
                                            @Override
                                            public void cancelClick() {
                                                dialogCreatePlayList.dismiss();
                                            }

                                            @Override
                                            public void onPlayListClick(PlayList mPlaylist, int pos) {
                                                dialogCreatePlayList.dismiss();
                                                List<ItemPlayList> mListItem = new ArrayList<>();
                                                mListItem.add(mItem);
                                                PlayList mPlayList = new PlayList(mPlaylist.getName(), 0, mListItem);
                                                mPreferences.createPlayList(ListVideoActivity.this, mPlayList);
                                                Toast.makeText(ListVideoActivity.this, "Added to play list.", Toast.LENGTH_SHORT).show();
                                                if (MainActivity.mMainActivity != null) {
                                                    MainActivity.mMainActivity.updatePlayList();
                                                }
                                            }


                                            @Override
                                            public void createClick(String namePlaylist) {

                                            }
                                        });
                                        dialogCreatePlayList.show();
                                    }
                                });
                    }
                }).enableDiff().attachTo(rcvItemVideo);
        slimAdapter.updateData(currentData);
    }

    /**
     * Loads the same header image as onCreate, but as a Bitmap delivered to a SimpleTarget, and
     * passes it to doAlbumArtStuff to build the blurred toolbar background. Only a successful load
     * reaches onResourceReady, so a failed load leaves the toolbar image as it was.
     */
    public void upDateBGPlayer() {
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.img1)
                .error(R.drawable.img1)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        if (!isTopChart && !isTopEditorChoice) {
            Glide.with(AppActivity.mContext)
                    .asBitmap()
                    .load(mUrlBg)
                    .apply(requestOptions)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            doAlbumArtStuff(resource);
                        }

                    });
        } else {
            Glide.with(AppActivity.mContext)
                    .asBitmap()
                    .load(mBgResId)
                    .apply(requestOptions)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            doAlbumArtStuff(resource);
                        }

                    });
        }

    }

    /**
     * Starts a new blur task for each bitmap; each task works off the main thread and puts its
     * result into the toolbar image when done.
     */
    public void doAlbumArtStuff(Bitmap bitmap) {
        new setBlurredAlbumArt().execute(bitmap);
    }


    /**
     * Creates the Preferences helper and the Retrofit service, finds every view, and gives the
     * list a vertical LinearLayoutManager so the adapters attached later in initData or
     * showVideoTopChart can lay out rows.
     */
    private void initView() {
        mPreferences = new Preferences();
        mRetrofit = RetrofitClient.getInstance();
        imgFavorite = findViewById(R.id.img_favorite);
        mIGetDataVideo = mRetrofit.create(IGetDataVideo.class);
        appBarLayout = findViewById(R.id.app_bar_layout);
        clsToolbar = findViewById(R.id.cls_toolbar);
        imgToolbar = findViewById(R.id.img_toolbar);
        toolbar = findViewById(R.id.toolbar);
        headImage = findViewById(R.id.head_image);
        lnlCountVideo = findViewById(R.id.lnl_count_video);
        imgThumb = findViewById(R.id.img_thumb);
        tvTitle = findViewById(R.id.tv_title);
        tvName = findViewById(R.id.tv_name);
        rcvItemVideo = findViewById(R.id.rcv_item_video);
        videoFullContainer = findViewById(R.id.video_full_container);
        rcvItemVideo.setLayoutManager(new LinearLayoutManager(this));

        // The favorite button always switches to the selected icon and shows a toast, but only the
        // artist, chart and editor-choice modes store anything: the artist or the Charts object
        // goes to Preferences, and the main screen is asked to refresh the matching list.
        imgFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgFavorite.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite_selected));
                Toast.makeText(ListVideoActivity.this, "Added to playlist!", Toast.LENGTH_SHORT).show();
                if (isTopArtist) {
                    mPreferences.addFavoriteArtist(ListVideoActivity.this, mArtist);
                    if (MainActivity.mMainActivity != null) {
                        MainActivity.mMainActivity.updateFavoriteArtist();
                    }
                } else if (isTopChart || isTopEditorChoice) {
                    mPreferences.addFavoritePlayList(ListVideoActivity.this, mCharts);
                    if (MainActivity.mMainActivity != null) {
                        MainActivity.mMainActivity.updateFavoritePlayList();
                    }
                }
            }
        });
    }

    /**
     * Forwards pause and resume to AdsControler so ad handling follows this activity's lifecycle.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AdsControler.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsControler.onResume();
    }

    /**
     * Plays the video stored by the last row tap, after stopping the main screen's radio. From
     * Marshmallow on, playback needs the overlay permission: without it the settings screen opens
     * and playback waits for onActivityResult; otherwise PlaybackController plays mVideoItem at
     * once, which is still null if no row has been tapped.
     */
    public void playVideo() {
        if (MainActivity.mMainActivity != null) {
            MainActivity.mMainActivity.stopRadio();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, OVERLAY_PERMISSION_REQ);

        } else {
            PlaybackController.getInstance(this).playNow(mVideoItem);
            // Rating prompt, only while the app is unrated: the dialog appears when the stored
            // count equals number_show_dialog_rate, and otherwise setNumberBackRate is called.
            // With a stored count of 1 no dialog shows; at 3 it shows, and showDialogRate itself
            // then calls setNumberBackRate.
            if (!Ultil_Preference.isRated(this)) {
                if (number_show_dialog_rate != -1 && Ultil_Preference.getNumberBackRate(this) == number_show_dialog_rate) {
                    showDialogRate();
                } else {
                    Ultil_Preference.setNumberBackRate(this);
                }
            }
        }
    }

    /**
     * The toolbar's up arrow, enabled in onCreate, closes this screen; other items go to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returning from the overlay settings: playback starts only if the permission is now granted;
     * otherwise a toast says the permission is needed and nothing plays.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == OVERLAY_PERMISSION_REQ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                PlaybackController.getInstance(this).playNow(mVideoItem);

            } else {
                Toast.makeText(this, "You need to approve this permission to play video !", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * clear cancels pending playlist requests so their callbacks cannot touch the adapter or show
     * toasts after the screen is gone; dispose then makes the container dispose anything added
     * later instead of keeping it.
     */
    @Override
    public void onDestroy() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable.dispose();
        }
        super.onDestroy();

    }

    /**
     * Blurs the header bitmap on a background thread and sets the result as the toolbar image on
     * the main thread. Only the first bitmap passed to execute is used.
     */
    private class setBlurredAlbumArt extends AsyncTask<Bitmap, Void, Drawable> {
        @Override
        protected Drawable doInBackground(Bitmap... loadedBitmap) {
            Drawable bitmapDrawable = null;
            try {
                // Any exception while blurring is printed and yields null, which onPostExecute
                // skips, so the toolbar keeps its previous image.
                bitmapDrawable = ImageUtils.createBlurredImageFromBitmap(loadedBitmap[0], AppActivity.mContext, 6);
            } catch (Exception e) {
                e.printStackTrace();

            }
            return bitmapDrawable;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(Drawable result) {
            if (result != null) {
                // A first image has nothing to fade from, so it is set directly; later ones
                // cross-fade from whatever the toolbar shows, which may itself be an earlier
                // TransitionDrawable.
                if (imgToolbar.getDrawable() != null) {
                    // Create a transition drawable with the current album art and the new one
                    TransitionDrawable td =
                            new TransitionDrawable(new Drawable[]{imgToolbar.getDrawable(),
                                    result});
                    // Set the new drawable, keeping the old one for transition
                    imgToolbar.setImageDrawable(td);
                    // Start the transition
                    td.startTransition(200);
                } else {
                    // set the new blurred album art as the toolbar image
                    imgToolbar.setImageDrawable(result);
                }
            }
        }

    }

    /**
     * Shows the rating dialog with the app icon: one to three stars open the feedback email, four
     * or five record the time in timeStarRate and open the store page. The count is updated right
     * after show, without waiting for the user's choice.
     */
    private void showDialogRate() {
        new CustomDialog_RateApp(this, new IRateListener() {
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
        }, R.mipmap.ic_free_music).show();
        Ultil_Preference.setNumberBackRate(this);
    }

    /**
     * Builds a send intent with the message/rfc822 type so the chooser offers mail apps; if
     * starting it throws ActivityNotFoundException, a toast is shown instead.
     */
    private void feedBack() {
        Intent feedbackEmail = new Intent(Intent.ACTION_SEND);
        feedbackEmail.setType("message/rfc822");
        feedbackEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        feedbackEmail.putExtra(Intent.EXTRA_SUBJECT, "[RateDialog] Free Music");
        feedbackEmail.putExtra(Intent.EXTRA_TEXT, "Version Name: 1.0 \n Dear Deverloper! ");
        try {
            startActivity(Intent.createChooser(feedbackEmail, getResources().getString(R.string.send_mail)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getResources().getString(R.string.not_mail), Toast.LENGTH_SHORT).show();
        }
    }

    // start Google Play app from an Activity:
    public void launchMarket() {
        // Opens this package's page in the store app through a market: URI; when no app handles
        // that scheme it retries with the web address, and if that also fails it shows a toast.
        // NEW_TASK is added so the page opens in its own task.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e1) {
                Toast.makeText(this, getResources().getString(R.string.app_not_found), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
