/*
 * Shows a dialog listing the user's custom playlists from Preferences, plus a row that opens a
 * CustomDialog to name and create a new playlist. The constructor inflates the layout, wires the
 * views in initView, then fills the list in initPlayList. That order matters because initPlayList
 * uses the preferences object and RecyclerView that initView sets up. Tapping a playlist, OK or
 * Cancel is forwarded to the ClickButton listener; with no listener, each just cancels the dialog.
 * After a playlist is created it is saved, the main screen is asked to refresh and this list is
 * rebuilt.
 */
package free.music.musicdownloader.mp3.download.customview;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import free.music.musicdownloader.mp3.download.R;
import free.music.musicdownloader.mp3.download.activities.AppActivity;
import free.music.musicdownloader.mp3.download.activities.MainActivity;
import free.music.musicdownloader.mp3.download.adapters.PlayListDialogAdapter;
import free.music.musicdownloader.mp3.download.inters.IOntemPlayListClick;
import free.music.musicdownloader.mp3.download.models.createplaylist.PlayList;
import free.music.musicdownloader.mp3.download.utils.Preferences;

import java.util.List;

public class DialogMoreOption extends AlertDialog implements View.OnClickListener {
    private TextView tvOk, tvCancel;
    private ClickButton mClickButton;
    private View view;
    private EditTextLightItalic etNameAlbum;
    private RelativeLayout rllCreatePlayList;
    private RecyclerView rcvPlayList;
    private Preferences preferences;
    private List<PlayList> mPlayList;
    private PlayListDialogAdapter mPlayListAdapter;

    /**
     * Adds a playlist-tap callback to the two button callbacks; it receives the playlist and the
     * position the adapter reports.
     */
    public interface ClickButton {
        void createClick(String text);

        void cancelClick();

        void onPlayListClick(PlayList playList , int possition);
    }

    public DialogMoreOption(Context context) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_more_option, null);
        setView(view);
        initView();
        initPlayList();

    }

    private void initPlayList() {
        // On the first call mPlayList is still null and this step is skipped. On a rebuild the old
        // list is emptied before a fresh one is read.
        if (mPlayList != null && mPlayList.size() > 0) {
            mPlayList.clear();
        }
        // Reads playlists through the static AppActivity context, not this dialog's context.
        mPlayList = preferences.getPlayListCustom(AppActivity.mContext);
        // A new adapter is built on each call, so a rebuild after creation shows the freshly read
        // list.
        mPlayListAdapter = new PlayListDialogAdapter(mPlayList, AppActivity.mContext, new IOntemPlayListClick() {
            @Override
            public void onItemPlayListClick(PlayList playList , int possition) {
                if (mClickButton != null) {
                    mClickButton.onPlayListClick(playList,possition);
                } else {
                    cancel();
                }
            }

        });
        rcvPlayList.setAdapter(mPlayListAdapter);
        mPlayListAdapter.notifyDataSetChanged();
    }

    private void initView() {
        // Created here because initPlayList, which runs right after initView, reads from it.
        preferences = new Preferences();
        rllCreatePlayList = view.findViewById(R.id.rll_create_playlist);
        rcvPlayList = view.findViewById(R.id.rcv_play_list);
        etNameAlbum = view.findViewById(R.id.et_name_album);
        tvCancel = view.findViewById(R.id.tv_cancel_dialog_create_name_album);
        tvOk = view.findViewById(R.id.tv_ok_dialog_create_name_album);
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // This row opens a separate naming dialog; it does not use this dialog's own text field.
        rllCreatePlayList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createPlayList();
            }
        });
    }

    private void createPlayList() {
        CustomDialog dialogCreatePlayList = new CustomDialog(getContext());
        dialogCreatePlayList.setListener(new CustomDialog.ClickButton() {
            @Override
            public void createClick(String text) {
                // An empty name is rejected with a toast and the naming dialog stays open; a name
                // made only of spaces passes this check.
                if (text.length() > 0) {
                    PlayList playList = new PlayList();
                    playList.setName(text);
                    // A new playlist starts with a count of zero.
                    playList.setCount(0);
                    preferences.createPlayList(AppActivity.mContext, playList);
                    Toast.makeText(AppActivity.mContext, "Created play list: " + text, Toast.LENGTH_SHORT).show();
                    dialogCreatePlayList.dismiss();
                    // The static MainActivity instance may be null, so the refresh is guarded.
                    if (MainActivity.mMainActivity != null)
                        MainActivity.mMainActivity.updatePlayList();
                    // Rebuilds this dialog's list so the new playlist appears without reopening
                    // it.
                    initPlayList();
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
        // Waits 200 ms after show() before focusing the name field and requesting the soft
        // keyboard, giving the dialog window time to appear. The keyboard request is skipped if
        // the input method service is unavailable.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialogCreatePlayList.getEdittext().setFocusableInTouchMode(true);
                dialogCreatePlayList.getEdittext().setFocusable(true);
                dialogCreatePlayList.getEdittext().requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(dialogCreatePlayList.getEdittext(), InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
    }

    @Override
    public void onClick(View v) {
        // Same routing as CustomDialog: OK passes the text field's contents and Cancel calls
        // cancelClick. Without a listener, both buttons cancel.
        if (v.getId() == R.id.tv_cancel_dialog_create_name_album) {
            if (mClickButton != null) {
                mClickButton.cancelClick();
            } else {
                cancel();
            }
        } else if (v.getId() == R.id.tv_ok_dialog_create_name_album) {
            if (mClickButton != null) {
                mClickButton.createClick(etNameAlbum.getText().toString());
            } else {
                cancel();
            }
        }
    }

    public void setListener(ClickButton mClickButton) {
        this.mClickButton = mClickButton;
    }

    public EditText getEdittext() {
        return etNameAlbum;
    }
}
