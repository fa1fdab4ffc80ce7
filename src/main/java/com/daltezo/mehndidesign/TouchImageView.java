package com.daltezo.mehndidesign;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Shows its design fitted to the view; a pinch zooms it up to MAX_ZOOM times and, once zoomed, a
 * drag pans it within its edges. Clicks and long-presses go through View's own handling.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private final PointF last = new PointF();
    private final PointF start = new PointF();
    /** Zoom relative to the fitted design; 1 is not zoomed. */
    private float zoom = 1f;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoom *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                cancelLongPress();
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float scale = Math.min(w / (float) getDrawable().getIntrinsicWidth(), h / (float) getDrawable().getIntrinsicHeight());
        matrix.setScale(scale, scale);
        zoom = 1f;
        keepInside();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start.set(event.getX(), event.getY());
                last.set(start);
                break;
            case MotionEvent.ACTION_MOVE:
                if (zoom > 1f && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    keepInside();
                    if (Math.hypot(event.getX() - start.x, event.getY() - start.y) > touchSlop)
                        cancelLongPress();
                }
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays is the one the pan follows from here.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(stays), event.getY(stays));
                break;
        }
        super.onTouchEvent(event);
        return true;
    }

    /** Whether a zoomed design has more to show that way, so the pager leaves the drag to it. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF shown = shownRect();
        return direction < 0 ? shown.left < -1f : shown.right > getWidth() + 1f;
    }

    private RectF shownRect() {
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /** Centres the design on an axis where it is smaller than the view; else keeps its edges out. */
    private void keepInside() {
        RectF shown = shownRect();
        matrix.postTranslate(offset(shown.left, shown.right, getWidth()), offset(shown.top, shown.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float offset(float from, float to, int size) {
        if (to - from <= size)
            return (size - (to - from)) / 2 - from;
        if (from > 0)
            return -from;
        return to < size ? size - to : 0;
    }
}
