/*
 * Builds an AlertDialog from an inflated layout, sets the icon the caller passes and routes all
 * five star views to one click handler. The handler turns the tapped view's id into a count by its
 * index in STAR_IDS, writes through Ultil_Preference, then calls the listener method for that
 * count before it dismisses.
 */
package free.music.musicdownloader.mp3.download.customview;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import free.music.musicdownloader.mp3.download.R;
import free.music.musicdownloader.mp3.download.inters.IRateListener;
import free.music.musicdownloader.mp3.download.utils.Ultil_Preference;

/**
 * Rate prompt: the app icon, a question and five stars. A tap on the n-th star stores n stars and
 * the rated flag (so the prompt is not shown again), tells the listener, and closes the dialog.
 */
public class CustomDialog_RateApp extends AlertDialog implements View.OnClickListener {
    /**
     * Order matters: index i stands for i + 1 stars, so the first id is one star and the last is
     * five.
     */
    private static final int[] STAR_IDS = {R.id.img_rate_star_1, R.id.img_rate_star_2,
            R.id.img_rate_star_3, R.id.img_rate_star_4, R.id.img_rate_star_5};
    private IRateListener mRateListener;

    public CustomDialog_RateApp(Context context, IRateListener rateListener, int iconRes) {
        super(context);
        mRateListener = rateListener;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_rate_app, null);
        setView(view);
        ((ImageView) view.findViewById(R.id.img_rate_icon)).setImageResource(iconRes);
        for (int id : STAR_IDS) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Stays 0 if the view's id is not in STAR_IDS; then 0 stars are stored, the rated flag is
        // still set, no listener case matches, and the dialog still closes.
        int stars = 0;
        for (int i = 0; i < STAR_IDS.length; i++) {
            if (STAR_IDS[i] == v.getId()) {
                stars = i + 1;
            }
        }
        Ultil_Preference.putStars(getContext(), stars);
        Ultil_Preference.setRated(getContext(), true);
        // With a null listener the stars are still saved and the dialog still closes.
        if (mRateListener != null) {
            switch (stars) {
                case 1:
                    mRateListener.oneStar();
                    break;
                case 2:
                    mRateListener.twoStars();
                    break;
                case 3:
                    mRateListener.threeStars();
                    break;
                case 4:
                    mRateListener.fourStars();
                    break;
                case 5:
                    mRateListener.fiveStars();
                    break;
            }
        }
        dismiss();
    }
}
