// A stand-in for the material icon library's MaterialDrawableBuilder, written for this project from
// its callers. Icons are plain placeholder shapes, one per icon, not the library's glyphs.
package net.steamcrafted.materialiconlib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.PathShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

/**
 * Builds a square drawable of the icon's shape in the set size and colour.
 */
public class MaterialDrawableBuilder {
    private final Context mContext;
    private IconValue mIcon;
    private int mSizeDp = 24;
    private int mColor = Color.BLACK;

    private MaterialDrawableBuilder(Context context) {
        mContext = context;
    }

    public static MaterialDrawableBuilder with(Context context) {
        return new MaterialDrawableBuilder(context);
    }

    public MaterialDrawableBuilder setIcon(IconValue icon) {
        mIcon = icon;
        return this;
    }

    public MaterialDrawableBuilder setSizeDp(int sizeDp) {
        mSizeDp = sizeDp;
        return this;
    }

    public MaterialDrawableBuilder setColor(int color) {
        mColor = color;
        return this;
    }

    public Drawable build() {
        int size = Math.round(mSizeDp * mContext.getResources().getDisplayMetrics().density);
        ShapeDrawable drawable = new ShapeDrawable(mIcon.shape());
        drawable.setIntrinsicWidth(size);
        drawable.setIntrinsicHeight(size);
        drawable.getPaint().setColor(mColor);
        return drawable;
    }

    public enum IconValue {
        REPEAT, SHUFFLE, SKIP_PREVIOUS, SKIP_NEXT;

        /** A circle, a square, a triangle pointing left, a triangle pointing right. */
        Shape shape() {
            switch (this) {
                case REPEAT:
                    return new OvalShape();
                case SHUFFLE:
                    return new RectShape();
                default:
                    Path path = new Path();
                    float tip = this == SKIP_PREVIOUS ? 0f : 1f;
                    path.moveTo(1f - tip, 0f);
                    path.lineTo(tip, 0.5f);
                    path.lineTo(1f - tip, 1f);
                    path.close();
                    return new PathShape(path, 1f, 1f);
            }
        }
    }
}
