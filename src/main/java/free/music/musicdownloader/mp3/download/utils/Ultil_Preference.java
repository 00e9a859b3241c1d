/*
 * Provides static getters and setters over the app's default SharedPreferences for a referrer, a
 * star count, a rated flag, a value under TIME_CLICK_LATER_UPDATE and two counters. The class
 * keeps no state, and each call fetches the default preferences again. setNumberBackRate reads
 * NUMBER_SHOW_RATE_DIALOG to decide when its own counter wraps, so those two keys work as a pair.
 * setReferrer and putStars write with commit, which blocks until the value is stored. The other
 * setters use apply, which returns at once and writes in the background.
 */
package free.music.musicdownloader.mp3.download.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Ultil_Preference {
    public static final String NUMBER_SHOW_RATE_DIALOG = "NUMBER_SHOW_RATE_DIALOG";
    public static final String TIME_CLICK_LATER_UPDATE = "TIME_CLICK_LATER_UPDATE";
    public static final String NUMBER_BACK_RATE = "NUMBER_BACK_RATE";
    public static final String RATED = "RATED";

    private static final String REFERRER = "REFERRER";

    private static final String STARS = "stars";

    public static void setReferrer(Context context, String referrer) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(REFERRER, referrer);
        edit.commit();
    }

    /**
     * Returns an empty string when no referrer has been stored.
     */
    public static String getReferrer(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(REFERRER, "");
    }

    /**
     * Returns 0 when no star value has been stored.
     */
    public static int getStars(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(
                STARS, 0);
    }

    /**
     * Returns commit's result, which is true when the value was written.
     */
    public static boolean putStars(Context context, int rateValue) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(STARS, rateValue);
        return edit.commit();
    }

    public static boolean isRated(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(RATED, false);
    }

    public static void setRated(Context context, boolean isRated) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(RATED, isRated);
        edit.apply();
    }

    /**
     * Returns 3 when unset, the same default that setNumberBackRate uses as its wrap limit.
     */
    public static long getNumberShowRate(Context context) {
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(context);
        return pre.getLong(NUMBER_SHOW_RATE_DIALOG, 3);
    }

    public static void setNumberShowRate(Context context, long number) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putLong(NUMBER_SHOW_RATE_DIALOG, number);
        edit.apply();

    }

    public static long getClickLater(Context context) {
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(context);
        return pre.getLong(TIME_CLICK_LATER_UPDATE, 0);
    }

    public static void setClickLater(Context context, long time) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = pref.edit();
        edit.putLong(TIME_CLICK_LATER_UPDATE, time);
        edit.apply();

    }

    public static long getNumberBackRate(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getLong(NUMBER_BACK_RATE, 0);
    }

    /**
     * Increments the counter and wraps it to 0 once it passes the show-rate limit. Example: with
     * limit 3, successive calls store 1, 2, 3, then 0, because 4 > 3.
     */
    public static void setNumberBackRate(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        long number = pref.getLong(NUMBER_BACK_RATE, 0) + 1;
        if (number > pref.getLong(NUMBER_SHOW_RATE_DIALOG, 3)) {
            number = 0;
        }
        SharedPreferences.Editor edit = pref.edit();
        edit.putLong(NUMBER_BACK_RATE, number);
        edit.apply();

    }
}
