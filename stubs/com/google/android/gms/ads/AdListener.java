// Stand-in for AdListener from the Google Mobile Ads SDK (com.google.android.gms.ads), because
// no ad server can be reached here. A class with empty callbacks, for apps to override.
package com.google.android.gms.ads;

/**
 * Receives ad loading events. Every callback does nothing unless overridden.
 */
public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
