/*
 * Shows autocomplete suggestions as text rows, each displaying a CompleteSuggestion's getData()
 * text. Tapping a row passes that same text to an IOntemSuggestClick callback. The list is read on
 * every bind and count, so its current contents decide what is shown.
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
import free.music.musicdownloader.mp3.download.models.CompleteSuggestion;

import java.util.List;

public class SuggestAdapter extends RecyclerView.Adapter<SuggestAdapter.SuggestHolder> {
    private IOntemSuggestClick mIOntemSuggestClick;
    private List<CompleteSuggestion> mListSuggest;
    private Context context;

    /**
     * Stores the caller's list reference, so the adapter sees later changes to that list.
     */
    public SuggestAdapter(List<CompleteSuggestion> mListSuggest, Context context, IOntemSuggestClick iOntemSuggestClick) {
        this.mListSuggest = mListSuggest;
        this.mIOntemSuggestClick = iOntemSuggestClick;
        this.context = context;
    }

    @NonNull
    @Override
    public SuggestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggest, parent, false);
        return new SuggestHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SuggestHolder holder, final int position) {
        holder.tvSuggest.setText(mListSuggest.get(position).getData());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback a tap does nothing.
                if (mIOntemSuggestClick != null) {
                    mIOntemSuggestClick.onItemSuggestClickListener(mListSuggest.get(position).getData());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called on it.
        return mListSuggest != null ? mListSuggest.size() : 0;
    }

    /**
     * Keeps the suggestion text view found in the inflated row.
     */
    public class SuggestHolder extends RecyclerView.ViewHolder {
        private TextView tvSuggest;

        public SuggestHolder(@NonNull View itemView) {
            super(itemView);
            tvSuggest = itemView.findViewById(R.id.tv_suggest);
        }
    }
}
