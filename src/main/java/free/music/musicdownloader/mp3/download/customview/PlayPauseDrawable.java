package free.music.musicdownloader.mp3.download.customview;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A play triangle or two pause bars, drawn in white (tint it with setColorFilter). The shape is
 * two quadrilaterals: the triangle's left and right halves, or the two bars; a transform moves
 * their corners from one shape to the other, at once or animated.
 */
public class PlayPauseDrawable extends Drawable {
    private static final long DURATION = 200;
    /**
     * Corners (x, y as fractions of the bounds) of both quadrilaterals, in the order top-left,
     * top-right, bottom-right, bottom-left.
     */
    private static final float[] PLAY = {
            0.25f, 0.15f, 0.55f, 0.325f, 0.55f, 0.675f, 0.25f, 0.85f,
            0.55f, 0.325f, 0.85f, 0.5f, 0.85f, 0.5f, 0.55f, 0.675f};
    private static final float[] PAUSE = {
            0.2f, 0.15f, 0.42f, 0.15f, 0.42f, 0.85f, 0.2f, 0.85f,
            0.58f, 0.15f, 0.8f, 0.15f, 0.8f, 0.85f, 0.58f, 0.85f};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * 0 shows play, 1 shows pause.
     */
    private float progress;
    private ValueAnimator animator;

    public PlayPauseDrawable() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public void transformToPlay(boolean animate) {
        transformTo(0f, animate);
    }

    public void transformToPause(boolean animate) {
        transformTo(1f, animate);
    }

    /**
     * Stops a running animation where it is, then goes on from there.
     */
    private void transformTo(float target, boolean animate) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate) {
            setProgress(target);
            return;
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        path.reset();
        for (int i = 0; i < PLAY.length; i += 2) {
            float x = bounds.left + bounds.width() * (PLAY[i] + (PAUSE[i] - PLAY[i]) * progress);
            float y = bounds.top + bounds.height() * (PLAY[i + 1] + (PAUSE[i + 1] - PLAY[i + 1]) * progress);
            if (i % 8 == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            if (i % 8 == 6) {
                path.close();
            }
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
