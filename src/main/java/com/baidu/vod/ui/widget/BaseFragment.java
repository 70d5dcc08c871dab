/*
 * Implements IView for fragments. Navigation calls become startActivity or startActivityForResult
 * on this fragment, so results return to its onActivityResult. The progress, error and success
 * hooks do nothing unless a subclass overrides them. findViewById searches mLayoutView rather than
 * the activity.
 */
package com.baidu.vod.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.vod.ui.view.IView;

/**
 * Base of the app's fragments. Subclasses keep their inflated layout in mLayoutView.
 */
public class BaseFragment extends Fragment implements IView {
    protected View mLayoutView;

    /**
     * Returns null until a subclass sets mLayoutView, so a lookup before the layout is inflated
     * gives null instead of failing.
     */
    protected View findViewById(int id) {
        return mLayoutView == null ? null : mLayoutView.findViewById(id);
    }

    @Override
    public Context getContext() {
        // Like BaseActivity, the application context; null once detached.
        FragmentActivity activity = getActivity();
        return activity == null ? null : activity.getApplicationContext();
    }

    @Override
    public boolean isDestroying() {
        FragmentActivity activity = getActivity();
        // A detached fragment counts as destroying, and so does one being removed while its
        // activity lives on.
        return activity == null || activity.isFinishing() || isRemoving();
    }

    @Override
    public void navigate(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void navigate(Class<?> clazz) {
        navigate(clazz, null);
    }

    @Override
    public void navigate(Class<?> clazz, Bundle bundle) {
        // Must be called while attached, because getActivity is null after detach and
        // startActivity needs a host.
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void navigateForResult(Intent intent, int request) {
        startActivityForResult(intent, request);
    }

    @Override
    public void navigateForResult(Class<?> clazz, Bundle bundle, int request) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, request);
    }

    @Override
    public void startProgress(int resId) {
    }

    @Override
    public void stopProgress(int resId) {
    }

    @Override
    public void showError(int resId) {
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void showSuccess(int resId) {
    }

    @Override
    public void showSuccess(String success) {
    }
}
