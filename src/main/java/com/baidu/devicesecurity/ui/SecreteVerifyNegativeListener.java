/*
 * Forwards a click on the verify dialog's negative button to its registered listener as
 * BUTTON_NEGATIVE; with a null listener the click does nothing.
 */
package com.baidu.devicesecurity.ui;

import android.content.DialogInterface;
import android.view.View;

class SecreteVerifyNegativeListener implements View.OnClickListener {
	
	final SecreteVerifyDialog dialog;
	
	SecreteVerifyNegativeListener(SecreteVerifyDialog d){
		this.dialog = d;
	}
	
	@Override
	public void onClick(View v) {
		if(null != this.dialog.negativeListener){
			this.dialog.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		}
	}

}
