package com.baidu.vod.ui.manager;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.vod.R;
import com.baidu.vod.ui.CustomListAdapter;

/**
 * Builds the app's choice dialogs. OK and cancel report to the listener set with
 * setOnDialogCtrListener (it may be set after the dialog is built) and then close the dialog.
 */
public class DialogBuilder {

    DialogCtrListener btnClickListener;

    DialogCtrListener cancelBtnListener;

    /**
     * Shows a dialog with a single-choice list of items, item checked marked. A message id of -1
     * means no message.
     */
    public Dialog buildListDialog(Activity activity, int titleId, int msgId, int okId,
            int cancelId, String[] items, int checked,
            AdapterView.OnItemClickListener itemClickListener) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // the content takes the dialog's theme, whose text reads on the dialog's panel
        final View view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.dongle_dialog, null);
        ((TextView) view.findViewById(R.id.alert_title)).setText(titleId);
        final TextView content = (TextView) view.findViewById(R.id.alert_content);
        if (msgId == -1) {
            content.setVisibility(View.GONE);
        } else {
            content.setText(msgId);
        }

        final ListView listView = new ListView(dialog.getContext());
        listView.setAdapter(new CustomListAdapter(dialog.getContext(), items, checked));
        listView.setOnItemClickListener(itemClickListener);
        final ViewGroup parent = (ViewGroup) content.getParent();
        parent.addView(listView, parent.indexOfChild(content) + 1);

        final Button okButton = (Button) view.findViewById(R.id.right_btn);
        okButton.setText(okId);
        okButton.setOnClickListener(new OkBtnClickListener(this, dialog));
        final Button cancelButton = (Button) view.findViewById(R.id.lft_btn);
        cancelButton.setText(cancelId);
        cancelButton.setOnClickListener(new CancelBtnClickListener(this, dialog));

        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    public void setOnDialogCtrListener(DialogCtrListener listener) {
        btnClickListener = listener;
    }
}
