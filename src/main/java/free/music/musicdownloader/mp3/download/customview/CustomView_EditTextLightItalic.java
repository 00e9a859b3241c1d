/*
 * An EditText that loads the Lato Light Italic font from assets in each of its four constructors
 * and applies it. Instances built in code and inflated from XML therefore look the same.
 */
package free.music.musicdownloader.mp3.download.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomView_EditTextLightItalic  extends EditText {
    public CustomView_EditTextLightItalic(Context context) {
        super(context);
        initType(context);
    }

    public CustomView_EditTextLightItalic(Context context, AttributeSet attrs) {
        super(context, attrs);
        initType(context);
    }

    public CustomView_EditTextLightItalic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initType(context);
    }

    public CustomView_EditTextLightItalic(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initType(context);
    }

    /**
     * Reads assets/fonts/font_lato-lightItalic.ttf each time a view is constructed;
     * createFromAsset throws if the asset is missing.
     */
    private void initType(Context context) {
        Typeface tf = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/font_lato-lightItalic.ttf");
        this.setTypeface(tf);
    }
}
