// A stand-in for Firebase Analytics' FirebaseAnalytics, written for this project from its callers.
// It sends nothing: events are written to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics sInstance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    /** Logs the event as "name" or "name [key=value, ...]". */
    public synchronized void logEvent(String name, Bundle params) {
        String event = name;
        if (params != null) {
            List<String> pairs = new ArrayList<>();
            for (String key : params.keySet()) {
                pairs.add(key + "=" + params.get(key));
            }
            event += " " + pairs;
        }
        Log.d(TAG, "logEvent: " + event);
    }

    public void setUserProperty(String name, String value) {
        Log.d(TAG, "setUserProperty: " + name + "=" + value);
    }
}
