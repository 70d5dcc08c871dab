/*
 * Calls updateIconLevel from afterTextChanged, once the edit has been applied, so the icon sees
 * the final text; the before and during callbacks stay empty.
 */
package com.baidu.vod.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文本变化时更新清除图标的状态。
 */
class CancelClickListener implements TextWatcher {

    final BaiduEditText editText;

    CancelClickListener(BaiduEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        editText.updateIconLevel();
    }
}
