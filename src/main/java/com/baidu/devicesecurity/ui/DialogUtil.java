/*
 * Static helpers that build, wire up and show the module's dialogs, plus a null-tolerant dismiss.
 */
package com.baidu.devicesecurity.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

	public static LoginDialog createLogindDialog(Context context , 
			DialogInterface.OnClickListener positveListener,
			DialogInterface.OnClickListener negativeListener){
		LoginDialog dialog = new LoginDialog(context);
		// The title string is looked up by name in the com.baidu.netdisk package's resources, not
		// through a generated R constant.
		dialog.setTitle( context.getResources().getIdentifier("ds_title_login" , "string", "com.baidu.netdisk"));
		dialog.setPositiveButton(positveListener);
		dialog.setNegativeButton(negativeListener);

		// Both creators show the dialog before returning. Showing triggers its onCreate and with
		// it the lookup of its buttons.
		dialog.show();
		return dialog;
	}
	public static SecreteVerifyDialog createSecreteVerifyDialog(Context context, 
			DialogInterface.OnClickListener positveListener,
			DialogInterface.OnClickListener negativeListener,
			int title, short verifyType){
		SecreteVerifyDialog dialog = new SecreteVerifyDialog(context , verifyType);
		dialog.setTitle(title);
		dialog.setPositiveButton(positveListener);
		dialog.setNegativeButton(negativeListener);

		dialog.show();
		return dialog;
	}
	public static void dismissDialog(Dialog dialog){
		// Tolerates a null dialog and dialogs that are no longer showing.
		if(null != dialog && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	public static ProgressDialog createWaitingProgressDialog(Context context,
			int resId, final DialogInterface.OnCancelListener cancelListener){
		// Empty title and an indeterminate spinner. The dialog can be cancelled with the back key,
		// and cancelListener is called on cancel.
		ProgressDialog dialog = ProgressDialog.show(context,
				 "", 
				 context.getResources().getText(resId),
				 true, // indeterminate 
				 true, // cancelable
				 cancelListener);
		return dialog;
	}

}
