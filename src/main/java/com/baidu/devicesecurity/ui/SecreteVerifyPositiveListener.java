/*
 * Forwards a click on the verify dialog's positive button to its registered listener as
 * BUTTON_POSITIVE; that listener can read the entered text through getPassword.
 */
package com.baidu.devicesecurity.ui;

import android.content.DialogInterface;
import android.view.View;

class SecreteVerifyPositiveListener implements View.OnClickListener {
	
	final SecreteVerifyDialog dialog;
	
	SecreteVerifyPositiveListener(SecreteVerifyDialog d){
		this.dialog = d;
	}
	
	@Override
	public void onClick(View v) {
		if(null != this.dialog.positiveListener){
			this.dialog.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		}
	}

}
