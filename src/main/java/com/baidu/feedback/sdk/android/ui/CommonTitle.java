/*
 * Builds the feedback screens' title bar in code at a fixed 48dp height. The back label's click
 * goes to the listener given at construction. The right button gets no listener here, so callers
 * reach it through getRightButton to wire it, enable it and change its background, as SubmitView
 * does.
 */
package com.baidu.feedback.sdk.android.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 反馈界面的标题栏：左侧返回、中间标题、右侧(可选)提交按钮
 */
public class CommonTitle extends RelativeLayout {
    /**
     * Drawable names that, when set, replace the built-in backgrounds of the right button.
     */
    public static String rightSelector;
    /**
     * When not null, SubmitView uses this instead of "disable" as the drawable name for the
     * disabled right button.
     */
    public static String rightDisable;

    private final ImageView rightButton;

    public CommonTitle(Activity activity, String title, View.OnClickListener backListener, boolean hasRight) {
        super(activity);
        // 48dp in pixels; e.g. density 2.0 gives 96, used as the bar height, the right button's
        // square side and, quartered to 24, the back label's side padding.
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.parseColor("#f5f5f5"));
        setMinimumHeight(size);

        TextView back = new TextView(activity);
        back.setText("返回");
        back.setTextColor(Color.parseColor("#333333"));
        back.setGravity(Gravity.CENTER);
        back.setPadding(size / 4, 0, size / 4, 0);
        back.setOnClickListener(backListener);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(back, backParams);

        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.parseColor("#333333"));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightButton = new ImageView(activity);
        rightButton.setImageResource(android.R.drawable.ic_menu_send);
        rightButton.setScaleType(ImageView.ScaleType.CENTER);
        rightButton.setVisibility(hasRight ? VISIBLE : GONE);
        LayoutParams rightParams = new LayoutParams(size, size);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightButton, rightParams);
    }

    public ImageView getRightButton() {
        return rightButton;
    }
}
