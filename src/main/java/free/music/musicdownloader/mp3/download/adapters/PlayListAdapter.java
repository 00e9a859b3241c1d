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

/**
 * Shows playlists in a RecyclerView. Every row comes from item_play_list, and a click passes the
 * playlist and its row position to the listener.
 */
public class PlayListAdapter extends RecyclerView.Adapter {
    private String TAG = "RadioAdapter";
    private IOntemPlayListClick IOntemVideoClick;
    private Context context;
    private int row_index = -1;
    private List<Object> mVideoListUtil;
    private List<PlayList> mArtistList;

    private final static int CONTENT = 0;
    private final static int AD = 1;

    public PlayListAdapter(List<PlayList> mArtistList, Context context, IOntemPlayListClick IOntemVideoClick) {
        this.mArtistList = mArtistList;
        this.IOntemVideoClick = IOntemVideoClick;
        this.context = context;
        // null entries mark ad slots
        mVideoListUtil = new ArrayList<>();
        // Puts one null before the second playlist, or after the only playlist. Three playlists
        // [a, b, c] give [a, null, b, c], one gives [a, null], and a null or empty list gives
        // [null].
        if (mArtistList != null && mArtistList.size() > 0) {
            for (int i = 0; i < mArtistList.size(); i++) {
                if (i == 1) {
                    mVideoListUtil.add(null);
                }
                mVideoListUtil.add(mArtistList.get(i));
            }
            if (mArtistList.size() == 1) {
                mVideoListUtil.add(null);
            }
        } else {
            mVideoListUtil.add(null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every holder made here is an ArtistHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_list, parent, false);
        return new ArtistHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The ad branch is taken only when the playlist list holds null at this position.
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
        final ArtistHolder artistHolder = (ArtistHolder) holder;
        artistHolder.tvName.setText("•  " + mArtistList.get(i).getName());

        // A non-empty item list wins over the stored count. Three items show "3 Tracks". A null or
        // empty item list with getCount() of 5 shows "5 Tracks".
        if (mArtistList.get(i).getItemPlayLists() != null && mArtistList.get(i).getItemPlayLists().size() > 0) {
            artistHolder.tvCount.setText(mArtistList.get(i).getItemPlayLists().size() + " Tracks");
        } else {
            artistHolder.tvCount.setText(mArtistList.get(i).getCount() + " Tracks");
        }

        // i is fixed when the row is bound. The callback is skipped when there is no listener or
        // the list is null or empty.
        artistHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IOntemVideoClick != null && mArtistList != null && mArtistList.size() > 0) {
                    IOntemVideoClick.onItemPlayListClick(mArtistList.get(i), i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts playlists only. A null list gives zero rows.
        return mArtistList != null ? mArtistList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Needs a non-null mArtistList, because the position indexes it directly.
        if (mArtistList.get(position) == null) {
            return AD;
        } else {
            return CONTENT;
        }
    }

    public class ArtistHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvCount;

        public ArtistHolder(@NonNull View itemView) {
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
