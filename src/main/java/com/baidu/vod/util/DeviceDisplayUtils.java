/*
 * Converts between dp, sp and pixels. dip2px, dip2sp and sp2px read the given Context's current
 * metrics and round to nearest, returning the input truncated when the Context is null. getPx,
 * getDip and the screen size getters use values cached by initDenisity, which fills them only on
 * its first call; before that, density is 1.0 and both screen sizes are 0.
 */
package com.baidu.vod.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 设备显示帮助类
 */
public class DeviceDisplayUtils {

    private static float density = 1.0f;
    private static DisplayMetrics displayMetrics;

    public static int dip2px(final Context cx, float dp) {
        if (cx == null) {
            return (int) dp;
        }
        final float scale = cx.getResources().getDisplayMetrics().density;
        // Example: density 1.5 and 7 dp give 10.5 + 0.5 = 11.
        return (int) (scale * dp + 0.5);
    }

    public static int dip2sp(final Context cx, float dp) {
        if (cx == null) {
            return (int) dp;
        }
        // 先根据当前手机的density转换dp值到px值
        final float scale = cx.getResources().getDisplayMetrics().scaledDensity;
        // Converts dp to px with density, then px to sp by dividing by scaledDensity; density 2,
        // scaledDensity 2.5 and 10 dp give 8.5, so 8.
        dp = cx.getResources().getDisplayMetrics().density * dp / scale;
        return (int) (dp + 0.5f);
    }

    public static float getDensity() {
        return density;
    }

    public static int getDip(int pxParam) {
        // Truncates rather than rounds: with density 1.5, 10 px gives 6.
        return (int) (pxParam / density);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    public static int getPx(int pxParam) {
        return (int) (pxParam * density);
    }

    public static int getScreenHeigth() {
        if (null != displayMetrics) {
            return getDisplayMetrics().heightPixels;
        } else {
            return 0;
        }
    }

    public static int getScreenWidth() {
        if (null != displayMetrics) {
            return getDisplayMetrics().widthPixels;
        } else {
            return 0;
        }
    }

    public static void initDenisity(Activity context) {
        // Only the first call measures, so later calls keep the first Activity's metrics even if
        // the display changes.
        if (displayMetrics == null) {
            displayMetrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);
            density = displayMetrics.density;
        }
    }

    public static int sp2px(final Context cx, final float spVal) {
        if (cx == null) {
            return (int) spVal;
        }
        final float scaledDensity = cx.getResources().getDisplayMetrics().scaledDensity;
        // Example: scaledDensity 3 and 14 sp give 42.5, so 42.
        return (int) (spVal * scaledDensity + 0.5f);
    }
}
