/*
 * Builds a chart screen from four lists: two fetched through a Retrofit service and two fixed
 * lists of Charts entries, each shown in a RecyclerView or in a set of image and text views.
 * onViewCreated has to call initView first, because it creates the service and finds every view
 * that the four init methods then fill. The two remote calls run on an io thread and deliver on
 * the main thread. Both are held in one CompositeDisposable, which onDestroy clears. A click
 * either hands a built VideoItem to the host through its OnItemVideoClick callback, or starts
 * ListVideoActivity with a bundle whose key names the picked list and whose value carries its
 * data.
 */
package free.music.musicdownloader.mp3.download.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import free.music.musicdownloader.mp3.download.R;
import free.music.musicdownloader.mp3.download.activities.ListVideoActivity;
import free.music.musicdownloader.mp3.download.ads.FBTracking;
import free.music.musicdownloader.mp3.download.inters.IGetDataVideo;
import free.music.musicdownloader.mp3.download.models.Charts;
import free.music.musicdownloader.mp3.download.models.playlist.PlayListModel;
import free.music.musicdownloader.mp3.download.models.trending.Item;
import free.music.musicdownloader.mp3.download.models.trending.Trending;
import free.music.musicdownloader.mp3.download.player.VideoItem;
import free.music.musicdownloader.mp3.download.utils.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import retrofit2.Retrofit;

public class ChartFragment extends Fragment implements View.OnClickListener {
    private RecyclerView rcvTrending;
    private RecyclerView rcvEditorChoice;
    private RecyclerView rcvCharts;
    private ImageView imgTop1;
    private ImageView imgTop2;
    private ImageView imgTop3;
    private ImageView imgTop4;
    private LinearLayout lnlTitleTop1;
    private TextView tvNameTop1,tvChannelNameTop1;

    private SlimAdapter slimAdapterChart;
    private SlimAdapter slimAdapterChartEditorChoice;
    private SlimAdapter slimAdapterChartTrending;
    /**
     * Snapshots given to each adapter's updateData. Each stays null until the matching init or
     * show method first runs.
     */
    private List<Object> currentDataChart = null;
    private List<Object> currentDataEditorChoice = null;
    private List<Object> currentDataTrending = null;


    /**
     * Built in initView from the shared Retrofit instance. initDataTrending and initDataTopHit
     * dereference it, so they must run after initView.
     */
    private IGetDataVideo mIGetDataVideo;
    private Retrofit mRetrofit;
    /**
     * Created in the constructor, so one container serves the whole instance across view
     * recreations. Each network subscription is added to it so that onDestroy can cancel them
     * together.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Last non-empty responses, kept so onClick can pass them to ListVideoActivity. They stay null
     * until a response with at least one item arrives, and each later non-empty response replaces
     * them.
     */
    private PlayListModel mPlayListModel;
    private Trending mTrending;
    private VideoItem mVideoItem;

    private LinearLayout rllTopTracks;
    /**
     * Host callback for a tapped trending video, set in onAttach from the attaching context.
     */
    ListVideoActivity.OnItemVideoClick mItemVideoClick;
    private RelativeLayout rllMoreTrending, rllMoreTopHit, rllTop1;
    private TextView tvTrack;
    private RelativeLayout rllTopHit;

    private LinearLayout rllTrending;

    public ChartFragment() {
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Unchecked cast: attaching to a context that does not implement OnItemVideoClick throws
        // ClassCastException here.
        mItemVideoClick = (ListVideoActivity.OnItemVideoClick) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_chart, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        initView(view);
        // Trending and top hit start asynchronous requests whose results arrive later on the main
        // thread. The chart and editor-choice lists fill at once from fixed data.
        initDataTrending();
        initDataTopHit();
        initDataChart();
        initDataEditorChoice();
    }

    /**
     * These backing lists are created once per instance, before the constructor body runs. The
     * init methods clear and refill them, as each new view of this instance calls them again.
     */
    private List<Object> dataChart, dataEditorChoice, dataTrending;

    {
        dataChart = new ArrayList<>();
        dataEditorChoice = new ArrayList<>();
        dataTrending = new ArrayList<>();
    }

    private void initDataTrending() {
        // Region code of the default locale, for example "US" for en_US. It can be empty when the
        // locale has no country.
        String countryCode = Locale.getDefault().getCountry();
        // Requests 50 results for this region. The subscription's disposable is kept in
        // mCompositeDisposable so onDestroy can stop a pending request.
        mCompositeDisposable.add(mIGetDataVideo.getTrending("snippet", "50",
                "video", "mostPopular", countryCode, "YOUR_YOUTUBE_API_KEY")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Trending>() {
                    @Override
                    public void onNext(Trending trending) {
                        // A null or empty response is ignored, so the earlier list and mTrending
                        // stay as they were.
                        if (trending != null && trending.getItems() != null
                                && trending.getItems().size() > 0) {
                            showVideoTrending(trending);
                            mTrending = trending;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, whether network or parsing, shows only a short toast.
                        // Nothing is retried, and the trending row keeps its previous contents.
                        Toast.makeText(getContext(), "Error!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void showVideoTrending(Trending trending) {

        // Only a response with at least six items is copied. A shorter list leaves dataTrending
        // unchanged.
        if (trending.getItems() != null
                && trending.getItems().size() > 5) {
            dataTrending.clear();

            // Copies indices 0 through 5, so the row shows exactly six items. With 50 items
            // returned, the remaining 44 are reachable only through the full response kept in
            // mTrending.
            for (int i = 0; i <= 5; i++) {
                dataTrending.add(trending.getItems().get(i));
            }
        }

        // The adapter gets its own copy, so later changes to dataTrending do not reach it without
        // another updateData call.
        currentDataTrending = new ArrayList<>(dataTrending);

        // Each call builds and attaches a new adapter, which replaces the RecyclerView's previous
        // one.
        slimAdapterChartTrending = SlimAdapter.create()
                .register(R.layout.item_trending, new SlimInjector<Item>() {
                    @Override
                    public void onInject(final Item data, IViewInjector injector) {
                        injector.with(R.id.img_chart,
                                new IViewInjector.Action<ImageView>() {
                                    @Override
                                    public void action(ImageView view) {
                                        // The row loads the high-resolution thumbnail, while the
                                        // VideoItem built on click takes the medium one.
                                        Glide.with(getContext())
                                                .load(data.getSnippet().getThumbnails().getHigh().getUrl())
                                                .into(view);
                                    }
                                })
                                .text(R.id.tv_chart, data.getSnippet().getTitle())
                                .clicked(R.id.item_holder, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The event is logged before the callback check, so it is
                                        // recorded even when mItemVideoClick is null.
                                        FBTracking.getInstance(getContext()).logEvent("click_trending");
                                        if (mItemVideoClick != null) {
                                            VideoItem videoItem = new VideoItem();
                                            videoItem.setChannelTitle(data.getSnippet().getChannelTitle());
                                            // The snippet's description is not carried over. The
                                            // VideoItem gets an empty string instead.
                                            videoItem.setDescription("");
                                            videoItem.setId(data.getId());
                                            videoItem.setTitle(data.getSnippet().getTitle());
                                            videoItem.setThumbnailURL(data.getSnippet().getThumbnails().getMedium().getUrl());

                                            mItemVideoClick.onItemVideoClick(videoItem);
                                        }
                                    }
                                });
                    }
                })
                .enableDiff()
                .attachTo(rcvTrending);
        slimAdapterChartTrending.updateData(currentDataTrending);
    }


    private void initDataTopHit() {
        // Fixed playlist id and 50 results, with the same threading and disposal as
        // initDataTrending.
        mCompositeDisposable.add(mIGetDataVideo.getPlayListVideos("snippet", "50",
                "video", "PL9gI0mxyJkiH7RPJ03cony9-r-bY04bUW", "YOUR_YOUTUBE_API_KEY")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<PlayListModel>() {
                    @Override
                    public void onNext(PlayListModel playListModel) {
                        // As with trending, a null or empty playlist is ignored and mPlayListModel
                        // keeps its earlier value.
                        if (playListModel != null && playListModel.getItems() != null
                                && playListModel.getItems().size() > 0) {
                            showVideoTopHit(playListModel);
                            mPlayListModel = playListModel;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(getContext(), "Error!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }


    /**
     * Reads items 0 to 3, those that the playlist has. Only the first one gets a title and a
     * channel name; the other three get only a thumbnail.
     */
    private void showVideoTopHit(PlayListModel playListModel) {
        Glide.with(getContext())
                .load(playListModel.getItems().get(0).getSnippet().getThumbnails().getHigh().getUrl())
                .into(imgTop1);
        // Item 0 always exists here, because onNext calls this method only with a non-empty item
        // list.
        tvNameTop1.setText(playListModel.getItems().get(0).getSnippet().getTitle());
        tvChannelNameTop1.setText(playListModel.getItems().get(0).getSnippet().getChannelTitle());

        // For example, a two-item playlist fills imgTop1 and imgTop2 and leaves imgTop3 and
        // imgTop4 with whatever they already showed.
        if (playListModel.getItems().size() > 1) {
            Glide.with(getContext())
                    .load(playListModel.getItems().get(1).getSnippet().getThumbnails().getHigh().getUrl())
                    .into(imgTop2);
        }
        if (playListModel.getItems().size() > 2) {
            Glide.with(getContext())
                    .load(playListModel.getItems().get(2).getSnippet().getThumbnails().getHigh().getUrl())
                    .into(imgTop3);
        }
        if (playListModel.getItems().size() > 3) {
            Glide.with(getContext())
                    .load(playListModel.getItems().get(3).getSnippet().getThumbnails().getHigh().getUrl())
                    .into(imgTop4);
        }


    }

    private void initDataEditorChoice() {
        // Clearing first means a repeated call, when the view is recreated, replaces the six
        // entries instead of appending a second copy.
        dataEditorChoice.clear();
        // Each entry pairs the title shown in tv_chart with a drawable resource. Display order
        // follows the order of insertion.
        dataEditorChoice.add(new Charts("Brazilia", R.drawable.img_choice_0));
        dataEditorChoice.add(new Charts("Russian", R.drawable.img_choice_1));
        dataEditorChoice.add(new Charts("German", R.drawable.img_choice_2));
        dataEditorChoice.add(new Charts("Thai Song", R.drawable.img_choice_3));
        dataEditorChoice.add(new Charts("Italian", R.drawable.img_choice_4));
        dataEditorChoice.add(new Charts("Indonesian", R.drawable.img_choice_5));

        currentDataEditorChoice = new ArrayList<>(dataEditorChoice);

        slimAdapterChartEditorChoice = SlimAdapter.create()
                .register(R.layout.item_editor_choice, new SlimInjector<Charts>() {
                    @Override
                    public void onInject(final Charts data, IViewInjector injector) {
                        injector.with(R.id.img_chart,
                                new IViewInjector.Action<ImageView>() {
                                    @Override
                                    public void action(ImageView view) {
                                        Glide.with(getContext())
                                                .load(data.getSource())
                                                .into(view);
                                    }
                                })
                                .text(R.id.tv_chart, data.getTitle())
                                .clicked(R.id.item_holder, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FBTracking.getInstance(getContext()).logEvent("click_editor_choice");
                                        Intent intent = new Intent(getContext(), ListVideoActivity.class);
                                        Bundle bundle = new Bundle();
                                        // The whole Charts entry goes into the bundle, so Charts
                                        // must be Serializable. Its key, "top_editor_choice",
                                        // differs from the "top_chart" key of the chart list, and
                                        // this key is all that separates the two sources in the
                                        // bundle.
                                        bundle.putSerializable("top_editor_choice", data);
                                        intent.putExtra("bundle", bundle);
                                        startActivity(intent);
                                    }
                                });
                    }
                })
                .enableDiff()
                .attachTo(rcvEditorChoice);
        slimAdapterChartEditorChoice.updateData(currentDataEditorChoice);
    }

    private void initDataChart() {
        // Cleared for the same reason as dataEditorChoice, so a recreated view shows the eight
        // entries once.
        dataChart.clear();
        dataChart.add(new Charts("Trap Nation", R.drawable.img_chart_1));
        dataChart.add(new Charts("Billboard", R.drawable.img_chart_0));
        dataChart.add(new Charts("Spotify", R.drawable.img_chart_2));
        dataChart.add(new Charts("UK Top", R.drawable.img_chart_3));
        dataChart.add(new Charts("Kpop Melon", R.drawable.img_chart_4));
        dataChart.add(new Charts("France NRJ", R.drawable.img_chart_5));
        // KKBOX uses img_chart_7 and comes before img_chart_6, because position follows insertion
        // and not the drawable numbering.
        dataChart.add(new Charts("KKBOX", R.drawable.img_chart_7));
        dataChart.add(new Charts("Japan Oricon", R.drawable.img_chart_6));

        currentDataChart = new ArrayList<>(dataChart);

        slimAdapterChart = SlimAdapter.create()
                .register(R.layout.item_charts, new SlimInjector<Charts>() {
                    @Override
                    public void onInject(final Charts data, IViewInjector injector) {
                        injector.with(R.id.img_chart,
                                new IViewInjector.Action<ImageView>() {
                                    @Override
                                    public void action(ImageView view) {
                                        Glide.with(getContext())
                                                .load(data.getSource())
                                                .into(view);
                                    }
                                })
                                .text(R.id.tv_chart, data.getTitle())
                                .clicked(R.id.item_holder, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FBTracking.getInstance(getContext()).logEvent("click_top_chart");
                                        Intent intent = new Intent(getContext(), ListVideoActivity.class);
                                        Bundle bundle = new Bundle();
                                        // Tells ListVideoActivity this entry came from the chart
                                        // row rather than from editor choice.
                                        bundle.putSerializable("top_chart", data);
                                        intent.putExtra("bundle", bundle);
                                        startActivity(intent);
                                    }
                                });
                    }
                })
                .enableDiff()
                .attachTo(rcvCharts);
        slimAdapterChart.updateData(currentDataChart);
    }

    private void initView(View view) {
        // Takes the instance from RetrofitClient. The service interface below is built from it
        // again on every view creation.
        mRetrofit = RetrofitClient.getInstance();
        mIGetDataVideo = mRetrofit.create(IGetDataVideo.class);
        rllTopTracks = view.findViewById(R.id.rll_top_tracks);
        imgTop1 = view.findViewById(R.id.img_top1);
        lnlTitleTop1 = view.findViewById(R.id.lnl_title_top1);
        tvNameTop1 = view.findViewById(R.id.tv_name_top1);
        tvChannelNameTop1 = view.findViewById(R.id.tv_channel_name_top1);
        imgTop2 = view.findViewById(R.id.img_top2);
        imgTop3 = view.findViewById(R.id.img_top3);
        imgTop4 = view.findViewById(R.id.img_top4);
        rcvCharts = view.findViewById(R.id.rcv_charts);
        rcvEditorChoice = view.findViewById(R.id.rcv_editor_choice);
        rcvTrending = view.findViewById(R.id.rcv_trending);
        rllTrending = view.findViewById(R.id.rll_trending);
        rllMoreTrending = view.findViewById(R.id.rll_more_trending);
        rllMoreTopHit = view.findViewById(R.id.rll_more_top_hit);
        rllTop1 = view.findViewById(R.id.rll_top1);
        tvTrack = view.findViewById(R.id.tv_track);
        rllTopHit = view.findViewById(R.id.rll_top_hit);

        // Only these three containers route clicks to onClick. The other views found above get no
        // listener in this method.
        rllTopHit.setOnClickListener(this);
        rllMoreTrending.setOnClickListener(this);
        rllMoreTopHit.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        if (mCompositeDisposable != null) {
            // clear disposes the pending requests. dispose also marks the container as disposed,
            // so any later add disposes the new subscription at once.
            mCompositeDisposable.clear();
            mCompositeDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the switch. For an id not listed below, nothing is started.
        Intent intent = new Intent(getContext(), ListVideoActivity.class);

        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.rll_top_hit:
                // If the playlist request has not returned yet, mPlayListModel is still null and
                // the bundle carries null under "top_hit".
                bundle.putSerializable("top_hit", mPlayListModel);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
            case R.id.rll_more_trending:
                // Sends the full trending response, not just the six items shown in the row. It is
                // null until the first non-empty response arrives.
                bundle.putSerializable("tren_ding", mTrending);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
            case R.id.rll_more_top_hit:
                // Same key and data as the rll_top_hit case, so both views open the same playlist.
                bundle.putSerializable("top_hit", mPlayListModel);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                break;
        }

    }
}
