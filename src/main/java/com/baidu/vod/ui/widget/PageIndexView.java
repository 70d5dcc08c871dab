package com.baidu.vod.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.vod.R;

/**
 * Row of dots under a pager, one per page, with the current page's dot selected.
 */
public class PageIndexView extends LinearLayout {
    private int pagerCount;
    private int selectedIndex;
    private int normalBackground = R.drawable.ic_scroll_dot_default;
    private int selectedBackground = R.drawable.ic_scroll_dot_selected;

    public PageIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void initIndexView(int count) {
        removeAllViews();
        pagerCount = count;
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            addView(dot, lp);
        }
        selectedIndexView(0);
    }

    public void selectedIndexView(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundResource(i == index ? selectedBackground : normalBackground);
        }
    }

    public int getPagerCount() {
        return pagerCount;
    }

    public void setIndexNormalBackground(int resId) {
        normalBackground = resId;
        selectedIndexView(selectedIndex);
    }

    public void setIndexSelectedBackground(int resId) {
        selectedBackground = resId;
        selectedIndexView(selectedIndex);
    }
}
