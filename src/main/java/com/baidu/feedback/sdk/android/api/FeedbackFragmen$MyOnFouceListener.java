/*
 * Focus listener shared by the two edit boxes. It shows the highlighted frame drawable (name
 * ending in h) while a box has focus and the plain frame when focus leaves.
 */
package com.baidu.feedback.sdk.android.api;

import android.view.View;

public class FeedbackFragmen$MyOnFouceListener implements View.OnFocusChangeListener {
    final FeedbackFragmen fragment;

    public FeedbackFragmen$MyOnFouceListener(FeedbackFragmen fragment) {
        this.fragment = fragment;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        // Any view other than contentEdit is treated as addEdit, so this listener must only be
        // attached to those two boxes, as setUserParam does.
        if(view.equals(this.fragment.contentEdit)) {
            if(hasFocus) {
                this.fragment.contentEdit.setBackgroundDrawable(this.fragment.bgSelector.getdrawble("kuang_zi_1h", this.fragment.activity));
            } else {
                this.fragment.contentEdit.setBackgroundDrawable(this.fragment.bgSelector.getdrawble("kuang_zi_1", this.fragment.activity));
            }
        } else if(hasFocus) {
            this.fragment.addEdit.setBackgroundDrawable(this.fragment.bgSelector.getdrawble("kuang_zi_2h", this.fragment.activity));
        } else {
            this.fragment.addEdit.setBackgroundDrawable(this.fragment.bgSelector.getdrawble("kuang_zi_2", this.fragment.activity));
        }

    }
}
