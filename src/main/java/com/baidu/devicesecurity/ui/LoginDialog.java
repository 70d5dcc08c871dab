/*
 * Dialog with two buttons whose layout and ids are resolved by name when the dialog is created.
 * Callers register DialogInterface listeners with setPositiveButton and setNegativeButton. Two
 * package-private listener classes read those fields at click time and forward the click with the
 * matching button constant.
 */
package com.baidu.devicesecurity.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

public class LoginDialog extends Dialog {

	Context context;
	
	Button positiveButton;	
	Button negativeButton;
	
	/**
	 * Read directly by LoginDialogPositiveListener and LoginDialogNegativeListener; a null
	 * listener means clicks do nothing.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	
	public LoginDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	public LoginDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		LayoutInflater inflater = 
			(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// onCreate runs on the first show, so the buttons exist only after that.
		View mainView = inflater.inflate(context.getResources().getIdentifier("dialog_login", "layout", "com.baidu.netdisk"), null);
		setContentView(mainView);
		
		positiveButton = (Button) mainView.findViewById(context.getResources().getIdentifier("button1", "id", "com.baidu.netdisk"));
		negativeButton = (Button) mainView.findViewById(context.getResources().getIdentifier("button2", "id", "com.baidu.netdisk"));
		
		// The wrappers read the listener fields when clicked, so listeners set before or after
		// show both take effect.
		positiveButton.setOnClickListener(new LoginDialogPositiveListener(this));
		negativeButton.setOnClickListener(new LoginDialogNegativeListener(this));
	}
	
	public void setNegativeButton(DialogInterface.OnClickListener listener){
		this.negativeListener =  listener;
	}
	public void setPositiveButton(DialogInterface.OnClickListener listener){
		this.positiveListener = listener;
	}

}
