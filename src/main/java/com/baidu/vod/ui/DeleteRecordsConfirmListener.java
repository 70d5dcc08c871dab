/*
 * Confirms deletion in play history: deletes each record whose id the adapter collected in
 * checkedIds, closes the dialog, leaves edit mode and rebinds the list to the adapter's current
 * cursor.
 */
package com.baidu.vod.ui;

import android.view.View;

import com.baidu.vod.blink.util.PlayRecordUtil;
import com.baidu.vod.util.NetDiskLog;

class DeleteRecordsConfirmListener implements View.OnClickListener {
    final PlayHistoryActivity activity;

    final DongleAlert dialog;

    DeleteRecordsConfirmListener(PlayHistoryActivity activity, DongleAlert dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        for (int id : activity.adapter.checkedIds) {
            PlayRecordUtil.deletePlayRecordById(activity, id);
        }
        dialog.dismiss();
        // editMode must be false before initAdapter, because PlayHistoryAdapter.getView reads it
        // to decide whether checkboxes show.
        activity.editMode = false;
        NetDiskLog.e("PlayHistoryActivity", "#####isEditMode = " + activity.editMode);
        activity.initAdapter(activity.adapter.getCursor());
    }
}
