/*
 * Base screen for the sign-up pages with a title bar of a title, a left button and a right button.
 * setupViews looks up the three views, and each setter checks them for null before use. onClick
 * sends clicks on the two buttons to the onLeftBtnClick and onRightBtnClick hooks, which
 * subclasses override.
 */
package com.baidu.sapi2.ui;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.vod.R;
import com.baidu.vod.ui.activity.BaseActivity;

public abstract class TitleActivity extends BaseActivity
implements OnClickListener {

    protected static final String TAG = "sapi";

	protected TextView mTitle;
	protected LinearLayout mLeftBtn;
	protected Button mRightBtn;

	protected void onLeftBtnClick() {
	}
	
	protected void onRightBtnClick() {
	}
	
	/**
	 * The left argument is ignored; only the right button's text is set.
	 */
	public void setBtnText(int left, int right) {
		if (mLeftBtn != null) {
			// the left button is a layout and shows no text
		}
		if (mRightBtn != null) {
			mRightBtn.setText(right);
		}
	}
	
	public void setBtnVisibility(int left, int right) {
		// The left button stays visible; the argument only decides whether it can be clicked.
		if (mLeftBtn != null) {
			if (left == View.VISIBLE) {
				mLeftBtn.setClickable(true);
			} else {
				mLeftBtn.setClickable(false);
			}
		}
		if (mRightBtn != null) {
			mRightBtn.setVisibility(right);
		}
	}
	
	public void setTitleText(int res) {
		if (mTitle != null) {
			mTitle.setText(res);
		}
	}
	
	public void setTitleText(String text) {
		if (mTitle != null) {
			mTitle.setText(text);
		}
	}
	
	protected void setupViews() {
		mTitle = (TextView)findViewById(R.id.common__title);
		mLeftBtn = (LinearLayout)findViewById(R.id.common__left_btn);
		mRightBtn = (Button)findViewById(R.id.common__right_btn);
	}

	@Override
	public void onClick(View v) {
		if (v == mLeftBtn) {
			onLeftBtnClick();
		} else if (v == mRightBtn) {
			onRightBtnClick();
		}
	}

}
