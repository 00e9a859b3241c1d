package free.music.musicdownloader.mp3.download.utils;

import android.graphics.Color;

/**
 * A collection of helper methods.
 */
public class TimberUtils {

    // Picks black or white as the readable contrast colour for the given background.
    public static int getBlackWhiteColor(int color) {
        // Green is weighted most. Pure red gives darkness 1 - 0.299 = 0.701, so white. Mid grey
        // 128 gives about 0.498, so black.
        double darkness = 1-(0.299* Color.red(color) + 0.587*Color.green(color) + 0.114*Color.blue(color))/255;

        if(darkness<0.5){
            return Color.BLACK;
        } else {
            return Color.WHITE;
        }
    }
}
