/*
 * Turns a stock SeekBar upright by swapping width and height in measure and size callbacks and
 * rotating the canvas before drawing, so the base class lays out its horizontal track along this
 * view's height. Touch handling is done here, not by the base class: onTouchEvent maps the
 * finger's Y to progress and fires the start and stop callbacks. A listener installed on the base
 * class forwards each progress change to the caller's listener. The touching field is shared
 * between the two paths, so changes made during a drag are flagged as the user's.
 */
package com.baidu.vod.plugin.videoplayer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar standing upright: the bottom is 0 and the top is the maximum. It reports to its own
 * OnSeekBarChangeListener.
 */
public class VerticalSeekBar extends SeekBar {

    /**
     * Mirrors SeekBar's listener but passes this view.
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(VerticalSeekBar seekBar);

        void onStopTrackingTouch(VerticalSeekBar seekBar);
    }

    private OnSeekBarChangeListener listener;

    /** True while a finger drags the bar, so its progress changes count as the user's. */
    private boolean touching;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Takes the base class's listener slot for forwarding. Its start and stop methods stay
        // empty because onTouchEvent reports those itself.
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // Progress set by trackTouch arrives with fromUser as the base class reports
                    // it; OR-ing in touching marks drag changes as the user's.
                    listener.onProgressChanged(VerticalSeekBar.this, progress, fromUser || touching);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * An overload taking this class's interface; it only stores the listener that the base-class
     * listener forwards to.
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passes the size swapped so the base class sizes its track to the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures with the specs swapped, then swaps the result back so the view comes out tall.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas c) {
        // After rotate(-90) and translate(-h, 0), base x maps to view y = h - x. Base x = 0
        // (progress 0) lands at the bottom and x = h at the top.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Zero height would make trackTouch divide by zero.
        if (!isEnabled() || getHeight() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Set before trackTouch so the first progress change already counts as the user's.
                touching = true;
                setPressed(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
                trackTouch(event);
                // Cleared only after the last trackTouch, so the release position still counts as
                // the user's.
                touching = false;
                setPressed(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            // Cancel does not track, so progress stays where the last move left it.
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                setPressed(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps MOVE and UP arriving for this gesture.
        return true;
    }

    private void trackTouch(MotionEvent event) {
        // Max 100, height 200, y 50: 100 - (int) 25.0 = 75. A finger past either end gives values
        // outside 0..max, which ProgressBar clamps.
        setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
        // Lays the thumb out again for the new progress, as a size change does.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
