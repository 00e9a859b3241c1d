/*
 * Draws three bars in the paint colour and redraws them every 150 ms with random heights, giving a
 * small animated equaliser. A self-reposting runnable drives the redraws. It starts in the
 * constructor and is restarted or stopped as the window becomes visible or gone.
 */
package free.music.musicdownloader.mp3.download.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Random;

public class MusicVisualizer extends View {
    Random random = new Random();
    Paint paint = new Paint();

    private Runnable animateView = new Runnable() {
        @Override
        public void run() {
            // Reposts itself before invalidating, so the loop runs until removeCallbacks is
            // called.
            MusicVisualizer.this.postDelayed(this, 150);
            invalidate();
        }
    };


    public MusicVisualizer(Context context) {
        this(context, null);
    }

    public MusicVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Removing first ensures at most one pending copy of the runnable exists.
        removeCallbacks(animateView);
        post(animateView);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        // Bars are 7 dp wide with 3 dp gaps (0-7, 10-17 and 20-27 dp), and each bar's top is
        // random. For a 90 px tall view, (int)(90/1.5) - 19 = 41, so nextInt(41) + 20 gives
        // heights from 20 to 60 px. The view must be at least 30 px tall, since nextInt throws for
        // a bound of zero or less.
        canvas.drawRect(getDimensionInPixel(0), getHeight() - (random.nextInt((int) (getHeight() / 1.5f) - 19) + 20), getDimensionInPixel(7), getHeight(), paint);
        canvas.drawRect(getDimensionInPixel(10), getHeight() - (random.nextInt((int) (getHeight() / 1.5f) - 19) + 20), getDimensionInPixel(17), getHeight(), paint);
        canvas.drawRect(getDimensionInPixel(20), getHeight() - (random.nextInt((int) (getHeight() / 1.5f) - 19) + 20), getDimensionInPixel(27), getHeight(), paint);
    }

    /**
     * Redraws at once rather than waiting for the next tick.
     */
    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Converts dp to pixels using the current display density, truncating any fraction.
     */
    private int getDimensionInPixel(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // INVISIBLE matches neither branch, so the loop keeps running while the window is
        // invisible.
        if (visibility == View.VISIBLE) {
            removeCallbacks(animateView);
            post(animateView);
        } else if (visibility == View.GONE) {
            removeCallbacks(animateView);
        }
    }
}
