/*
 * Shows a list of artists in a RecyclerView, each row with a Glide-loaded image and the artist
 * name. A click reports the artist and its position to an IOntemArtistClick callback. Row count
 * and view type are both read straight from mArtistList, and onBindViewHolder routes each position
 * by getItemViewType before binding. The constructor also builds mListWithAds, a copy of the
 * artists with null slots spliced in.
 */
package free.music.musicdownloader.mp3.download.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import free.music.musicdownloader.mp3.download.R;
import free.music.musicdownloader.mp3.download.inters.IOntemArtistClick;
import free.music.musicdownloader.mp3.download.models.Artist;

import java.util.ArrayList;
import java.util.List;

public class ArtistAdapter extends RecyclerView.Adapter {
    private String TAG = "RadioAdapter";
    private IOntemArtistClick mIOntemArtistClick;
    private Context context;
    private int row_index = -1;
    private List<Object> mListWithAds;
    private List<Artist> mArtistList;

    private final static int CONTENT = 0;
    private final static int AD = 1;

    /**
     * mListWithAds gets one null after the first artist, or one after the only artist when there
     * is just one; with no artists it holds a single null. Example: [A, B, C] gives [A, null, B,
     * C], [A] gives [A, null], and a null or empty list gives [null].
     */
    public ArtistAdapter(List<Artist> mArtistList, Context context, IOntemArtistClick mIOntemArtistClick) {
        this.mArtistList = mArtistList;
        this.mIOntemArtistClick = mIOntemArtistClick;
        this.context = context;
        // null entries mark ad slots
        mListWithAds = new ArrayList<>();
        if (mArtistList != null && mArtistList.size() > 0) {
            for (int i = 0; i < mArtistList.size(); i++) {
                if (i == 1) {
                    mListWithAds.add(null);
                }
                mListWithAds.add(mArtistList.get(i));
            }
            if (mArtistList.size() == 1) {
                mListWithAds.add(null);
            }
        } else {
            mListWithAds.add(null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself;
        // viewType is not read, so each holder is an ArtistHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artist, parent, false);
        return new ArtistHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Positions whose artist entry is null are typed AD; all others are bound as artist rows.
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
        // Center-crops the image, shows the default drawable while loading and on failure, keeps
        // both source and transformed data in the disk cache, and fetches at high priority.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_radio_default)
                .error(R.drawable.ic_radio_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        Glide.with(context).load(mArtistList.get(i).getImage()).apply(requestOptions).into(artistHolder.imgArtist);
        artistHolder.nameArtist.setText(mArtistList.get(i).getName());
        // Index i is fixed when the row is bound, and the listener reads the artist at that index
        // when the row is tapped.
        artistHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOntemArtistClick != null && mArtistList != null && mArtistList.size() > 0) {
                    mIOntemArtistClick.onItemArtistClick(mArtistList.get(i), i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null list, so RecyclerView never asks getItemViewType about a null list.
        return mArtistList != null ? mArtistList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView only asks about positions below getItemCount, so the list is non-null here.
        if (mArtistList.get(position) == null) {
            return AD;
        } else {
            return CONTENT;
        }
    }

    /**
     * Finds the image and name views once at creation so that each bind only sets their content.
     */
    public class ArtistHolder extends RecyclerView.ViewHolder {
        private TextView nameArtist;
        private ImageView imgArtist;

        public ArtistHolder(@NonNull View itemView) {
            super(itemView);
            imgArtist = itemView.findViewById(R.id.img_artist);
            nameArtist = itemView.findViewById(R.id.tv_artist);
        }
    }

    public class NativeBannerAdViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rllNativeBanner;

        public NativeBannerAdViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
