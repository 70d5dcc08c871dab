/*
 * TextView that keeps a marquee running by reporting itself as focused at all times. It passes
 * only focus gains, never losses, on to TextView's own focus handling.
 */
package com.baidu.vod.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 专为跑马灯自设计的textview<br/>
 * 
 */
public class AlwaysMarqueeTextView extends TextView {

    public AlwaysMarqueeTextView(final Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 始终让跑马灯字幕出现跑动
     */
    @Override
    public boolean isFocused() {
        // Returning true whatever the real focus is lets the marquee scroll without the view
        // holding focus.
        return true;
    }

    /**
     * 只在获得焦点时交给父类处理
     */
    @Override
    protected void onFocusChanged(final boolean focused, final int direction, final Rect previouslyFocusedRect) {
        // A focus loss is swallowed here, so TextView never reacts to it; gains still run the
        // normal handling.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    /**
     * 只在窗口获得焦点时交给父类处理
     */
    @Override
    public void onWindowFocusChanged(final boolean focused) {
        // A loss of window focus is likewise kept from TextView.
        if (focused) {
            super.onWindowFocusChanged(focused);
        }
    }
}
