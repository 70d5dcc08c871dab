package com.baidu.vod.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Basic interface of all view implementations.
 */
public interface IView {

    /**
     * Returns {@link android.content.Context} that this view is associated
     * <strong>with</strong>.
     *
     * @return {@link android.content.Context} or {@code null} if the reference has already been
     * destroyed
     */
    Context getContext();

    /**
     * Start progress
     *
     * @param resId String resource id
     */
    void startProgress(int resId);

    /**
     * Stop progress
     *
     * @param resId String resource id
     */
    void stopProgress(int resId);

    /**
     * Show error message
     *
     * @param resId String resource id
     */
    void showError(int resId);

    /**
     * Show error message
     *
     * @param error error string
     */
    void showError(String error);

    /**
     * Show success message
     *
     * @param resId String resource id
     */
    void showSuccess(int resId);

    /**
     * Show success message
     *
     * @param success success string
     */
    void showSuccess(String success);

    /**
     * Check whether this view is destroying
     *
     * @return true, this view is destroying; false vice versa
     */
    boolean isDestroying();

    /**
     * 跳转到指定的页面
     *
     * @param intent the intent to which to navigate
     */
    void navigate(Intent intent);

    /**
     * 跳转到指定的页面
     *
     * @param clazz  the class to which to navigate
     * @param bundle args
     */
    void navigate(Class<?> clazz, Bundle bundle);

    /**
     * 跳转到指定的页面
     *
     * @param clazz the class to which to navigate
     */
    void navigate(Class<?> clazz);

    /**
     * 跳转到指定页面并期待返回值
     *
     * @param intent  the intent to which to navigate
     * @param request the request
     */
    void navigateForResult(Intent intent, int request);

    /**
     * 跳转到指定页面并期待返回值
     *
     * @param clazz   the class to which to navigate
     * @param bundle  args
     * @param request the request
     */
    void navigateForResult(Class<?> clazz, Bundle bundle, int request);

}
