/*
 * Opens the agreement screen for agreement_button and the feedback screen for any other view it is
 * attached to.
 */
package com.baidu.vod.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.vod.R;

class AboutButtonClickListener implements View.OnClickListener {
  final AboutActivity activity;

  AboutButtonClickListener(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.startActivity(new Intent(activity, v.getId() == R.id.agreement_button
        ? AgreementActivity.class : FeedBackActivity.class));
  }
}
