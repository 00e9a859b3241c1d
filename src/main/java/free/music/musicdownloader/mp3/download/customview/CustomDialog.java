/*
 * An AlertDialog with a text field and OK and Cancel buttons, inflated from a layout in the
 * constructor. Clicks go to a ClickButton listener set through setListener: OK passes the field's
 * current text and Cancel calls cancelClick. Without a listener, either button just cancels the
 * dialog. With a listener the dialog does not close itself, so the listener must dismiss it.
 */
package free.music.musicdownloader.mp3.download.customview;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import free.music.musicdownloader.mp3.download.R;

public class CustomDialog extends AlertDialog implements View.OnClickListener {
    private TextView tvOk, tvCancel;
    private ClickButton mClickButton;
    private View view;
    private EditTextLightItalic etNameAlbum;

    /**
     * Callbacks for the two buttons; whoever implements them is responsible for closing the
     * dialog.
     */
    public interface ClickButton {
        void createClick(String text);

        void cancelClick();
    }

    public CustomDialog(Context context) {
        super(context);
        // Inflated with a null parent, so the view is attached only through setView.
        view = LayoutInflater.from(context).inflate(R.layout.playlist_dialog_layout, null);
        setView(view);
        initView();
    }


    private void initView() {
        // Assigned to an EditTextLightItalic field, so the layout must declare that type under
        // this id or a ClassCastException follows.
        etNameAlbum = view.findViewById(R.id.et_name_album);
        tvCancel = view.findViewById(R.id.tv_cancel_dialog_create_name_album);
        tvOk = view.findViewById(R.id.tv_ok_dialog_create_name_album);
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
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

    /**
     * Exposed so callers can focus the field and open the keyboard after show().
     */
    public EditText getEdittext() {
        return etNameAlbum;
    }
}
