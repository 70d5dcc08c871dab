/*
 * A title bar layout whose child views are found by id once inflation finishes, then exposed
 * through getters and driven by null-guarded setters. The fields stay null until onFinishInflate
 * runs, so a bar built in code without inflation, or a layout lacking one of the ids, returns null
 * from the getters and silently ignores the setter calls.
 */
package com.baidu.vod.blink.view;

import com.baidu.vod.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 引爆通用title
 * 
 */
public class TitleBar extends RelativeLayout {
	private View leftView;
	private ImageView backBtn;
	private TextView leftTitle;
	private TextView centerTitle;
	private Button rightBtn;
	private ImageView refreshBtn;

	public TitleBar(Context context) {
		super(context);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageView getBackBtn() {
		return backBtn;
	}

	public TextView getLeftTitle() {
		return leftTitle;
	}

	public ImageView getRefreshBtn() {
		return refreshBtn;
	}

	public Button getRightBtn() {
		return rightBtn;
	}

	public boolean isLeftViewVisible() {
		// Returns false when the left view is absent or is INVISIBLE or GONE; only VISIBLE counts.
		if (leftView != null
				&& leftView.getVisibility() == View.VISIBLE) {
			return true;
		}

		return false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Each id must name a child of the inflated layout, and a view of a different type than
		// the cast fails here with a ClassCastException.
		leftView = findViewById(R.id.title_left);
		backBtn = (ImageView) findViewById(R.id.back_btn);
		leftTitle = (TextView) findViewById(R.id.left_tv_title);
		centerTitle = (TextView) findViewById(R.id.center_tv_title);
		rightBtn = (Button) findViewById(R.id.title_btn);
		refreshBtn = (ImageView) findViewById(R.id.title_refresh);
	}

	public void setCenterTitleText(String text) {
		if (centerTitle != null) {
			centerTitle.setText(text);
		}
	}

	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE and passes it straight
	 * through.
	 */
	public void setCenterTitleVisibility(int visible) {
		if (centerTitle != null) {
			centerTitle.setVisibility(visible);
		}
	}

	public void setLeftTitleText(String text) {
		if (leftTitle != null) {
			leftTitle.setText(text);
		}
	}

	public void setLeftViewVisibility(int visible) {
		if (leftView != null) {
			leftView.setVisibility(visible);
		}
	}

	public void setRightBtnTitleText(String text) {
		if (rightBtn != null) {
			rightBtn.setText(text);
		}
	}

	public void setRightBtnVisibility(int visible) {
		if (rightBtn != null) {
			rightBtn.setVisibility(visible);
		}
	}
}
