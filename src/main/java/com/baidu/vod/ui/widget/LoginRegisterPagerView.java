/*
 * Both managers build their views in the constructor, and the two root views fill the frame; only
 * visibility switches between them. Each switch notifies the optional switch listener, with true
 * for login and false for register. hideSoftKeyboard asks whichever manager owns the visible form.
 * The login right button and the register left button are wired here, while the listener for the
 * login back button comes from outside.
 */
package com.baidu.vod.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.vod.ui.manager.LoginViewManager;
import com.baidu.vod.ui.manager.RegisterViewManager;

/**
 * Last page of the login/register pager: the login form and the register form on top of each
 * other, one shown at a time. The login title's right button opens the register form, the
 * register title's left button goes back to the login form.
 */
public class LoginRegisterPagerView extends FrameLayout {

    public interface OnLoginRegisterViewSwitchOverListenner {
        void LoginRegisterViewSwich(boolean isLoginShow);
    }

    private final LoginViewManager loginManager;
    private final RegisterViewManager registerManager;
    private final View loginView;
    private final View registerView;
    private OnLoginRegisterViewSwitchOverListenner swichListenner;

    public LoginRegisterPagerView(Context context, LoginViewManager loginManager,
            RegisterViewManager registerManager) {
        super(context);
        this.loginManager = loginManager;
        this.registerManager = registerManager;
        loginManager.initView();
        registerManager.initView();
        loginView = loginManager.getRootView();
        registerView = registerManager.getRootView();
        addView(loginView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Register is added last, so it would draw on top; showLoginView below hides it at once.
        addView(registerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        loginManager.setOnRightBtnClickListener(new RegisterClickListener(this));
        registerManager.setOnLeftBtnClickListener(new LoginClickListener(this));
        // Runs before any switch listener can be set, so this first switch notifies no one.
        showLoginView();
    }

    /** Back button of the login form's title. */
    public void setOnBackClickListenner(View.OnClickListener listener) {
        // Goes to the login form's left button; the register form's left button is kept for
        // returning to login.
        loginManager.setOnLeftBtnClickListener(listener);
    }

    public void setOnSwichListenner(OnLoginRegisterViewSwitchOverListenner listener) {
        swichListenner = listener;
    }

    public void showLoginView() {
        registerView.setVisibility(View.GONE);
        loginView.setVisibility(View.VISIBLE);
        if (swichListenner != null) {
            swichListenner.LoginRegisterViewSwich(true);
        }
    }

    public void showRegisterView() {
        loginView.setVisibility(View.GONE);
        registerView.setVisibility(View.VISIBLE);
        if (swichListenner != null) {
            swichListenner.LoginRegisterViewSwich(false);
        }
    }

    /**
     * Only the register form's visibility decides; in every other case the login form is taken as
     * shown.
     */
    public boolean isRegisterViewShow() {
        return registerView.getVisibility() == View.VISIBLE;
    }

    public void hideSoftKeyboard() {
        if (isRegisterViewShow()) {
            registerManager.hideSoftKeyboard();
        } else {
            loginManager.hideSoftKeyboard();
        }
    }
}
