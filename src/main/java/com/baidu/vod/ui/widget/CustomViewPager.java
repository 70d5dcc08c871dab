/*
 * ViewPager with two switches. With touchable off it ignores all touches. With scrollable off it
 * drops only move events, so swiping between pages stops while other touch actions still reach the
 * pager.
 */
package com.baidu.vod.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    private boolean scrollable = true; // 左右滑动切换
    private boolean touchable = true; // 是否响应触摸事件

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting leaves the events to the pager's children.
        if (!touchable) {
            return false;
        }

        // ACTION_MASK strips the pointer index, so multi-touch moves are matched too.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (!scrollable && action == MotionEvent.ACTION_MOVE) {
            return false;
        }

        return super.onInterceptTouchEvent(event);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            // Returning false reports the event as not consumed by this view.
            return false;
        }
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (!scrollable && action == MotionEvent.ACTION_MOVE) {
            return false;
        }

        return super.onTouchEvent(event);
    }

    public void setScrollable(boolean b) {
        scrollable = b;
    }

}
