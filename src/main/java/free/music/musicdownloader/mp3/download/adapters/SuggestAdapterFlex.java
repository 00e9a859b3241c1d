/*
 * Shows plain suggestion strings as text rows built from the suggest_item layout and reports the
 * tapped string to an IOntemSuggestClick callback. Row count, view type and row text are all read
 * straight from mSuggestions.
 */
package free.music.musicdownloader.mp3.download.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import free.music.musicdownloader.mp3.download.R;
import free.music.musicdownloader.mp3.download.inters.IOntemSuggestClick;

import java.util.List;

public class SuggestAdapterFlex extends RecyclerView.Adapter<SuggestAdapterFlex.SuggestHolder> {
    private String TAG = "RadioAdapter";
    private IOntemSuggestClick mIOntemSuggestClick;
    private Context context;
    private int row_index = -1;
    private List<String> mSuggestions;

    private final static int CONTENT = 0;
    private final static int AD = 1;

    public SuggestAdapterFlex(List<String> mSuggestions, Context context, IOntemSuggestClick mIOntemSuggestClick) {
        this.mSuggestions = mSuggestions;
        this.mIOntemSuggestClick = mIOntemSuggestClick;
        this.context = context;
    }

    @NonNull
    @Override
    public SuggestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not read, so AD and CONTENT positions share this holder and layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggest_item, parent, false);
        return new SuggestHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SuggestHolder holder, final int position) {
        // position is fixed at bind time, and the listener reads the string at that index again
        // when tapped.
        holder.tvSuggest.setText(mSuggestions.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOntemSuggestClick != null) {
                    mIOntemSuggestClick.onItemSuggestClickListener(mSuggestions.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so getItemViewType and onBindViewHolder never touch it.
        return mSuggestions != null ? mSuggestions.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null string is typed AD and any other string CONTENT; for example ["rock", null] gives
        // CONTENT then AD.
        if (mSuggestions.get(position) == null) {
            return AD;
        } else {
            return CONTENT;
        }
    }

    /**
     * Holds the suggestion text view, looked up once from the row view.
     */
    public class SuggestHolder extends RecyclerView.ViewHolder {
        TextView tvSuggest;


        public SuggestHolder(@NonNull View item) {
            super(item);
            tvSuggest = item.findViewById(R.id.tv_suggest);
        }
    }

}
