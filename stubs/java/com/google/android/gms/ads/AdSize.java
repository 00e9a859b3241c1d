// A stand-in for Google Mobile Ads' AdSize, written for this project from its callers.
package com.google.android.gms.ads;

/** A banner size; the stand-in banner never fills, so it only names the size. */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
