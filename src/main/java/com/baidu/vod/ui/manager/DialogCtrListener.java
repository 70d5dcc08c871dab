/*
 * Callback pair through which a dialog reports its OK and cancel button presses.
 */
package com.baidu.vod.ui.manager;

public interface DialogCtrListener {
    void onOkBtnClick();

    void onCancelBtnClick();

}
