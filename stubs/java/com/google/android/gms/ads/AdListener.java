// A stand-in for Google Mobile Ads' AdListener, written for this project from its callers.
package com.google.android.gms.ads;

/** Hears how an ad's load ends; every method does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
