/*
 * Reloads the cloud video list on a pull-down, but only for a logged-in user and only when no load
 * is already marked as running.
 */
package com.baidu.vod.ui;

import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.blink.view.PullDownListView;
import com.baidu.vod.ui.controller.PCSController;

class CloudVideoRefreshListener implements PullDownListView.OnRefreshListener {
  final PcsCloudVideoActivity activity;

  CloudVideoRefreshListener(PcsCloudVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    if (AccountUtils.getInstance().isLogin() && !activity.loading) {
      // The flag is set before the request so repeated pulls are skipped while this load is marked
      // as running.
      activity.loading = true;
      PCSController.instance(activity).getCloudVideos(activity.resultReceiver, false);
    }
  }

  @Override
  public void onLoadMore() {

  }

}
