/*
 * Lists playlists inside a dialog, each row showing a bulleted name and a track count, and reports
 * the tapped playlist with its position to an IOntemPlayListClick callback. Row count and view
 * type both come from mPlayLists, and onBindViewHolder picks the ad or playlist binding from the
 * type. The constructor also fills mListWithAds with the playlists plus null slots.
 */
package free.music.musicdownloader.mp3.download.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import free.music.musicdownloader.mp3.download.R;
import free.music.musicdownloader.mp3.download.inters.IOntemPlayListClick;
import free.music.musicdownloader.mp3.download.models.createplaylist.PlayList;

import java.util.ArrayList;
import java.util.List;

public class PlayListDialogAdapter extends RecyclerView.Adapter {
    private String TAG = "RadioAdapter";
    private IOntemPlayListClick mIOntemPlayListClick;
    private Context context;
    private int row_index = -1;
    private List<Object> mListWithAds;
    private List<PlayList> mPlayLists;

    private final static int CONTENT = 0;
    private final static int AD = 1;

    /**
     * For mListWithAds, [P1, P2, P3] gives [P1, null, P2, P3], a single [P1] gives [P1, null], and
     * a null or empty list gives [null].
     */
    public PlayListDialogAdapter(List<PlayList> mPlayLists, Context context, IOntemPlayListClick mIOntemPlayListClick) {
        this.mPlayLists = mPlayLists;
        this.mIOntemPlayListClick = mIOntemPlayListClick;
        this.context = context;
        // null entries mark ad slots
        mListWithAds = new ArrayList<>();
        if (mPlayLists != null && mPlayLists.size() > 0) {
            for (int i = 0; i < mPlayLists.size(); i++) {
                if (i == 1) {
                    mListWithAds.add(null);
                }
                mListWithAds.add(mPlayLists.get(i));
            }
            if (mPlayLists.size() == 1) {
                mListWithAds.add(null);
            }
        } else {
            mListWithAds.add(null);
        }
    }

    /**
     * viewType is not consulted, so every row is a PlayListHolder built from the dialog row
     * layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every holder made here is a PlayListHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_list_dialog, parent, false);
        return new PlayListHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null entry in mPlayLists selects the ad binding; any other entry selects the playlist
        // binding.
        if (getItemViewType(position) == AD) {
            bindDataTypeAds(holder);
        } else {
            bindDataTypeView(holder, position);
        }
    }

    private void bindDataTypeAds(final RecyclerView.ViewHolder holder) {
        NativeBannerAdViewHolder adsHolder = (NativeBannerAdViewHolder) holder;
    }

    private void bindDataTypeView(final RecyclerView.ViewHolder holder, final int i) {
        final PlayListHolder playListHolder = (PlayListHolder) holder;
        // Prefixes the name with a bullet and two spaces, for example "•  Favourites".
        playListHolder.tvName.setText("•  " + mPlayLists.get(i).getName());

        // Uses the item list's size when it has items, otherwise getCount(). For example, 5 loaded
        // items show "5 Tracks", and a null list with a count of 8 shows "8 Tracks".
        if (mPlayLists.get(i).getItemPlayLists() != null && mPlayLists.get(i).getItemPlayLists().size() > 0) {
            playListHolder.tvCount.setText(mPlayLists.get(i).getItemPlayLists().size() + " Tracks");
        } else {
            playListHolder.tvCount.setText(mPlayLists.get(i).getCount() + " Tracks");
        }


        // The bound index i is captured in the listener; a tap reports nothing when the callback
        // is null or the list is empty.
        playListHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOntemPlayListClick != null && mPlayLists != null && mPlayLists.size() > 0) {
                    mIOntemPlayListClick.onItemPlayListClick(mPlayLists.get(i), i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no positions are bound or typed.
        return mPlayLists != null ? mPlayLists.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, which also guarantees a non-null list
        // here.
        if (mPlayLists.get(position) == null) {
            return AD;
        } else {
            return CONTENT;
        }
    }

    /**
     * Looks up the name and count text views once per holder.
     */
    public class PlayListHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvCount;

        public PlayListHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_play_list_name);
            tvCount = itemView.findViewById(R.id.tv_playlist_count);
        }
    }

    public class NativeBannerAdViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rllNativeBanner;

        public NativeBannerAdViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
