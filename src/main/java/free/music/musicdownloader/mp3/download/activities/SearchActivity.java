/*
 * Runs a search screen for videos. Typing in the search box asks a suggestion service for
 * completions, and tapping a completion or one of the fixed keyword chips runs a full video search
 * whose results fill a list. Both kinds of request run on an IO thread, deliver their results on
 * the main thread, and are tracked in one CompositeDisposable that is cleared when the activity is
 * destroyed. Tapping a result records it as recently played and starts playback. On Android M and
 * later, playback first needs the draw-over-other-apps permission, so the tapped video is kept in
 * a field until the settings screen returns.
 */
package free.music.musicdownloader.mp3.download.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import free.music.musicdownloader.mp3.download.R;
import free.music.musicdownloader.mp3.download.adapters.SuggestAdapter;
import free.music.musicdownloader.mp3.download.adapters.SuggestAdapterFlex;
import free.music.musicdownloader.mp3.download.ads.AdsControler;
import free.music.musicdownloader.mp3.download.inters.IGetDataVideo;
import free.music.musicdownloader.mp3.download.inters.IOnItemLicked;
import free.music.musicdownloader.mp3.download.inters.IOntemSuggestClick;
import free.music.musicdownloader.mp3.download.models.Item;
import free.music.musicdownloader.mp3.download.models.TopLevel;
import free.music.musicdownloader.mp3.download.models.VideoModel;
import free.music.musicdownloader.mp3.download.models.createplaylist.ItemPlayList;
import free.music.musicdownloader.mp3.download.player.PlaybackController;
import free.music.musicdownloader.mp3.download.player.VideoItem;
import free.music.musicdownloader.mp3.download.utils.Preferences;
import free.music.musicdownloader.mp3.download.utils.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import retrofit2.Retrofit;

public class SearchActivity extends AppCompatActivity {
    private RecyclerView rcvSearch;
    private RelativeLayout rllTopKey;
    private RecyclerView rcvSuggest;
    private IOnItemLicked mIOnItemLicked;
    private EditText editTextSearch;
    private VideoModel mVideoDetailModel;
    private SlimAdapter slimAdapter;
    private InputMethodManager imm;
    private RecyclerView rcvSugestion;
    private String TAG = "SearchFragment";
    private RelativeLayout rllBack;
    private Retrofit mRetrofit;
    private IGetDataVideo myAPI;
    /**
     * Holds every pending suggestion and video request, so that onDestroy can cancel all of them
     * at once.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * The latest suggestion request, kept so that the next keystroke can take it out of the
     * composite.
     */
    private Disposable mSuggestDisposable;
    private ItemPlayList mItemPlayList;
    private Preferences mPreferences;
    private IOntemSuggestClick mIOntemSuggestClick;
    /**
     * The last tapped result, kept so that onActivityResult can play it once overlay permission
     * has been granted.
     */
    private VideoItem mVideoItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw under the status bar on API 16 and later; the status bar itself is
        // made transparent only from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_search);
        // Created before the lists are built, because the result click handler calls
        // mPreferences.addRecently.
        mPreferences = new Preferences();
        initView();
        // Must run after initView, because the chip click handler writes to editTextSearch and the
        // chips go into rcvSuggest, and initView assigns both.
        initFlexBoxLayout();
    }

    /**
     * Fills rcvSuggest with a fixed set of keyword chips that wrap onto centred rows.
     */
    private void initFlexBoxLayout() {
        List<String> list = new ArrayList<>();
        list.add("Taylor Swift");
        list.add("Ed Sheeran");
        list.add("Sam Smith");
        list.add("Justin Bieber ");
        list.add("Ariana Grande");
        list.add("DJ Khaled");
        list.add("Charlie Puth");

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.CENTER);
        SuggestAdapterFlex suggestAdapter = new SuggestAdapterFlex(list, this, new IOntemSuggestClick() {
            @Override
            public void onItemSuggestClickListener(String content) {
                // setText fires the TextWatcher, so a suggestion request also starts here, before
                // fetchData runs the full search.
                editTextSearch.setText(content);
                // Puts the cursor after the inserted text. For example, a seven-letter keyword
                // leaves the cursor at index 7.
                editTextSearch.setSelection(content.length());
                fetchData(content);
            }
        });
        rcvSuggest.setLayoutManager(layoutManager);
        rcvSuggest.setAdapter(suggestAdapter);
        suggestAdapter.notifyDataSetChanged();
    }

    private void initView() {
        // Two Retrofit clients are in use: this one for video searches through myAPI, and
        // getInstanceSearch, in SearchKeyWord, for completions.
        mRetrofit = RetrofitClient.getInstance();
        myAPI = mRetrofit.create(IGetDataVideo.class);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        rcvSearch = findViewById(R.id.rcv_search);
        rllTopKey = findViewById(R.id.rll_top_key);
        rcvSuggest = findViewById(R.id.rcv_suggest);
        // rcvSearch shows the search results and rcvSugestion shows the dropdown of completions;
        // rcvSuggest, found above, holds the chips.
        rcvSearch.setLayoutManager(new LinearLayoutManager(this));
        rcvSearch.setHasFixedSize(true);

        rcvSugestion = findViewById(R.id.rcv_search_suggest);
        rcvSugestion.setLayoutManager(new LinearLayoutManager(this));
        rcvSugestion.setHasFixedSize(true);
        editTextSearch = findViewById(R.id.edt_search);
        imm.showSoftInput(editTextSearch, InputMethodManager.SHOW_IMPLICIT);
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change to the text, including changes made by setText, so each
                // keystroke issues one suggestion request.
                SearchKeyWord(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The result and suggestion lists do not scroll on their own and move with the screen's
        // outer scroll instead.
        rcvSearch.setNestedScrollingEnabled(false);
        rcvSugestion.setNestedScrollingEnabled(false);
        rllBack = findViewById(R.id.rll_back);
        rllBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void SearchKeyWord(String keyword) {
        // Empty text hides the suggestion list and sends no request. Every other change starts its
        // own request in mCompositeDisposable and cancels the one before, whose answer is stale.
        if (keyword.length() != 0 && !keyword.equals("")) {
            if (rcvSugestion != null) {
                rcvSugestion.setVisibility(View.VISIBLE);
            }
            // A new service instance is created for every keystroke, from the separate search
            // client.
            IGetDataVideo search_api = RetrofitClient.getInstanceSearch().create(IGetDataVideo.class);
            if (mSuggestDisposable != null) {
                mCompositeDisposable.remove(mSuggestDisposable);
            }
            mSuggestDisposable = search_api.getSugestQuery("toolbar", "en", keyword)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<TopLevel>() {
                        @Override
                        public void onNext(TopLevel topLevel) {
                            if (topLevel != null) {
                                setDataListSuggest(topLevel);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // String.valueOf turns a null message into the text "null" before it
                            // is logged; the failed request is otherwise ignored.
                            Log.e(TAG, String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
            mCompositeDisposable.add(mSuggestDisposable);
        } else {
            if (rcvSugestion != null) {
                rcvSugestion.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null or empty suggestion list leaves the previous adapter, and its completions, on screen.
     * Each non-empty reply replaces the adapter as a whole.
     */
    private void setDataListSuggest(TopLevel topLevel) {
        if (topLevel != null && topLevel.getCompleteSuggestions() != null && topLevel.getCompleteSuggestions().size() > 0) {
            SuggestAdapter suggestAdapter = new SuggestAdapter(topLevel.getCompleteSuggestions(), this, new IOntemSuggestClick() {
                @Override
                public void onItemSuggestClickListener(String content) {
                    // The optional external listener is told about the tap first; after that the
                    // tap behaves like a chip tap.
                    if (mIOntemSuggestClick != null) {
                        mIOntemSuggestClick.onItemSuggestClickListener(content);
                    }
                    editTextSearch.setText(content);
                    editTextSearch.setSelection(content.length());
                    fetchData(content);
                }
            });
            rcvSugestion.setAdapter(suggestAdapter);
            suggestAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs the full video search for q. The request joins the composite, so a search still in
     * flight is cancelled on destroy but not by a newer search.
     */
    private void fetchData(String q) {
        mCompositeDisposable.add(myAPI.getVideos("snippet", "50", q, "video", "YOUR_API_KEY")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<VideoModel>() {
                    @Override
                    public void onNext(VideoModel videoModel) {
                        disPlayVideo(videoModel);
                        // After results arrive, the keyboard is closed and both the suggestion
                        // dropdown and the top-keyword panel are hidden, leaving only the results.
                        imm.hideSoftInputFromWindow(rcvSearch.getWindowToken(), 0);
                        rcvSugestion.setVisibility(View.GONE);
                        rllTopKey.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast is shown, and any earlier results stay in the
                        // list.
                        Toast.makeText(SearchActivity.this, "Error!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Builds a new SlimAdapter for each result set, binding every Item to the item_video layout,
     * with diffing turned on, and attaches it to rcvSearch.
     */
    private void disPlayVideo(final VideoModel videoModel) {
        slimAdapter = SlimAdapter.create()
                .register(R.layout.item_video, new SlimInjector<Item>() {

                    @Override
                    public void onInject(final Item data, IViewInjector injector) {

                        injector.with(R.id.img_thumb_video, new IViewInjector.Action<ImageView>() {
                            @Override
                            public void action(ImageView view) {
                                // The list thumbnail uses the high-resolution URL. The
                                // recent-played entry and the player item below use the medium
                                // one.
                                Glide.with(AppActivity.mContext).load(data.getSnippet().getThumbnails().getHigh().getUrl())
                                        .into(view);
                            }
                        })
                                .text(R.id.tv_video_name, data.getSnippet().getTitle())
                                .clicked(R.id.item_holder, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mItemPlayList = new ItemPlayList();
                                        mItemPlayList.setChannel(data.getSnippet().getChannelTitle());
                                        mItemPlayList.setName(data.getSnippet().getTitle());
                                        mItemPlayList.setThumb(data.getSnippet().getThumbnails().getMedium().getUrl());
                                        mItemPlayList.setVideoId(data.getId().getVideoId());
                                        // The tapped video is saved to the recently played list
                                        // before playback starts. If MainActivity is alive, its
                                        // recent list is refreshed too.
                                        mPreferences.addRecently(SearchActivity.this, mItemPlayList);
                                        if (MainActivity.mMainActivity != null) {
                                            MainActivity.mMainActivity.updateRecentPlayed();
                                        }
                                        VideoItem videoItem = new VideoItem();
                                        videoItem.setChannelTitle(data.getSnippet().getChannelTitle());
                                        videoItem.setDescription("");
                                        videoItem.setId(data.getId().getVideoId());
                                        videoItem.setTitle(data.getSnippet().getTitle());
                                        videoItem.setThumbnailURL(data.getSnippet().getThumbnails().getMedium().getUrl());
                                        mVideoItem = videoItem;
                                        // canDrawOverlays exists only from API 23, so the version
                                        // check must come first. Without the permission, the
                                        // system settings page for this package opens, and
                                        // playback waits for onActivityResult.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(SearchActivity.this)) {
                                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                                    Uri.parse("package:" + getPackageName()));
                                            startActivityForResult(intent, ListVideoActivity.OVERLAY_PERMISSION_REQ);
                                        }else {
                                            PlaybackController.getInstance(SearchActivity.this).playNow(videoItem);
                                        }
                                    }
                                })
                                .text(R.id.tv_channel_name, data.getSnippet().getChannelTitle());
                    }
                })
                .enableDiff()
                .attachTo(rcvSearch);
        slimAdapter.updateData(videoModel.getItems());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the request code that ListVideoActivity defines. Permission is checked again
        // because the user may have returned from settings without granting it.
        if (requestCode == ListVideoActivity.OVERLAY_PERMISSION_REQ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                PlaybackController.getInstance(this).playNow(mVideoItem);
            }else {
                Toast.makeText(this, "You need to approve this permission to play video !", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {
        // clear cancels every pending request. dispose then marks the composite as finished, so
        // any request added afterwards is cancelled at once.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume and pause to AdsControler so that ads follow this screen's lifecycle.
        AdsControler.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdsControler.onPause();
    }
}
