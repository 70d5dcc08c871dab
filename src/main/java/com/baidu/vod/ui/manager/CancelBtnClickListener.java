/*
 * Click handler for a dialog's cancel button: calls onCancelBtnClick on the builder's
 * btnClickListener when one is set, then dismisses the dialog either way.
 */
package com.baidu.vod.ui.manager;

import android.app.Dialog;
import android.view.View;

class CancelBtnClickListener
  implements View.OnClickListener
{
  final DialogBuilder builder;
  final Dialog dialog;

  CancelBtnClickListener(DialogBuilder builder, Dialog dialog)
  {
    this.builder = builder;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (this.builder.btnClickListener != null)
      this.builder.btnClickListener.onCancelBtnClick();
    this.dialog.dismiss();
  }
}
