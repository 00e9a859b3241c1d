// A stand-in for Google Mobile Ads' AdRequest, written for this project from its callers.
package com.google.android.gms.ads;

/** An ad request; it carries nothing, since the stand-in ads never fetch. */
public final class AdRequest {
    /** The error code the stand-in ads report on every load: no ad to show. */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
