/*
 * Password-entry dialog with confirm and cancel buttons, a password field and a show-password
 * checkbox, all resolved by resource name in onCreate. The verify type chosen at construction sets
 * the button labels. Three package-private listener classes read this dialog's fields: two forward
 * button clicks to the registered listeners, and one switches the field between hidden and visible
 * text. The entered text is read back through getPassword.
 */
package com.baidu.devicesecurity.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

public class SecreteVerifyDialog extends Dialog {

	/**
	 * Values accepted as verifyType; both produce the same cancel and OK labels.
	 */
	public static final int VERIFY_TYPE_CLOSEFUNCTION = 1;
	public static final int VERIFY_TYPE_LOGOUT = 2;

	Context context;
	
	Button positiveButton;	
	Button negativeButton;
	EditText passwordEdit;
	CheckBox showPasswordCheckBox;
	
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	
	/**
	 * Stays 0 when the dialog is built with the theme constructor, which leads applyVerifyType to
	 * its default branch.
	 */
	short verifyType;
	
	/**
	 * Must run after onCreate has found the buttons. Any other type leaves the labels from the
	 * layout unchanged.
	 */
	private void applyVerifyType(short type){
		switch(type){
		
		case VERIFY_TYPE_CLOSEFUNCTION:
			
			this.negativeButton.setText( 
					context.getResources().getIdentifier("ds_cancel","string","com.baidu.netdisk"));
			this.positiveButton.setText(
					context.getResources().getIdentifier("ds_Button_ok","string","com.baidu.netdisk"));
			break;
		case VERIFY_TYPE_LOGOUT:
			this.negativeButton.setText( 
					context.getResources().getIdentifier("ds_cancel","string","com.baidu.netdisk"));
			this.positiveButton.setText(
					context.getResources().getIdentifier("ds_Button_ok","string","com.baidu.netdisk"));
			break;
		default:
			;
		}
	}
	/**
	 * Valid only after the dialog has been shown, since passwordEdit is assigned in onCreate.
	 */
	public String getPassword(){
		return passwordEdit.getText().toString();
	}
	public SecreteVerifyDialog(Context context, int theme) {
		super(context, theme);
		
		this.context = context;
	}
	
	public SecreteVerifyDialog(Context context, short verifyType) {
		super(context);
		
		this.context = context;
		this.verifyType = verifyType;
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		LayoutInflater inflater = 
			(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View mainView = inflater.inflate(context.getResources().getIdentifier("dialog_closefunction", "layout", "com.baidu.netdisk"), null);
		setContentView(mainView);
		
		positiveButton = (Button) mainView.findViewById(context.getResources().getIdentifier("button1", "id", "com.baidu.netdisk"));
		negativeButton = (Button) mainView.findViewById(context.getResources().getIdentifier("button2", "id", "com.baidu.netdisk"));
		passwordEdit= (EditText) mainView.findViewById(context.getResources().getIdentifier("et_password", "id", "com.baidu.netdisk"));
		showPasswordCheckBox = (CheckBox) mainView.findViewById(context.getResources().getIdentifier("checkbox_showpassword", "id", "com.baidu.netdisk"));
		
		// Placed after the lookups above because it writes to the buttons.
		applyVerifyType(this.verifyType);
		
		showPasswordCheckBox.setOnCheckedChangeListener(new SecreteVerifyPasswordVisibilityListener(this));
		positiveButton.setOnClickListener(new SecreteVerifyPositiveListener(this));
		negativeButton.setOnClickListener(new SecreteVerifyNegativeListener(this));
	}
	
	public void setNegativeButton(DialogInterface.OnClickListener listener){
		this.negativeListener =  listener;
	}
	public void setPositiveButton(DialogInterface.OnClickListener listener){
		this.positiveListener  = listener;
	}
}
