package com.taldera.watch.applock.com.customphotoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that zooms: a pinch or a double tap zooms (1x to MAX_ZOOM), a drag pans the zoomed
 * picture. The picture is fitted whole and centred whenever a new one is set. While it is not
 * wider than the view, or is panned to the edge a drag moves away from, the drag is left to the
 * parent (the viewer's pager turns the page).
 */
public class PhotoView extends AppCompatImageView {

    private static final float MAX_ZOOM = 3f;

    private final Matrix fitMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF picture = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomBy(getZoom() > 1.01f ? 1 / getZoom() : 2, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (picture.width() <= getWidth() + 1 || distanceX < 0 && picture.left >= -1
                        || distanceX > 0 && picture.right <= getWidth() + 1)
                    getParent().requestDisallowInterceptTouchEvent(false);
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitPicture();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitPicture();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            getParent().requestDisallowInterceptTouchEvent(true);
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) gestureDetector.onTouchEvent(event);
        return true;
    }

    private void fitPicture() {
        Drawable drawable = getDrawable();
        // zoomMatrix is still null when ImageView's constructor sets a drawable from the layout.
        if (zoomMatrix == null || drawable == null) return;
        fitMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        zoomMatrix.reset();
        applyMatrix();
    }

    private float getZoom() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float zoom = getZoom();
        factor = Math.max(1 / zoom, Math.min(factor, MAX_ZOOM / zoom));
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /** Draws the picture fitted then zoomed, shifted so that it stays on screen. */
    private void applyMatrix() {
        drawMatrix.set(fitMatrix);
        drawMatrix.postConcat(zoomMatrix);
        picture.set(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        drawMatrix.mapRect(picture);
        float dx = shift(picture.left, picture.right, getWidth());
        float dy = shift(picture.top, picture.bottom, getHeight());
        zoomMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
        picture.offset(dx, dy);
        setImageMatrix(drawMatrix);
    }

    /** Centres a picture side that fits the view; otherwise closes any gap at its edges. */
    private static float shift(float start, float end, int size) {
        if (end - start <= size) return (size - end - start) / 2;
        return start > 0 ? -start : end < size ? size - end : 0;
    }
}
