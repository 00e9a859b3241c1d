/*
 * Builds the library screen: summary tiles for recently played tracks, favourite artists,
 * favourite playlists and the user's own playlists, plus a scrolling list of playlists the user
 * created, all read from Preferences. onViewCreated calls initView first because it creates
 * preferences and binds every view that the loaders then use. Each loader reads one stored list
 * into a field, writes a count label and loads the last entry's image with Glide. Tile clicks pass
 * those same fields to other activities inside a "bundle" extra, so they carry whatever was last
 * loaded. The public update methods let other code re-run one loader after the stored data
 * changes.
 */
package free.music.musicdownloader.mp3.download.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import free.music.musicdownloader.mp3.download.R;
import free.music.musicdownloader.mp3.download.activities.AppActivity;
import free.music.musicdownloader.mp3.download.activities.ItemPlayListActivity;
import free.music.musicdownloader.mp3.download.activities.ListVideoActivity;
import free.music.musicdownloader.mp3.download.adapters.PlayListAdapter;
import free.music.musicdownloader.mp3.download.customview.CusotmView_TextViewLatoLight;
import free.music.musicdownloader.mp3.download.customview.CustomDialog;
import free.music.musicdownloader.mp3.download.customview.TextViewBold;
import free.music.musicdownloader.mp3.download.inters.IOntemPlayListClick;
import free.music.musicdownloader.mp3.download.models.Artist;
import free.music.musicdownloader.mp3.download.models.Charts;
import free.music.musicdownloader.mp3.download.models.createplaylist.ItemPlayList;
import free.music.musicdownloader.mp3.download.models.createplaylist.PlayList;
import free.music.musicdownloader.mp3.download.utils.Preferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlayListFragment extends Fragment {
    private ImageView imgBg2;
    private LinearLayout lnPlayList;
    private RelativeLayout rlGenreFavorite;
    private LinearLayout rllTop;
    private RelativeLayout rllMyPlaylist;
    private RecyclerView rcvPlayList;
    private PlayListAdapter mPlayListAdapter;
    private List<PlayList> mPlayList;
    private Preferences preferences;
    private LinearLayout lnlCreatePlaylist;
    private RelativeLayout rllRecentPlayed;
    private ImageView imgBg1;
    private ImageView imgPlayList1;
    private CusotmView_TextViewLatoLight tvCountTrack1;
    private CusotmView_TextViewLatoLight tvCountTrack2;
    private CusotmView_TextViewLatoLight tvCountTrack3;
    private TextViewBold tvHearderItemFrm2PlayAll;
    private ImageView imgHearderItemFrm2ImgAdd;
    private RelativeLayout favoritePlayList;
    private LinearLayout lnPlayList2;
    private ImageView imgBg3;
    private ImageView imgPlayList2;
    private ImageView imgBg4;
    private ImageView imgPlayList3;
    private CusotmView_TextViewLatoLight tvCountTrack4;
    private TextViewBold tvTitle2;
    private TextViewBold tvTitle4;
    private ImageView imgPlayList4;
    private TextViewBold tvTitle3;
    private TextViewBold tvTitle1;

    /**
     * These start empty, but each loader replaces them with whatever Preferences returns, which
     * may be null; the click handlers then send the current reference unchanged.
     */
    List<ItemPlayList> itemPlayLists = new ArrayList<>();
    List<Artist> artistArrayList = new ArrayList<>();
    List<Charts> chartsArrayList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_play_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initDataPlayList();
        intiDataRecentPlayed();
        initDataFavoriteAritst();
        initDataFavoritePlayList();
    }

    /**
     * With three stored favourite playlists this shows "3 Playlist" and the source image of index
     * 2, the last one. On a null or empty result nothing is written, so the label and image keep
     * their earlier values.
     */
    private void initDataFavoritePlayList() {
        chartsArrayList = preferences.getFavoritePlayList(AppActivity.mContext);
        if (chartsArrayList != null && chartsArrayList.size() > 0) {
            tvCountTrack3.setText(chartsArrayList.size() + " Playlist");


            Glide.with(AppActivity.mContext).load(chartsArrayList.get(chartsArrayList.size() - 1).getSource()).into(imgBg3);
        }
    }

    /**
     * Same pattern as the playlist tile: for example five artists give "5 Artist" and the image of
     * index 4. An empty or null result leaves the tile untouched.
     */
    private void initDataFavoriteAritst() {
        artistArrayList = preferences.getFavoriteArtist(AppActivity.mContext);
        if (artistArrayList != null && artistArrayList.size() > 0) {
            tvCountTrack2.setText(artistArrayList.size() + " Artist");


            Glide.with(AppActivity.mContext).load(artistArrayList.get(artistArrayList.size() - 1).getImage()).into(imgBg2);
        }
    }

    /**
     * Same pattern for recent tracks, using the thumb of the last track and a " Tracks" suffix.
     */
    private void intiDataRecentPlayed() {
        itemPlayLists = preferences.getRecentlys(AppActivity.mContext);
        if (itemPlayLists != null && itemPlayLists.size() > 0) {
            tvCountTrack1.setText(itemPlayLists.size() + " Tracks");


            Glide.with(AppActivity.mContext).load(itemPlayLists.get(itemPlayLists.size() - 1).getThumb()).into(imgBg1);
        }
    }

    /**
     * Rebuilds the user playlist list from storage and attaches a new adapter on every call, so a
     * reload shows additions without touching the old adapter.
     */
    private void initDataPlayList() {
        if (mPlayList != null && mPlayList.size() > 0) {
            // Empties the list object the previous adapter was built on before the field is
            // pointed at the freshly read list.
            mPlayList.clear();
        }
        mPlayList = preferences.getPlayListCustom(AppActivity.mContext);
        // The handler reads mPlayList at click time, so pos indexes whichever list the field holds
        // then; it sends that playlist's items under "CUSTOM_PLAYLIST" and its name under "title".
        mPlayListAdapter = new PlayListAdapter(mPlayList, AppActivity.mContext, new IOntemPlayListClick() {
            @Override
            public void onItemPlayListClick(PlayList itemPlayList, int pos) {
                Intent intent = new Intent(AppActivity.mContext, ListVideoActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("CUSTOM_PLAYLIST", (Serializable) mPlayList.get(pos).getItemPlayLists());
                mBundle.putString("title", mPlayList.get(pos).getName());
                intent.putExtra("bundle", mBundle);
                startActivity(intent);
            }
        });
        rcvPlayList.setAdapter(mPlayListAdapter);
        mPlayListAdapter.notifyDataSetChanged();
    }

    private void initView(View view) {
        // Created before any loader runs; every init method depends on this field.
        preferences = new Preferences();

        rcvPlayList = view.findViewById(R.id.rcv_play_list);
        // Only a placeholder: initDataPlayList replaces it straight after initView returns.
        mPlayList = new ArrayList<>();
        rllTop = view.findViewById(R.id.rll_top);
        lnPlayList = view.findViewById(R.id.ln_play_list);

        rllRecentPlayed = view.findViewById(R.id.rll_recent_played);
        imgBg1 = view.findViewById(R.id.img_bg1);
        tvTitle1 = view.findViewById(R.id.tv_title1);
        tvCountTrack1 = view.findViewById(R.id.tv_count_track1);
        imgPlayList1 = view.findViewById(R.id.img_play_list1);

        rlGenreFavorite = view.findViewById(R.id.rl_genre_favorite);
        imgBg2 = view.findViewById(R.id.img_bg2);
        tvTitle2 = view.findViewById(R.id.tv_title2);
        tvCountTrack2 = view.findViewById(R.id.tv_count_track2);
        imgPlayList2 = view.findViewById(R.id.img_play_list2);

        lnPlayList2 = view.findViewById(R.id.ln_play_list2);
        favoritePlayList = view.findViewById(R.id.favorite_play_list);
        imgBg3 = view.findViewById(R.id.img_bg3);
        tvTitle3 = view.findViewById(R.id.tv_title3);
        tvCountTrack3 = view.findViewById(R.id.tv_count_track3);
        imgPlayList3 = view.findViewById(R.id.img_play_list3);

        rllMyPlaylist = view.findViewById(R.id.rll_my_playlist);
        imgBg4 = view.findViewById(R.id.img_bg4);
        tvTitle4 = view.findViewById(R.id.tv_title4);
        tvCountTrack4 = view.findViewById(R.id.tv_count_track4);
        imgPlayList4 = view.findViewById(R.id.img_play_list4);

        lnlCreatePlaylist = view.findViewById(R.id.lnl_create_playlist);
        tvHearderItemFrm2PlayAll = view.findViewById(R.id.tv_hearder_item_frm2__play_all);
        imgHearderItemFrm2ImgAdd = view.findViewById(R.id.img_hearder_item_frm2__img_add);

        // Opens the name dialog; the new playlist is stored and the list reloaded from the dialog
        // callback.
        lnlCreatePlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPlayList();
            }
        });
        // Opens ListVideoActivity with the recent tracks under "RECENT_PLAYED"; the two favourite
        // tiles below open ItemPlayListActivity, each with its own key.
        rllRecentPlayed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppActivity.mContext, ListVideoActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("RECENT_PLAYED", (Serializable) itemPlayLists);
                intent.putExtra("bundle", mBundle);
                startActivity(intent);
            }
        });
        rlGenreFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppActivity.mContext, ItemPlayListActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("FAVORITE_ARTIST", (Serializable) artistArrayList);
                intent.putExtra("bundle", mBundle);
                startActivity(intent);
            }
        });

        favoritePlayList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppActivity.mContext, ItemPlayListActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("FAVORITE_PLAYLIST", (Serializable) chartsArrayList);
                intent.putExtra("bundle", mBundle);

                startActivity(intent);
            }
        });
        // Starts ItemPlayListActivity with no extras at all, unlike the other tiles.
        rllMyPlaylist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppActivity.mContext, ItemPlayListActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Shows CustomDialog and reacts to its two buttons; the dialog stays open until a non-empty
     * name is created or the user cancels.
     */
    private void createPlayList() {
        final CustomDialog dialogCreatePlayList = new CustomDialog(getContext());
        dialogCreatePlayList.setListener(new CustomDialog.ClickButton() {
            @Override
            public void createClick(String name) {
                // An empty name, for example "", only shows a toast and keeps the dialog open for
                // another try.
                if (name.length() > 0) {
                    PlayList playList = new PlayList();
                    playList.setName(name);
                    // A new playlist begins with a count of zero and no items set here.
                    playList.setCount(0);
                    preferences.createPlayList(AppActivity.mContext, playList);
                    Toast.makeText(AppActivity.mContext, "Added to play list.", Toast.LENGTH_SHORT).show();
                    dialogCreatePlayList.dismiss();
                    // Needed so the new playlist appears, since the current adapter holds the list
                    // read before it was stored.
                    initDataPlayList();
                } else {
                    Toast.makeText(AppActivity.mContext, "Please Enter name play list!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void cancelClick() {
                dialogCreatePlayList.dismiss();
            }
        });
        dialogCreatePlayList.show();
        // Give the dialog time to appear before focusing its field and showing the keyboard
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The field is made focusable before requestFocus, which has no effect on a view
                // that cannot take focus.
                dialogCreatePlayList.getEdittext().setFocusableInTouchMode(true);
                dialogCreatePlayList.getEdittext().setFocusable(true);
                dialogCreatePlayList.getEdittext().requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService can return null, so the keyboard is only requested when a
                // manager was obtained.
                if (imm != null) {
                    imm.showSoftInput(dialogCreatePlayList.getEdittext(), InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
    }

    /**
     * Entry points for outside callers; each re-reads only its own data from Preferences.
     */
    public void updateRecentPlayed() {
        intiDataRecentPlayed();
    }

    public void updateFavoriteArtist() {
        initDataFavoriteAritst();
    }

    public void updateFavoritePlayList() {
        initDataFavoritePlayList();
    }

    /**
     * Builds a new adapter rather than updating the existing one.
     */
    public void updatePlayList() {
        initDataPlayList();
    }
}
