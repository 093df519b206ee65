/*
 * Turns the stock SeekBar on its side. Measure and size callbacks get width and height swapped,
 * drawing rotates the canvas, and touches become progress taken from the y position. The listener
 * is also kept here because the custom touch code raises the start and stop tracking callbacks
 * itself.
 */
package com.sylavio.mywebtooncharactermini.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

// A SeekBar drawn and dragged bottom to top.
public class VerticalSeekBar extends SeekBar {
    /**
     * The same listener the superclass holds; null until one is set.
     */
    private OnSeekBarChangeListener changeListener;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.changeListener = listener;
        super.setOnSeekBarChangeListener(listener);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Swapped so the superclass lays out its track and thumb along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Measures as if lying flat, then swaps the result back to upright.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // Turning by -90 degrees sends the track upward and off the canvas; moving by -height
        // brings it back, with its start at the bottom.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (changeListener != null) {
                    changeListener.onStartTrackingTouch(this);
                }
                setProgressFromY(event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                setProgressFromY(event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setProgressFromY(event.getY());
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(this);
                }
                break;
        }
        return true;
    }

    private void setProgressFromY(float y) {
        int height = getHeight();
        if (height <= 0) {
            return;
        }
        // Distance from the bottom, clamped to 0..height. For example, height 200, max 100 and y
        // 50 give 150 and progress 75; y 0 gives max, and a y below the view gives 0.
        float fromBottom = Math.max(0, Math.min(height, height - y));
        setProgress(Math.round(getMax() * fromBottom / height));
        // Re-runs the swapped size update so the thumb is placed for the new progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
