/*
 * Text watcher that keeps a character counter current for each of the two edit boxes. The content
 * box also decides whether the submit button and the static SubmitView.IS_CLICKABLE flag are
 * enabled.
 */
package com.baidu.feedback.sdk.android.api;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.feedback.sdk.android.ui.CommonTitle;
import com.baidu.feedback.sdk.android.ui.SubmitView;

/**
 * 反馈内容框(count为0)与补充信息框的文字输入监听器：
 * 更新字数显示；内容框为空时提交按钮不可点击
 */
public class FeedbackFragmen$MyWatcher implements TextWatcher {
    final FeedbackFragmen fragment;
    /**
     * Selects the box: 0 means the content box, and any other value means the additional info box.
     */
    private int count;

    public FeedbackFragmen$MyWatcher(FeedbackFragmen fragment, int count) {
        this.fragment = fragment;
        this.count = count;
    }

    public void afterTextChanged(Editable editable) {
        // Newlines are not counted; for example "ab\ncd" gives 4. textLength is one field that
        // both watchers write, so it holds the length from the box edited last.
        this.fragment.textLength = editable.toString().replaceAll("\n", "").length();
        switch(this.count) {
            case 0:
                // An empty content box turns off both the button's clickability and the static
                // flag that the submit listener checks.
                if(this.fragment.textLength == 0) {
                    this.fragment.rightButton.setClickable(false);
                    SubmitView.IS_CLICKABLE = false;
                    if(CommonTitle.rightDisable != null) {
                        this.fragment.rightButton.setBackgroundDrawable(this.fragment.getResources().getDrawable(this.fragment.getResID(CommonTitle.rightDisable, "drawable")));
                    } else {
                        this.fragment.rightButton.setBackgroundDrawable(this.fragment.bgSelector.getdrawble("disable", this.fragment.activity));
                    }
                } else {
                    // Any non-newline character, spaces included, enables the button again. The
                    // submit listener trims the text before checking, so whitespace alone still
                    // leads to the empty-content dialog.
                    this.fragment.rightButton.setClickable(true);
                    SubmitView.IS_CLICKABLE = true;
                    if(CommonTitle.rightSelector != null) {
                        this.fragment.rightButton.setBackgroundDrawable(this.fragment.getResources().getDrawable(this.fragment.getResID(CommonTitle.rightSelector, "drawable")));
                    } else {
                        this.fragment.rightButton.setBackgroundDrawable(this.fragment.bgSelector.createBgByImageIds(new String[]{"tijiao", "tijiao_dianji"}));
                    }
                }

                this.fragment.contentCountView.removeTextChangedListener(this);
                // The counter only displays the limit of 500; nothing here stops longer text.
                this.fragment.contentCountView.setText("(" + this.fragment.textLength + "/500)");
                break;
            default:
                this.fragment.addCountView.removeTextChangedListener(this);
                // The additional info box shows its count against 70, and that limit is likewise
                // only displayed.
                this.fragment.addCountView.setText("(" + this.fragment.textLength + "/70)");
        }

    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
