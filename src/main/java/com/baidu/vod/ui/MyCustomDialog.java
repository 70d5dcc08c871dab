package com.baidu.vod.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

/**
 * Dialog that dismisses itself on any touch event it receives.
 */
public class MyCustomDialog extends Dialog {  

	public MyCustomDialog(Context context, int theme) {  
		super(context, theme);  

	}  

	public MyCustomDialog(Context context) {  
		super(context);
	}  

	@Override  
	public boolean onTouchEvent(MotionEvent event) {
		// Dismisses on any touch, then still passes the event to the default handling and returns
		// its result.
		dismiss();
		return super.onTouchEvent(event);  
	}  
}
