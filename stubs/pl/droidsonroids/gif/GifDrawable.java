// Stand-in for GifDrawable from android-gif-drawable (pl.droidsonroids.gif). The real library
// is served, but its decoder is a native Android library that cannot load on the JVM host
// (Robolectric). This one decodes the GIF with Android's BitmapFactory and shows its first
// frame; it does not animate, and only keeps the loop count it is given.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

/**
 * Drawable for a GIF resource, showing its first frame.
 */
public class GifDrawable extends BitmapDrawable {

    private int loopCount;

    /** Decodes the GIF resource; throws IOException if it cannot be decoded. */
    public GifDrawable(Resources res, int id) throws IOException {
        super(res, decode(res, id));
    }

    private static Bitmap decode(Resources res, int id) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        if (bitmap == null) {
            throw new IOException("Cannot decode GIF resource 0x" + Integer.toHexString(id));
        }
        return bitmap;
    }

    /** Sets how many times the animation should play; 0 means forever. */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public int getLoopCount() {
        return loopCount;
    }
}
