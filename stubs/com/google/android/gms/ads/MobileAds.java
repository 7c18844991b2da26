// Stand-in for MobileAds from the Google Mobile Ads SDK (com.google.android.gms.ads), because
// no ad server can be reached here. Initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Entry point of the ads SDK.
 */
public class MobileAds {

    private MobileAds() {
    }

    /** Does nothing: there is no ad service to set up. */
    public static void initialize(Context context, String appId) {
    }
}
