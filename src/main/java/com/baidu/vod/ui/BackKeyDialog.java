/*
 * Dialog in the TV dialog style that calls finish() on its OpenFileDialog when the back key is
 * released, and cannot be cancelled by an outside touch.
 */
package com.baidu.vod.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import com.baidu.vod.R;

class BackKeyDialog extends Dialog {

	final OpenFileDialog dialog;
	private Context context;

	protected BackKeyDialog(OpenFileDialog dialog, Context context) {
		super(context, R.style.TVDialog);
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (4 == keyCode && event.getRepeatCount() == 0) {
			dialog.finish();
		}

		// Every key-up is reported as handled, so other keys do nothing here.
		return true;

	}
	
	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
	    // The argument is ignored and false is always passed on.
	    super.setCanceledOnTouchOutside(false);
	}

}
