/*
 * Dialog with a custom tag_dialog layout; its title and message calls write to that layout's
 * TextViews. Constructing it shows it at once: initViews calls show() before setContentView, so
 * the layout replaces AlertDialog's default content and findViewById can then find the views. Both
 * constructors let a touch outside the dialog cancel it.
 */
package com.baidu.vod.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import com.baidu.vod.R;

public class VodProgressDialog extends AlertDialog {

	private TextView messageView;
	private TextView titleView;

	public VodProgressDialog(Context context) {
		super(context);
		initViews();
		setCanceledOnTouchOutside(true);
	}

	public VodProgressDialog(Context context, boolean cancelable) {
		super(context);
		initViews();
		setCanceledOnTouchOutside(true);
	}

	private void initViews() {
		show();
		setContentView(R.layout.tag_dialog);
		messageView = (TextView) findViewById(R.id.message);
		titleView = (TextView) findViewById(R.id.content_title);
	}

	public void setMessage(int resId) {
		messageView.setText(resId);
	}
	
	@Override
	public void setMessage(CharSequence message) {
		messageView.setText(message);
	}

	@Override
	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

}
