/*
 * Supplies a pager page holding the combined login and register view, built from the login and
 * register managers given at construction.
 */
package com.baidu.vod.ui.pageview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.vod.ui.manager.LoginViewManager;
import com.baidu.vod.ui.manager.RegisterViewManager;
import com.baidu.vod.ui.widget.LoginRegisterPagerView;

public class LoginRegisterPageItem implements ItemView {

	private Context context;

	private LoginViewManager loginManager;

	private RegisterViewManager registerManager;

	/**
	 * Cached page view: built on the first getItemView and reused afterwards, so the pager gets
	 * the same instance each time until clear is called.
	 */
	private View itemView = null;

	public LoginRegisterPageItem(Context context, LoginViewManager loginManager, RegisterViewManager registerManager) {
		this.context = context;
		this.loginManager = loginManager;
		this.registerManager = registerManager;
	}

	@Override
	public View getItemView() {
		if (itemView == null) {
			LoginRegisterPagerView pagerView = new LoginRegisterPagerView(context, loginManager, registerManager);
			pagerView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			itemView = pagerView;
		}

		return itemView;
	}

	@Override
	public void clear() {
		// Dropping the cache makes the next getItemView build a fresh view with the same managers.
		this.itemView = null;
	}

}
