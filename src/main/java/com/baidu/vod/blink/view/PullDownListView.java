/*
 * Pull-to-refresh for the ListView child with id list. The first child is a header held above the
 * top edge, and scrolling this container to negative Y brings it into view. onInterceptTouchEvent
 * claims a downward drag at the list's top. onTouchEvent moves the content and, on release,
 * chooses refresh or spring-back. pullState ties these steps to onRefreshComplete.
 */
package com.baidu.vod.blink.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * 下拉刷新容器：包住 id 为 android:id/list 的 ListView。列表在顶部时向下拉出头部，
 * 拉过头部高度后松手即刷新，刷新结束由 onRefreshComplete 收回。
 */
public class PullDownListView extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int STATE_IDLE = -1;
    private static final int STATE_PULLING = 0;
    private static final int STATE_RETURNING = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int DURATION = 300;

    /**
     * -1 idle, 0 pulling, 1 springing back, 2 refreshing.
     */
    int pullState = STATE_IDLE;

    private final int headerHeight;
    private final int touchSlop;
    private final PullDownScroller scroller;
    private ListView listView;
    private OnRefreshListener refreshListener;
    private float lastY;
    private float downY;

    public PullDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new PullDownScroller(this);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        header.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // A negative top margin of the full height puts the header just above the visible area, so
        // at scrollY 0 only the list shows.
        params.topMargin = -headerHeight;
        addView(header, 0, params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up here and not in the constructor, because children inflated from XML are added
        // only after it; with no such child, listAtTop stays false and no pull starts.
        listView = (ListView) findViewById(android.R.id.list);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Ends a refresh and springs the header back.
     */
    public void onRefreshComplete() {
        // Besides a running refresh, any offset left over from a pull is also sent back: at
        // scrollY -112 it passes 112.
        if (pullState == STATE_REFRESHING || getScrollY() != 0) {
            pullState = STATE_RETURNING;
            scroller.startScroll(-getScrollY(), DURATION);
        }
    }

    /**
     * Moves the content by deltaY pixels; it never goes below its resting place.
     */
    void moveBy(int deltaY) {
        // Clamps at 0 so the content can only move down from rest: from scrollY -10, a delta of
        // +30 ends at 0, not +20.
        int y = Math.min(0, getScrollY() + deltaY);
        scrollTo(0, y);
    }

    private boolean listAtTop() {
        if (listView == null) {
            return false;
        }
        if (listView.getChildCount() == 0) {
            return true;
        }
        View first = listView.getChildAt(0);
        // Position 0 being first visible is not enough: its top must also sit at or below the
        // list's top padding, or the list is partly scrolled.
        return listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            lastY = downY;
            break;
        case MotionEvent.ACTION_MOVE:
            // A drag is taken only when it runs downward beyond the touch slop from the down
            // point, the list is at top and no refresh is running; taps and upward scrolls stay
            // with the list.
            if (pullState != STATE_REFRESHING && ev.getY() - downY > touchSlop && listAtTop()) {
                pullState = STATE_PULLING;
                lastY = ev.getY();
                return true;
            }
            break;
        default:
            break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullState != STATE_PULLING) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // Half the finger travel: a 40 px move down gives -20, moving the content 20 px
            // further down.
            moveBy((int) ((lastY - ev.getY()) / 2));
            lastY = ev.getY();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Refresh only when the whole header is shown: with a 112 px header, scrollY -150
            // refreshes and -80 springs back.
            if (-getScrollY() >= headerHeight) {
                pullState = STATE_REFRESHING;
                // Passes only the excess over one header height, 38 for scrollY -150, not the full
                // way back to 0 as the spring-back branch does.
                scroller.startScroll(-getScrollY() - headerHeight, DURATION);
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            } else {
                pullState = STATE_RETURNING;
                scroller.startScroll(-getScrollY(), DURATION);
            }
            break;
        default:
            break;
        }
        return true;
    }
}
