/*
 * Shows the now-playing screen for the shared PlaybackController: the current item's artwork,
 * title and channel, plus the queue as a list that can be reordered by dragging and trimmed by
 * swiping. onCreate registers the queue adapter with the controller, and onDestroy removes it
 * again. onStart refreshes the list and makes sure YoutubePlayerService is running, and onStop
 * asks the controller to save its state. The previous, next, queue-tap, repeat and shuffle
 * controls go through the controller, while play/pause goes straight to the service's static
 * instance.
 */
package free.music.musicdownloader.mp3.download.activities;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import free.music.musicdownloader.mp3.download.R;
import free.music.musicdownloader.mp3.download.ads.AdsControler;
import free.music.musicdownloader.mp3.download.customview.PlayPauseDrawable;
import free.music.musicdownloader.mp3.download.inters.IOnItemNowPlayingClick;
import free.music.musicdownloader.mp3.download.player.PlaybackController;
import free.music.musicdownloader.mp3.download.player.PlaybackQueueAdapter;
import free.music.musicdownloader.mp3.download.player.VideoItem;
import free.music.musicdownloader.mp3.download.player.YoutubePlayerService;
import free.music.musicdownloader.mp3.download.utils.TimberUtils;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import net.steamcrafted.materialiconlib.MaterialIconView;

public class PlayerActivity extends AppCompatActivity {
    private ImageView albumArt, shuffle, repeat;
    MediaPlayer player;
    /**
     * Shared by the floating button; the previous, next and shuffle handlers also switch it to the
     * pause form.
     */
    PlayPauseDrawable playPauseDrawable = new PlayPauseDrawable();
    int accentColor;
    private FloatingActionButton playpausefloating;
    /**
     * Tracks only which form updatePlayPause draws next and is never read back from the service;
     * it starts true, so the first call draws the pause form.
     */
    private boolean isPlaying = true;
    private RecyclerView recyclerView, queueRecyclerView;
    private TextView songElapsedTime, songDuration, songAlbum, songArtist, songTitle;
    private MaterialIconView previous, next;
    private RelativeLayout headerView, contentMain;
    private LinearLayout detailView;
    private Toolbar toolbar;
    private SeekBar songProgress;
    private PlaybackQueueAdapter adapter;
    private PlaybackController controller;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent(true);
        accentColor = ContextCompat.getColor(this, R.color.colorAccent);
        setContentView(R.layout.activity_player);
        initView();
        recyclerView = findViewById(R.id.queue_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tapping a queue row makes the controller play that position, then the header is
        // refreshed to show the new item.
        adapter = new PlaybackQueueAdapter(new IOnItemNowPlayingClick() {
            @Override
            public void onItemNowPlayingClick(int position) {
                    controller.playAtPosition(position);
                    updateCurrenPlayInfor();
            }
        });
        recyclerView.setAdapter(adapter);
        // Dragging up or down reorders the queue through onItemMove, and swiping toward either
        // side removes a row through onItemDismiss.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END) {

            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                return adapter.onItemMove(viewHolder.getAdapterPosition(),
                        target.getAdapterPosition());
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                adapter.onItemDismiss(viewHolder.getAdapterPosition());
            }

        }).attachToRecyclerView(recyclerView);

        // The controller is shared, so it keeps pointing at this adapter until onDestroy clears
        // it.
        controller = PlaybackController.getInstance(this);
        controller.setPlaybackQueueAdapter(adapter);

        // These calls read the controller, so they must come after it is assigned above.
        updateCurrenPlayInfor();
        updatePlayPause();
        updateRepeatState();
        updateShuffleState();

    }

    private void updateCurrenPlayInfor(){
        // The current position is used directly as an index, so it has to be valid for the videos
        // list; an empty or null list leaves the header untouched.
        if(controller.getPlaylist().getVideos() != null && controller.getPlaylist().getVideos().size() > 0) {
            VideoItem videoItem = controller.getPlaylist().getVideos().get(controller.getCurrentPosition());
            if (videoItem != null) {
                Glide.with(AppActivity.mContext).load(videoItem.getThumbnailURL()).into(albumArt);
                songTitle.setText(videoItem.getTitle());
                songArtist.setText(videoItem.getChannelTitle());
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Redraws the queue on every start so that changes made while the screen was stopped are
        // shown.
        adapter.notifyDataSetChanged();
        YoutubePlayerService.checkServiceAndStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Lets the controller persist its current state whenever the screen stops being visible.
        controller.saveCurrent();
    }

    @Override
    protected void onDestroy() {
        // Detaches the adapter so the shared controller no longer refers to this activity's list
        // after it is destroyed.
        controller.setPlaybackQueueAdapter(null);
        super.onDestroy();
    }

    /**
     * The icon color follows the controller's current mode. Each tap advances the mode through
     * setNextMode, recolors the shared builder and shows the icon it builds.
     */
    public void updateRepeatState() {
        if (repeat != null) {
            final MaterialDrawableBuilder builder = MaterialDrawableBuilder.with(this)
                    .setIcon(MaterialDrawableBuilder.IconValue.REPEAT).setSizeDp(25);
            changeModeButtonImage(controller.getMode(), builder);
            repeat.setImageDrawable(builder.build());
            repeat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setNextMode moves to the next mode and returns it, so the icon color always
                    // matches the new mode.
                    changeModeButtonImage(controller.setNextMode(), builder);
                    repeat.setImageDrawable(builder.build());
                }
            });
        }

    }

    public void updateShuffleState() {
        if (shuffle != null) {
            final MaterialDrawableBuilder builder = MaterialDrawableBuilder.with(this)
                    .setIcon(MaterialDrawableBuilder.IconValue.SHUFFLE).setSizeDp(25);
            // The shuffle icon always starts black here; once tapped, it turns the accent color
            // and stays that way.
            builder.setColor(Color.BLACK);
            shuffle.setImageDrawable(builder.build());
            shuffle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    builder.setColor(accentColor);
                    shuffle.setImageDrawable(builder.build());
                    controller.shufflePlaylist(false);
                    // The list fades out over 600 ms, and the delayed runnable fires at the same
                    // 600 ms mark, so the shuffled order is swapped in while the list is invisible
                    // and then faded back in.
                    recyclerView.animate().alpha(0.0F).setDuration(600).start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playPauseDrawable.transformToPause(true);
                            adapter.notifyDataSetChanged();
                            recyclerView.animate().alpha(1.0F).setDuration(600).start();
                        }
                    }, 600);
                }
            });
        }

    }

    public void updatePlayPause() {
        if (playpausefloating != null) {
            playPauseDrawable.setColorFilter(TimberUtils.getBlackWhiteColor(accentColor), PorterDuff.Mode.MULTIPLY);
            playpausefloating.setImageDrawable(playPauseDrawable);
            // Example: onCreate's call finds isPlaying true, draws pause and sets it false, so the
            // first tap draws play and sets it true, and the second tap draws pause again.
            if (isPlaying) {
                playPauseDrawable.transformToPause(false);
                isPlaying = false;
            } else {
                isPlaying = true;
                playPauseDrawable.transformToPlay(false);
            }
        }
    }

    /**
     * This method is initialising view
     */
    private void initView() {
        headerView = findViewById(R.id.headerView);
        albumArt = findViewById(R.id.album_art);
        toolbar = findViewById(R.id.toolbar);
        detailView = findViewById(R.id.detailView);
        songTitle = findViewById(R.id.song_title);
        songArtist = findViewById(R.id.song_artist);
        shuffle = findViewById(R.id.shuffle);
        repeat = findViewById(R.id.repeat);
        songProgress = findViewById(R.id.song_progress);
        songAlbum = findViewById(R.id.song_album);
        songElapsedTime = findViewById(R.id.song_elapsed_time);
        songDuration = findViewById(R.id.song_duration);
        previous = findViewById(R.id.previous);
        playpausefloating = findViewById(R.id.playpausefloating);
        next = findViewById(R.id.next);
        contentMain = findViewById(R.id.content_main);
        queueRecyclerView = findViewById(R.id.queue_recycler_view);
        // mFLoatingButtonListener is a field initializer, so it already exists when initView runs
        // from onCreate.
        playpausefloating.setOnClickListener(mFLoatingButtonListener);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        songTitle.setSelected(true);

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting isPlaying false here means the next tap on the floating button takes the
                // play branch of updatePlayPause.
                playPauseDrawable.transformToPause(true);
                isPlaying = false;
                controller.playPrevious();
                updateCurrenPlayInfor();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playPauseDrawable.transformToPause(true);
                isPlaying = false;
                // Next is handled as an ended video through notifyVideoEnd(true) instead of a
                // separate skip call, and the header is refreshed after it.
                controller.notifyVideoEnd(true);
                updateCurrenPlayInfor();
            }
        });

    }


    /**
     * @param mode current repeat mode; mode 1 is shown in the accent color,
     *             every other mode in black
     */
    public void changeModeButtonImage(int mode, MaterialDrawableBuilder builder) {
        // MODE_NONE and every mode other than 1 fall through to black.
        switch (mode) {
            case PlaybackController.MODE_NONE:
                builder.setColor(Color.BLACK);
                break;
            case 1:
                builder.setColor(accentColor);
                break;
            default:
                builder.setColor(Color.BLACK);
                break;
        }

    }


    /**
     * @param b if you want to translucent the status bar , then it will be true
     *          otherwise false
     */
    public void setStatusBarTranslucent(boolean b) {
        if (b) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    /**
     * Flips the button's icon first. After 250 ms it toggles playback, but only if the service
     * instance exists and isRunning is set; otherwise the tap changes only the icon.
     */
    private final View.OnClickListener mFLoatingButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            updatePlayPause();
            // The icon flips at once, while the playback toggle waits 250 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (YoutubePlayerService.youtubePlayerService != null &&
                            YoutubePlayerService.isRunning) {
                        YoutubePlayerService.youtubePlayerService.playPause();
                    }
                }
            }, 250);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdsControler.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdsControler.onPause();
    }
}
