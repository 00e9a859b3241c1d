// A stand-in for the material icon library's MaterialIconView, written for this project from its
// callers (the player's layout).
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import free.music.musicdownloader.mp3.download.R;

import java.util.Locale;

/**
 * An ImageView showing the icon named by its materialIcon attribute (an IconValue name, any case).
 */
public class MaterialIconView extends ImageView {

    public MaterialIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialIconView);
        String name = a.getString(R.styleable.MaterialIconView_materialIcon);
        a.recycle();
        if (name != null) {
            setImageDrawable(MaterialDrawableBuilder.with(context)
                    .setIcon(MaterialDrawableBuilder.IconValue.valueOf(name.toUpperCase(Locale.ROOT)))
                    .build());
        }
    }
}
