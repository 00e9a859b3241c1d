/*
 * Shows an update prompt with supplied text and two buttons. onCreate reads the display size from
 * mainActivity, so it needs the four-argument constructor; the theme constructor leaves
 * mainActivity null. The update button opens the link and closes the dialog. The cancel button
 * closes it only after setCheckForceDismiss(true), so by default that button does nothing.
 */
package free.music.musicdownloader.mp3.download.ads;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import free.music.musicdownloader.mp3.download.R;
import free.music.musicdownloader.mp3.download.activities.MainActivity;

public class UpdateDialog extends Dialog implements View.OnClickListener{
    private TextView tvContentVersion;
    private Button btnOkeUpdateVersion,btnCancelUpdateVersion;
    private Context mContext;
    private String mContent;
    private String mUrlAppUpdate;
    /**
     * False by default, which leaves the cancel button inert until the caller enables it with
     * setCheckForceDismiss.
     */
    private boolean isCheckForceDismiss = false;
    private MainActivity mainActivity;

    public UpdateDialog(@NonNull Context context,int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }
    /**
     * The constructor onCreate depends on. activity must be non-null for the width calculation.
     */
    public UpdateDialog(@NonNull Context context,String content,String urlAppUpdate,MainActivity activity) {
        super(context);
        this.mContext = context;
        this.mContent = content;
        this.mUrlAppUpdate = urlAppUpdate;
        this.mainActivity = activity;
    }

    public boolean isCheckForceDismiss() {
        return isCheckForceDismiss;
    }

    public void setCheckForceDismiss(boolean checkForceDismiss) {
        this.isCheckForceDismiss = checkForceDismiss;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_version);

        // set width dialog
        Display display = mainActivity.getWindowManager().getDefaultDisplay();
        // Makes the dialog as wide as the activity's default display.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);

        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);

        tvContentVersion = findViewById(R.id.tv_content_update_version_dialog);
        btnCancelUpdateVersion = findViewById(R.id.btn_cancel_update_version_dialog);
        btnOkeUpdateVersion = findViewById(R.id.btn_oke_update_version_dialog);

        tvContentVersion.setText(mContent);

        // Listeners are attached only after findViewById has resolved both buttons.
        initEvent();
    }

    private void initEvent(){
        btnOkeUpdateVersion.setOnClickListener(this);
        btnCancelUpdateVersion.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Opens the link before dismissing; the dialog is dismissed even when the launch fails
            // and the toast is shown.
            case R.id.btn_oke_update_version_dialog:
                openUpdateLink(mContext,mUrlAppUpdate);
                dismiss();
                break;
            case R.id.btn_cancel_update_version_dialog:
                if (isCheckForceDismiss()){
                    dismiss();
                }
                break;
        }
    }

    /**
     * Opens url, the complete link. If no activity can handle it, a toast is shown
     * instead.
     */
    private void openUpdateLink(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                // Retries with an identical view intent. Any exception from this retry, not just
                // ActivityNotFoundException, ends in the toast.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e1) {
                Toast.makeText(context, "Unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
