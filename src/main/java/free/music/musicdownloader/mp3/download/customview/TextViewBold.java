/*
 * A TextView that loads a font file from the app's assets and applies it as its typeface in every
 * constructor. The text therefore shows in that face whether the view is built in code or inflated
 * from layout XML.
 */
package free.music.musicdownloader.mp3.download.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewBold extends TextView {
    public TextViewBold(Context context) {
        super(context);
        initType(context);
    }

    public TextViewBold(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initType(context);
    }

    public TextViewBold(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initType(context);
    }

    /**
     * This four-argument super constructor exists only from API 21, which is why the annotation
     * limits it to that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TextViewBold(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initType(context);
    }

    private void initType(Context context) {
        // getContext() returns the same context given to super, and the asset is read again for
        // each new instance.
        Typeface type = Typeface.createFromAsset(getContext().getAssets(), "fonts/font_lato-regular.ttf");
        setTypeface(type);
    }
}
