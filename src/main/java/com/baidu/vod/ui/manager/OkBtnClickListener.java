/*
 * Click handler for a dialog's OK button: calls onOkBtnClick on the builder's btnClickListener
 * when one is set, then dismisses the dialog either way.
 */
package com.baidu.vod.ui.manager;

import android.app.Dialog;
import android.view.View;

class OkBtnClickListener
  implements View.OnClickListener
{
  final DialogBuilder builder;
  final Dialog dialog;

  OkBtnClickListener(DialogBuilder builder, Dialog dialog)
  {
    this.builder = builder;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (this.builder.btnClickListener != null)
      this.builder.btnClickListener.onOkBtnClick();
    this.dialog.dismiss();
  }
}
