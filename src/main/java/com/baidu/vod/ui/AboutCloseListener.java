/*
 * Closes the about screen by finishing the held activity whenever the attached view is clicked.
 */
package com.baidu.vod.ui;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {
  final AboutActivity activity;

  AboutCloseListener(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
