// Stand-in for AdView from the Google Mobile Ads SDK (com.google.android.gms.ads), because
// no ad server can be reached here. An empty view: the app only declares a field of this type.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Banner ad view. It shows nothing.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
