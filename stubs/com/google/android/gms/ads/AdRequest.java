// Stand-in for AdRequest from the Google Mobile Ads SDK (com.google.android.gms.ads), because
// no ad server can be reached here. It carries nothing; it only holds the no-fill error code.
package com.google.android.gms.ads;

/**
 * A request for an ad, made with {@link Builder}.
 */
public class AdRequest {

    /** Error code passed to {@link AdListener#onAdFailedToLoad(int)} when no ad is available. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Builds an empty ad request. */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
