/*
 * Lists suggested radio stations from one Radio object's getObjects() list, each row showing a
 * Glide-loaded 150x150 logo, a name, a band and a slug-based channel label. A tap hands the whole
 * Radio plus the row index to an IOntemRadioSuggestClick callback, which finds the station itself.
 * Count and view type read getObjects() directly. The constructor also builds mListWithAds, the
 * stations with null slots inserted.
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
import free.music.musicdownloader.mp3.download.inters.IOntemRadioSuggestClick;
import free.music.musicdownloader.mp3.download.models.radio.Radio;

import java.util.ArrayList;
import java.util.List;

public class RadioAdapterSugeggest extends RecyclerView.Adapter {
    private String TAG = "RadioAdapter";
    private IOntemRadioSuggestClick mIOntemRadioSuggestClick;
    private Context context;
    private int row_index = -1;
    private List<Object> mListWithAds;
    private Radio mRadio;

    private final static int CONTENT = 0;
    private final static int AD = 1;

    /**
     * Only mRadio is null-checked, so a non-null Radio must return a non-null getObjects() list
     * here and in getItemCount. Stations [S1, S2, S3] give [S1, null, S2, S3], one station gives
     * [S1, null], and a null Radio or an empty list gives [null].
     */
    public RadioAdapterSugeggest(Radio mRadio, Context context, IOntemRadioSuggestClick mIOntemRadioSuggestClick) {
        this.mRadio = mRadio;
        this.mIOntemRadioSuggestClick = mIOntemRadioSuggestClick;
        this.context = context;
        // null entries mark ad slots
        mListWithAds = new ArrayList<>();
        if (mRadio != null && mRadio.getObjects().size() > 0) {
            for (int i = 0; i < mRadio.getObjects().size(); i++) {
                if (i == 1) {
                    mListWithAds.add(null);
                }
                mListWithAds.add(mRadio.getObjects().get(i));
            }
            if (mRadio.getObjects().size() == 1) {
                mListWithAds.add(null);
            }
        } else {
            mListWithAds.add(null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not read, so every row is a RadioHolder using the suggest row layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio_suggest, parent, false);
        return new RadioHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null station entry is typed AD; every other position is bound as a station row.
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
        final RadioHolder radioHolder = (RadioHolder) holder;
        // Center-crops the logo, shows the default radio drawable while loading and on failure,
        // caches source and transformed data on disk, and loads at high priority.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_radio_default)
                .error(R.drawable.ic_radio_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        // The logo URL comes through getLogo().get150x150(), so each bound station needs a
        // non-null logo.
        Glide.with(context).load(mRadio.getObjects().get(i).getLogo().get150x150()).apply(requestOptions).into(radioHolder.imgItemRadio);
        radioHolder.tvItemRadioName.setText(mRadio.getObjects().get(i).getName());
        // The band text fills the view held as tvItemCountry.
        radioHolder.tvItemCountry.setText(mRadio.getObjects().get(i).getBand());
        // Joins the station slug and its city's state slug with a hyphen, for example "wxyz" and
        // "mi" give "wxyz-mi"; the station's city and state must be non-null.
        radioHolder.tvItemChannelName.setText(mRadio.getObjects().get(i).getSlug() + "-" + mRadio.getObjects().get(i).getCity().getState().getSlug());
        // Index i is captured at bind time; the callback gets the whole mRadio and this index
        // rather than the single station.
        radioHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOntemRadioSuggestClick != null && mRadio != null && mRadio.getObjects() != null && mRadio.getObjects().size() > 0) {
                    mIOntemRadioSuggestClick.onItemRadioClick(mRadio, i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null Radio, so getItemViewType is not reached with a null mRadio.
        return mRadio != null ? mRadio.getObjects().size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions come from RecyclerView and stay below getItemCount, so this index is in range
        // of getObjects().
        if (mRadio.getObjects().get(position) == null) {
            return AD;
        } else {
            return CONTENT;
        }
    }

    /**
     * Looks up every row view once when the holder is created.
     */
    public class RadioHolder extends RecyclerView.ViewHolder {
        private TextView tvItemRadioName;
        private ImageView imgItemRadio;
        private TextView tvItemChannelName;
        private TextView tvItemCountry;
        private ImageView iconMore;
        private ImageView icPlaying;


        public RadioHolder(@NonNull View itemView) {
            super(itemView);
            imgItemRadio = itemView.findViewById(R.id.img_item_radio);
            tvItemRadioName = itemView.findViewById(R.id.tv_item_radio_name);
            tvItemChannelName = itemView.findViewById(R.id.tv_item_channel_name);
            tvItemCountry = itemView.findViewById(R.id.tv_item_country);
            iconMore = itemView.findViewById(R.id.icon_more);
            icPlaying = itemView.findViewById(R.id.ic_playing);
        }
    }

    public class NativeBannerAdViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rllNativeBanner;

        public NativeBannerAdViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
