/*
 * A TextView whose constructors each finish by loading the Lato Light font from the app's assets
 * and applying it. The font is therefore set whether the view is built in code or inflated from
 * XML.
 */
package free.music.musicdownloader.mp3.download.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.TextView;

public class CusotmView_TextViewLatoLight extends TextView {

    public CusotmView_TextViewLatoLight(Context context) {
        super(context);
        initType(context);
    }

    public CusotmView_TextViewLatoLight(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initType(context);
    }

    public CusotmView_TextViewLatoLight(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initType(context);
    }

    /**
     * Only callable on API 21 and above, because the four-argument TextView constructor it
     * delegates to exists only from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CusotmView_TextViewLatoLight(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initType(context);
    }

    /**
     * Reads assets/fonts/font_lato_light.ttf again for every new view, through the view's own
     * context; createFromAsset throws if the asset cannot be found.
     */
    private void initType(Context context) {
        Typeface tf = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font_lato_light.ttf");
        this.setTypeface(tf);
    }
}
