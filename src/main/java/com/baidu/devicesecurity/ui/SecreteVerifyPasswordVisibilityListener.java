/*
 * Toggles the verify dialog's password field: a checked box shows the text as a visible password,
 * and an unchecked box masks it again. Both input types keep TYPE_CLASS_TEXT, so only the password
 * variation changes.
 */
package com.baidu.devicesecurity.ui;

import android.text.InputType;
import android.widget.CompoundButton;

class SecreteVerifyPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final SecreteVerifyDialog dialog;
	
	SecreteVerifyPasswordVisibilityListener(SecreteVerifyDialog d){
		dialog = d;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			this.dialog.passwordEdit.setInputType(
					InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}else{
			this.dialog.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		
	}

}
