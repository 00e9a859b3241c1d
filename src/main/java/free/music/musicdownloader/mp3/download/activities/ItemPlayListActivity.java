/*
 * Shows a list of favorite artists or favorite playlists passed in through the intent's "bundle"
 * extra, under a collapsing header whose background is a blurred copy of the first entry's image.
 * onCreate finds the views, then initData picks the mode from the bundle keys, fills the list
 * through a SlimAdapter and records the header source. upDateBGPlayer then loads that source as a
 * bitmap with Glide, and the setBlurredAlbumArt task blurs it off the main thread and crossfades
 * it into imgToolbar. Tapping a row opens ListVideoActivity with the tapped item.
 */
package free.music.musicdownloader.mp3.download.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import free.music.musicdownloader.mp3.download.R;
import free.music.musicdownloader.mp3.download.ads.AdsControler;
import free.music.musicdownloader.mp3.download.customview.TextViewBold;
import free.music.musicdownloader.mp3.download.inters.IGetDataVideo;
import free.music.musicdownloader.mp3.download.models.Artist;
import free.music.musicdownloader.mp3.download.models.Charts;
import free.music.musicdownloader.mp3.download.models.createplaylist.ItemPlayList;
import free.music.musicdownloader.mp3.download.models.playlist.PlayListModel;
import free.music.musicdownloader.mp3.download.models.trending.Trending;
import free.music.musicdownloader.mp3.download.utils.ImageUtils;
import free.music.musicdownloader.mp3.download.utils.Preferences;
import free.music.musicdownloader.mp3.download.utils.RetrofitClient;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import retrofit2.Retrofit;

public class ItemPlayListActivity extends AppCompatActivity  {
    private RecyclerView rcvItemVideo;
    private ImageView imgFavorite;
    private IGetDataVideo mIGetDataVideo;
    private Retrofit mRetrofit;
    private Preferences mPreferences;
    private ImageView imgToolbar;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout clsToolbar;
    private Toolbar toolbar;
    private TextViewBold tvTitle;
    private TextView tvName;
    private ImageView headImage;
    private RelativeLayout lnlCountVideo;
    private ImageView imgThumb;
    /**
     * Set from the first favorite artist's image; onCreate and upDateBGPlayer read it whenever
     * isPlaylist is false.
     */
    private String mUrlBg = "";
    private Artist mArtist;
    private ItemPlayList mItemPlayList;
    private FrameLayout videoFullContainer;
    private boolean isTrending = false;
    private boolean isTopHit = false;
    /**
     * data collects the chosen list's items, and currentData is a separate copy of it handed to
     * the adapter.
     */
    private List<Object> currentData = null;
    private List<Object> data = new ArrayList<>();
    private PlayListModel mPlayListModel;
    private boolean isTopChart = false;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private Trending mTrending;
    private boolean isTopEditorChoice = false;
    private boolean isTopArtist = false;
    private boolean isRecentPlayed = false;
    List<ItemPlayList> itemPlayLists = new ArrayList<>();

    /**
     * Set by initData; the else-if branches there leave at most one of the two flags true.
     */
    private boolean isPlaylist = false;
    private boolean isArtist = false;

    /**
     * The first chart's getSource value, which Glide receives as the load model in playlist mode.
     */
    private int mBgResId;

    private List<Charts> mChartsList;
    private List<Artist> mArtistList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw behind the status bar, so the header image reaches the top of the
        // screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_item_play_list);
        // Must run before setSupportActionBar, because it is what assigns the toolbar field.
        initView();
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // A blank title, so the collapsing toolbar draws no title text of its own.
        clsToolbar.setTitle(" ");
        // Must run before upDateBGPlayer and the thumbnail load, because it sets isPlaylist,
        // mUrlBg and mBgResId.
        initData();
        upDateBGPlayer();

        // Playlist mode loads mBgResId and every other case loads mUrlBg. With no bundle or an
        // empty list, these keep their defaults of 0 and "".
        if (isPlaylist)  Glide.with(AppActivity.mContext).load(mBgResId).into(imgThumb);
        else Glide.with(AppActivity.mContext).load(mUrlBg).into(imgThumb);
    }

    private void initData() {
        // With no bundle, neither mode flag is set, no adapter is attached and the list stays
        // empty.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            // The artist key is checked first, so if both keys are present only the artist list is
            // shown.
            if (bundle.containsKey("FAVORITE_ARTIST")) {
                tvTitle.setText("Favorite Artists");
                isArtist = true;
                mArtistList = (List<Artist>) bundle.getSerializable("FAVORITE_ARTIST");
                if(mArtistList != null && mArtistList.size() >0){
                    mUrlBg = mArtistList.get(0).getImage();
                }

            } else  if (bundle.containsKey("FAVORITE_PLAYLIST")) {
                tvTitle.setText("Favorite Playlist");
                isPlaylist = true;
                mChartsList = (List<Charts>) bundle.getSerializable("FAVORITE_PLAYLIST");
                // Only the first chart's source feeds the header. A null or empty list leaves
                // mBgResId at 0.
                if(mChartsList != null && mChartsList.size() >0){
                    mBgResId = mChartsList.get(0).getSource();
                }
            }

            // A missing or null list skips this block entirely, leaving slimAdapter null and
            // rcvItemVideo without an adapter.
            if(isArtist && mArtistList != null) {
                for (int i = 0; i < mArtistList.size(); i++) {
                    data.add(mArtistList.get(i));
                }
                currentData = new ArrayList<>(data);
                slimAdapter = SlimAdapter.create()
                        .register(R.layout.item_music, new SlimInjector<Artist>() {
                            @Override
                            public void onInject(final Artist data, IViewInjector injector) {
                                injector.with(R.id.img_thumb_video, new IViewInjector.Action<ImageView>() {
                                    @Override
                                    public void action(ImageView view) {
                                        Glide.with(AppActivity.mContext).load(data.getImage()).into(view);
                                    }
                                });
                                // Every row shows the same fixed "50 + Tracks" label, whatever the
                                // artist; the tap passes the artist on under the "top_artist" key.
                                injector.text(R.id.tv_video_name, data.getName()).clicked(R.id.item_holder, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(ItemPlayListActivity.this, ListVideoActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("top_artist", data);
                                        intent.putExtra("bundle", bundle);

                                        ItemPlayListActivity.this.startActivity(intent);

                                    }
                                }).text(R.id.tv_channel_name, "50 + Tracks");
                            }
                        }).enableDiff().attachTo(rcvItemVideo);
                slimAdapter.updateData(currentData);
            } else  if(isPlaylist && mChartsList != null) {

                for (int i = 0; i < mChartsList.size(); i++) {
                    data.add(mChartsList.get(i));
                }
                currentData = new ArrayList<>(data);
                slimAdapter = SlimAdapter.create()
                        .register(R.layout.item_music, new SlimInjector<Charts>() {
                            @Override
                            public void onInject(final Charts data, IViewInjector injector) {
                                injector.with(R.id.img_thumb_video, new IViewInjector.Action<ImageView>() {
                                    @Override
                                    public void action(ImageView view) {
                                        // getSource is the same value that feeds mBgResId, so each
                                        // row's thumbnail comes from the same kind of source as
                                        // the header.
                                        Glide.with(AppActivity.mContext).load(data.getSource()).into(view);
                                    }
                                });
                                injector.text(R.id.tv_video_name, data.getTitle()).clicked(R.id.item_holder, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(ItemPlayListActivity.this, ListVideoActivity.class);
                                        Bundle bundle = new Bundle();
                                        // Charts are passed under "top_editor_choice", a different
                                        // key from the artist rows, so ListVideoActivity can tell
                                        // the two cases apart.
                                        bundle.putSerializable("top_editor_choice", data);
                                        intent.putExtra("bundle", bundle);

                                        ItemPlayListActivity.this.startActivity(intent);

                                    }
                                }).text(R.id.tv_channel_name, "50 + Tracks");
                            }
                        }).enableDiff().attachTo(rcvItemVideo);
                slimAdapter.updateData(currentData);
            }
        }
    }

    /**
     * Loads the header source as a bitmap, choosing mBgResId or mUrlBg by the same isPlaylist rule
     * as onCreate, and passes it to the blur task.
     */
    public void upDateBGPlayer(){

        if(isPlaylist) {
            // asBitmap is needed because the blur task takes a Bitmap; the SimpleTarget is not
            // bound to any view and only forwards the result.
            Glide.with(AppActivity.mContext).asBitmap()
                    .load(mBgResId)
                    .into(new SimpleTarget<Bitmap>() {
                              @Override
                              public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                  doAlbumArtStuff(resource);
                              }
                          }
                    );
        }  else {
            Glide.with(AppActivity.mContext).asBitmap()
                    .load(mUrlBg)
                    .into(new SimpleTarget<Bitmap>() {
                              @Override
                              public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                  doAlbumArtStuff(resource);
                              }
                          }
                    );
        }
    }

    public void doAlbumArtStuff(Bitmap bitmap) {
        // A new task instance is created on every call, since an AsyncTask can be executed only
        // once.
        new setBlurredAlbumArt().execute(bitmap);
    }

    private void initView() {
        mPreferences = new Preferences();
        // The Retrofit instance comes from RetrofitClient, and the IGetDataVideo service is built
        // from it below.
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
        // A LinearLayoutManager gives the single vertical list that the SlimAdapter rows are laid
        // out in.
        rcvItemVideo.setLayoutManager(new LinearLayoutManager(this));
    }
    private SlimAdapter slimAdapter;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply closes this screen rather than navigating to a parent
        // activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // clear drops any pending subscriptions, and dispose then makes the container dispose
        // anything added to it later.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps AdsControler in step with this activity's resume and pause.
        AdsControler.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdsControler.onPause();
    }

    /**
     * Turns the header bitmap into a blurred drawable on a background thread, then shows it on the
     * main thread.
     */
    private class setBlurredAlbumArt extends AsyncTask<Bitmap, Void, Drawable> {
        @Override
        protected Drawable doInBackground(Bitmap... loadedImage) {
            Drawable bitmapDrawable = null;
            try {
                // Any exception from the blur is printed and swallowed, so the task returns null
                // instead of failing.
                bitmapDrawable = ImageUtils.createBlurredImageFromBitmap(loadedImage[0], AppActivity.mContext, 6);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmapDrawable;
        }

        protected void onPostExecute(Drawable result) {
            // A null result leaves the header showing whatever image it already had.
            if (result != null) {
                // When an image is already shown, a two-layer TransitionDrawable fades from the
                // old image to the new one over 200 ms; the very first result is set without a
                // fade.
                if (imgToolbar.getDrawable() != null) {
                    Drawable[] td = new Drawable[2];
                    td[0] = imgToolbar.getDrawable();
                    td[1] = result;
                    TransitionDrawable transitionDrawable = new TransitionDrawable(td);
                    imgToolbar.setImageDrawable(transitionDrawable);
                    transitionDrawable.startTransition(200);
                } else {
                    imgToolbar.setImageDrawable(result);
                }
            }
        }

        protected void onPreExecute() {

        }
    }
}
