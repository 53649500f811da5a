/*
 * Places its drawable itself through an image matrix. applyZoom recomputes the matrix from the
 * view size, the drawable size and the zoom factor, and it runs after each pinch step, each
 * drawable change and each size change. Only scaling is handled: the picture always stays centred
 * and cannot be panned.
 */
package com.ralberel.girls.skins.jwp.girl.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that the user zooms with a pinch. The zoom is relative to the picture fitted and
 * centred in the view, so a zoom of 1 shows it whole.
 */
public class TouchImageView extends ImageView {

    /**
     * Multiplier on top of the fit scale: 1 fits the picture and 2 doubles it. It has no bounds,
     * so pinching can shrink or grow it without limit.
     */
    private float zoom = 1f;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX makes the view draw with the matrix applyZoom passes to setImageMatrix.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Factors multiply: pinches of 1.5 and then 2 give a zoom of 3.
                        setZoom(zoom * detector.getScaleFactor());
                        return true;
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returning true claims every event, so the detector sees the whole gesture; the view's
        // own click handling is not run.
        return true;
    }

    /**
     * Public, so a caller can reset the view: setZoom(1) shows the fitted picture again.
     */
    public void setZoom(float scale) {
        zoom = scale;
        applyZoom();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        applyZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyZoom();
    }

    private void applyZoom() {
        Drawable drawable = getDrawable();
        // The super constructor sets the drawable before this class's fields are ready.
        if (scaleDetector == null || drawable == null || drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float width = getWidth(), height = getHeight();
        // Example: a 200×100 picture in a 400×400 view fits at min(2, 4) = 2. At zoom 1 it is
        // drawn at 400×200 and shifted by (0, 100) to centre it.
        float scale = zoom * Math.min(width / drawable.getIntrinsicWidth(),
                height / drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - scale * drawable.getIntrinsicWidth()) / 2,
                (height - scale * drawable.getIntrinsicHeight()) / 2);
        setImageMatrix(matrix);
    }
}
