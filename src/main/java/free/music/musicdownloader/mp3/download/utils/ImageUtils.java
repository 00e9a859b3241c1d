package free.music.musicdownloader.mp3.download.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Image helpers done in plain Java on the pixels, so they run wherever Bitmap does.
 */
public class ImageUtils {
    private static final int BLUR_RADIUS = 8;
    private static final int BLUR_PASSES = 3;

    /**
     * Scales the bitmap down by inSampleSize, then blurs it with repeated box blurs (close to a
     * Gaussian blur). The source bitmap is left unchanged.
     */
    public static BitmapDrawable createBlurredImageFromBitmap(Bitmap bitmap, Context context, int inSampleSize) {
        int w = Math.max(1, bitmap.getWidth() / inSampleSize);
        int h = Math.max(1, bitmap.getHeight() / inSampleSize);
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < BLUR_PASSES; pass++) {
            boxBlur(pixels, tmp, h, w, 1, w);
            boxBlur(tmp, pixels, w, h, w, 1);
        }
        Bitmap blurred = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        return new BitmapDrawable(context.getResources(), blurred);
    }

    /**
     * Averages each pixel with its BLUR_RADIUS neighbours along one direction. A line has len
     * pixels, step apart; lines start lineStep apart. Edge pixels repeat past the border.
     */
    private static void boxBlur(int[] in, int[] out, int lines, int len, int step, int lineStep) {
        int count = 2 * BLUR_RADIUS + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = i - BLUR_RADIUS; k <= i + BLUR_RADIUS; k++) {
                    int c = in[start + Math.min(len - 1, Math.max(0, k)) * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                out[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
