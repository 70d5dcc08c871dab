/*
 * Builds dialog content in code: a centred message over a full-width OK button. The class adds no
 * click handling, so the owner fetches the button through getSureBt to attach its action and sets
 * the message with SetTitleText.
 */
package com.baidu.feedback.sdk.android.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 反馈界面的提示框内容：一行提示和一个确定按钮
 */
public class MyDialog extends LinearLayout {
    private final TextView titleView;
    private final Button sureBt;

    public MyDialog(Activity activity) {
        super(activity);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(pad, pad, pad, pad);

        titleView = new TextView(activity);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 0, 0, pad);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        sureBt = new Button(activity);
        // android.R.string.ok gives the platform's localized OK label, so no app string resource
        // is needed.
        sureBt.setText(android.R.string.ok);
        addView(sureBt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void SetTitleText(String text) {
        titleView.setText(text);
    }

    public Button getSureBt() {
        return sureBt;
    }
}
