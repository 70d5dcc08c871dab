/*
 * Forwards a click on the login dialog's positive button to its registered listener as
 * BUTTON_POSITIVE; dismissing is left to that listener.
 */
package com.baidu.devicesecurity.ui;

import android.content.DialogInterface;
import android.view.View;

class LoginDialogPositiveListener implements View.OnClickListener {
	final LoginDialog dialog;
	
	LoginDialogPositiveListener(LoginDialog d){
		dialog = d;
	}
	
	@Override
	public void onClick(View v) {
		if(null != this.dialog.positiveListener){
			this.dialog.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		}
	}

}
