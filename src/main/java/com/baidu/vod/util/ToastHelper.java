/*
 * Shows short text toasts and custom icon toasts, keeping the last toast of each kind in static
 * fields. Text toasts go through makeToast, which cancels the previous toast and builds a new one
 * in the shared toast field; the public show methods then set a duration on it and show it. Icon
 * toasts are built by makeImageToast from an inflated layout holding an icon, a title and text,
 * using the top activity. When no activity is on top, a plain text toast on the application
 * instance is built instead, and the public methods leave it unshown.
 */
package com.baidu.vod.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.vod.R;
import com.baidu.vod.VodApplication;
import com.baidu.vod.ui.activity.BaseActivity;

public class ToastHelper {
    /**
     * Last text toast; replaced on every makeToast call that has a non-null context.
     */
    private static Toast toast;
    private static Toast imageToast;
    /**
     * Captured once when the class loads and compared against 10 in makeImageToast.
     */
    private static int sdkVersion = Build.VERSION.SDK_INT;

    private static void makeImageToast(int iconResId, String toastTitle, String toastContent, int length) {
        Activity currentActivity = BaseActivity.getTopActivity();
        if (currentActivity != null) {
            // This branch builds a new toast each time and swaps in the inflated layout, so the
            // layout's own views carry the title, text and icon.
            imageToast = Toast.makeText(currentActivity, toastContent, length);
            View layout = currentActivity.getLayoutInflater().inflate(R.layout.toast_layout, null);

            imageToast.setView(layout);
            TextView toast_txt = (TextView) layout.findViewById(R.id.toast_txt);
            ImageView toast_img = (ImageView) layout.findViewById(R.id.toast_img);
            TextView toast_title = (TextView) layout.findViewById(R.id.toast_title);
            toast_title.setText(toastTitle);
            toast_txt.setText(toastContent);
            toast_img.setImageResource(iconResId);

        } else {
            // With no activity on top, an earlier image toast is reused if one exists and only its
            // text is updated.
            if (imageToast == null) {
                imageToast = Toast.makeText(VodApplication.getInstance(), toastContent, length);
            }
            imageToast.setText(toastContent);
        }
        // On API level 10 or lower, the toast just built is cancelled before the method returns.
        if (sdkVersion <= 10) {
            imageToast.cancel();
        }
    }

    private static void makeToastFromResId(Context context, int showTextId) {
        makeToast(context, context.getResources().getString(showTextId));
    }

    private static void makeToast(Context context, String showText) {
        // Cancelling first means a rapid series of calls replaces the visible message instead of
        // queueing several.
        if (toast != null) {
            toast.cancel();
        }

        // A null context leaves the field holding the toast just cancelled, or null if none was
        // ever made.
        if (context != null) {
            toast = Toast.makeText(context, showText, Toast.LENGTH_SHORT);
        }
    }

    public static void hide() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * 图标Toast快速下载开始
     */
    public static void showFastDownloadStart() {
        showImageToast(R.drawable.ic_download_start, R.string.fast_download, R.string.quick_download_start);
    }

    public static void showImageToast(int iconResId, int toastTitleResId, int toastContentResId) {
        makeImageToast(iconResId, VodApplication.mContext.getResources().getString(toastTitleResId),
                VodApplication.mContext.getResources().getString(toastContentResId), Toast.LENGTH_LONG);
        // Shown only when an activity is on top, so the application-context fallback built by
        // makeImageToast is not displayed from here.
        Activity currentActivity = BaseActivity.getTopActivity();
        if (currentActivity != null) {
            imageToast.show();
        }
    }

    public static void showImageTosat(int iconResId, String toastTitle, String toastContent) {
        makeImageToast(iconResId, toastTitle, toastContent, Toast.LENGTH_LONG);
        Activity currentActivity = BaseActivity.getTopActivity();
        if (currentActivity != null) {
            imageToast.show();
        }
    }

    public static void showLengthLongToast(Context context, int showTextId) {
        makeToastFromResId(context, showTextId);
        // makeToast always starts at LENGTH_SHORT, so the duration is raised afterwards.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showLengthLongToast(Context context, String showText) {
        makeToast(context, showText);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    public static void showToast(int showTextId) {
        // Uses the application instance as the context and a long duration, unlike the
        // two-argument overloads.
        showLengthLongToast(VodApplication.getInstance(), showTextId);
    }

    public static void showToast(Context context, int showTextId) {
        makeToastFromResId(context, showTextId);
        toast.show();
    }

    public static void showToast(Context context, String showText) {
        makeToast(context, showText);
        toast.show();
    }
}
