// Stand-in for GifImageView from android-gif-drawable (pl.droidsonroids.gif). The real library
// is served, but its decoder is a native Android library that cannot load on the JVM host
// (Robolectric). This is a plain ImageView; the app sets a GifDrawable on it in code.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows a GifDrawable like any other drawable.
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
