/*
 * Forwards a click on the login dialog's negative button to its registered listener as
 * BUTTON_NEGATIVE, without dismissing the dialog itself.
 */
package com.baidu.devicesecurity.ui;

import android.content.DialogInterface;
import android.view.View;

class LoginDialogNegativeListener implements View.OnClickListener {
	final LoginDialog dialog;
	
	LoginDialogNegativeListener(LoginDialog d){
		dialog = d;
	}
	
	@Override
	public void onClick(View v) {
		if(null != this.dialog.negativeListener){
			this.dialog.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		}
	}

}
