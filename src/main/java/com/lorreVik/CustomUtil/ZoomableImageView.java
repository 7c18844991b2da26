package com.lorreVik.CustomUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView with pinch-zoom and one-finger pan. The image starts fitted and centred in the view
 * (zoom 1) and can be zoomed up to the maximum set with setMaxZoom, 3 by default. While the
 * zoomed image is larger than the view it can be panned up to its edges; a side smaller than the
 * view stays centred.
 */
public class ZoomableImageView extends ImageView {

    private static final float MIN_ZOOM = 1f;

    // Null while ImageView's constructor runs; that constructor may already set a drawable.
    private Matrix matrix;
    private ScaleGestureDetector scaleDetector;
    private final PointF last = new PointF();
    private final float[] values = new float[9];
    private float maxZoom = 3f;
    /* zoom relative to the fitted image*/
    private float zoom = 1f;
    private float fittedWidth, fittedHeight;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        setScaleType(ScaleType.MATRIX);
        fitImage();
    }

    /* setMaxZoom method sets the largest zoom, never below 1; a larger current zoom is reduced*/
    public void setMaxZoom(float max) {
        maxZoom = Math.max(MIN_ZOOM, max);
        scaleBy(1f, getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continues from a finger that stays down, so the image does not jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(remaining), event.getY(remaining));
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    fixTranslation();
                    setImageMatrix(matrix);
                }
                last.set(event.getX(), event.getY());
                break;
        }
        return true;
    }

    /* fitImage method scales the drawable to fit the view, centres it and resets the zoom to 1*/
    private void fitImage() {
        if (matrix == null) {
            return;
        }
        zoom = 1f;
        fittedWidth = 0;
        fittedHeight = 0;
        Drawable drawable = getDrawable();
        int viewWidth = getWidth(), viewHeight = getHeight();
        // A drawable without its own size, such as a colour, is simply stretched by ImageView.
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float scale = Math.min((float) viewWidth / drawable.getIntrinsicWidth(),
                (float) viewHeight / drawable.getIntrinsicHeight());
        fittedWidth = drawable.getIntrinsicWidth() * scale;
        fittedHeight = drawable.getIntrinsicHeight() * scale;
        matrix.setScale(scale, scale);
        matrix.postTranslate((viewWidth - fittedWidth) / 2f, (viewHeight - fittedHeight) / 2f);
        setImageMatrix(matrix);
    }

    /* scaleBy method zooms around (px, py), keeping the zoom between 1 and maxZoom*/
    private void scaleBy(float factor, float px, float py) {
        if (matrix == null || fittedWidth == 0 || fittedHeight == 0) {
            return;
        }
        float newZoom = Math.max(MIN_ZOOM, Math.min(maxZoom, zoom * factor));
        factor = newZoom / zoom;
        zoom = newZoom;
        matrix.postScale(factor, factor, px, py);
        fixTranslation();
        setImageMatrix(matrix);
    }

    /* fixTranslation method keeps the image edges from moving into the view*/
    private void fixTranslation() {
        matrix.getValues(values);
        float dx = getFixTranslation(values[Matrix.MTRANS_X], getWidth(), fittedWidth * zoom);
        float dy = getFixTranslation(values[Matrix.MTRANS_Y], getHeight(), fittedHeight * zoom);
        matrix.postTranslate(dx, dy);
    }

    private static float getFixTranslation(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2f - trans;
        }
        if (trans > 0) {
            return -trans;
        }
        if (trans < viewSize - contentSize) {
            return viewSize - contentSize - trans;
        }
        return 0;
    }
}
