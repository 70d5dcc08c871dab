/*
 * Click handler that closes the agreement screen by finishing its activity.
 */
package com.baidu.vod.ui;

import android.view.View;

class AgreementCloseListener implements View.OnClickListener {
  final AgreementActivity activity;

  AgreementCloseListener(AgreementActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
