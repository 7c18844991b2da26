/*
 * A Picasso transformation that scales a bitmap to a fixed width when it is wider than tall, and
 * to a fixed height otherwise, keeping its aspect ratio. The limits also form its cache key.
 */
package com.lorreVik.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class BitmapTransform implements Transformation {

    private final int maxWidth;
    private final int maxHeight;

    public BitmapTransform(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * With limits 200x300, an 800x400 source gets width 200 and height 200*0.5=100. A 400x800
     * source gets height 300 and width 150. A square source takes the height branch, and the int
     * cast truncates.
     */
    @Override public Bitmap transform(Bitmap source) {
        int targetWidth, targetHeight;
        double aspectRatio;

        if (source.getWidth() > source.getHeight()) {
            targetWidth = maxWidth;
            aspectRatio = (double) source.getHeight() / (double) source.getWidth();
            targetHeight = (int) (targetWidth * aspectRatio);
        } else {
            targetHeight = maxHeight;
            aspectRatio = (double) source.getWidth() / (double) source.getHeight();
            targetWidth = (int) (targetHeight * aspectRatio);
        }

        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
        // Picasso expects the source to be recycled when a new bitmap is returned.
        // createScaledBitmap can return the source itself when the size is unchanged, and that one
        // must stay usable.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override public String key() {
        // Two transforms with the same limits give the same key, e.g. "200x300".
        return maxWidth + "x" + maxHeight;
    }
}
