/*
 * Shows the shared playback queue as a list that can be dragged and swiped. It keeps no list of
 * its own: each bind and each count reads the controller's live playlist, fetched from the
 * singleton through AppActivity's static context. Row taps report the row's present adapter
 * position to the listener. Moves and dismissals first change the controller's queue and then
 * notify the adapter, so the item count and the rows stay in step.
 */
package free.music.musicdownloader.mp3.download.player;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import free.music.musicdownloader.mp3.download.R;
import free.music.musicdownloader.mp3.download.activities.AppActivity;
import free.music.musicdownloader.mp3.download.inters.IOnItemNowPlayingClick;

import java.util.List;

/**
 * Rows of PlaybackController's queue, from item_playback_queue. The current video's title is shown
 * in the accent color. A tap passes the row position to the listener; drag and swipe change the
 * controller's queue.
 */
public class PlaybackQueueAdapter extends RecyclerView.Adapter<PlaybackQueueAdapter.QueueHolder> {
    /**
     * May be null; taps on rows are then ignored.
     */
    private IOnItemNowPlayingClick listener;

    public PlaybackQueueAdapter(IOnItemNowPlayingClick listener) {
        this.listener = listener;
    }

    /**
     * Fetched on every call rather than stored, so the adapter always reads whatever the singleton
     * holds at that moment.
     */
    private PlaybackController controller() {
        return PlaybackController.getInstance(AppActivity.mContext);
    }

    @NonNull
    @Override
    public QueueHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_playback_queue, parent, false);
        return new QueueHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final QueueHolder holder, int position) {
        // The position indexes the controller's list directly; getItemCount reads the same list,
        // so the two agree only while every queue change is followed by a matching notify call.
        VideoItem videoItem = controller().getPlaylist().getVideos().get(position);
        holder.tvTitle.setText(videoItem.getTitle());
        holder.tvChannel.setText(videoItem.getChannelTitle());
        // Only the row whose position equals the controller's current position gets the accent
        // color. For example, with current position 2, row 2 is accented and every other row is
        // black, which also resets recycled holders.
        holder.tvTitle.setTextColor(position == controller().getCurrentPosition()
                ? ContextCompat.getColor(holder.itemView.getContext(), R.color.colorAccent) : Color.BLACK);
        Glide.with(holder.itemView.getContext()).load(videoItem.getThumbnailURL()).into(holder.ivThumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, so after moves
                // the tap reports where the row is now. NO_POSITION appears while the row is being
                // removed or a layout is pending, and then nothing is passed on.
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemNowPlayingClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return controller().getPlaylist().getVideos().size();
    }

    /**
     * The controller is changed first because the adapter's data comes from it. The result is
     * always true, so every drag step is accepted.
     */
    public boolean onItemMove(int fromPosition, int toPosition) {
        controller().moveVideo(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public void onItemDismiss(int position) {
        List<VideoItem> videos = controller().getPlaylist().getVideos();
        // Drops stale positions. For example, with 5 videos (indices 0 to 4), a dismiss at 5
        // returns without touching the queue or the adapter.
        if (position < 0 || position >= videos.size()) {
            return;
        }
        controller().removeVideo(position);
        notifyItemRemoved(position);
    }

    /**
     * Finds its three views once, so binds reuse them without searching again.
     */
    static class QueueHolder extends RecyclerView.ViewHolder {
        private ImageView ivThumb;
        private TextView tvTitle, tvChannel;

        QueueHolder(@NonNull View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_queue_thumb);
            tvTitle = itemView.findViewById(R.id.tv_queue_title);
            tvChannel = itemView.findViewById(R.id.tv_queue_channel);
        }
    }
}
