/*
 * Closes a dialog from its cancel button, calling the builder's cancel listener first when one is
 * set, so the listener runs before the dialog goes away.
 */
package com.baidu.vod.ui.manager;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {

	final Dialog dialog;

	final DialogBuilder builder;

	DialogCancelClickListener(DialogBuilder builder, Dialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (builder.cancelBtnListener != null) {
			builder.cancelBtnListener.onCancelBtnClick();
		}
		dialog.dismiss();
	}

}
