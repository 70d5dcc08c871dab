/*
 * Click listener for one category button. It highlights the tapped button in blue with the
 * lan_sekuang frame, and switches the content hint and the fragment's selectedId to that category.
 * It then clears the highlight from every other button.
 */
package com.baidu.feedback.sdk.android.api;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * 分类按钮的点击监听器：高亮选中的按钮，取消其余按钮的高亮
 */
public class FeedbackFragmen$MyOnClickListener implements View.OnClickListener {
    final FeedbackFragmen fragment;
    /**
     * Index into the fragment's parallel lists buttonList, hintList and idList, set when
     * initCategories attaches the listener.
     */
    private int position;

    public FeedbackFragmen$MyOnClickListener(FeedbackFragmen fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public void onClick(View view) {
        ((TextView)view).setBackgroundDrawable(this.fragment.bgSelector.getdrawble("lan_sekuang", this.fragment.activity));
        ((TextView)view).setTextColor(Color.parseColor("#2773dc"));
        this.fragment.contentEdit.setHint(this.fragment.hintList.get(this.position));
        this.fragment.selectedId = this.fragment.idList.get(this.position);

        // Buttons are compared with equals against the clicked view. Every one that differs gets
        // no background and the dark #333333 text colour.
        for(int i = 0; i < this.fragment.buttonList.size(); ++i) {
            if(!((TextView)this.fragment.buttonList.get(i)).equals(view)) {
                ((TextView)this.fragment.buttonList.get(i)).setBackgroundDrawable(null);
                ((TextView)this.fragment.buttonList.get(i)).setTextColor(Color.parseColor("#333333"));
            }
        }

    }
}
