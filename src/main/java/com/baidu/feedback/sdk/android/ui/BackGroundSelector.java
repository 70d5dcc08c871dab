/*
 * Looks up drawables by name in the app's package and builds pressed/normal backgrounds from them.
 * It also keeps the screen-size string for submits in static state.
 */
package com.baidu.feedback.sdk.android.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 按名称取反馈界面的背景图；应用里没有该图时用纯色代替
 */
public class BackGroundSelector {
    private static String pix;

    private final Activity activity;

    public BackGroundSelector(Activity activity) {
        this.activity = activity;
    }

    /**
     * Screen size as "widthxheight", sent with each submit.
     */
    public static void setPix(String value) {
        pix = value;
    }

    public static String getPix() {
        return pix;
    }

    public Drawable getdrawble(String name, Context context) {
        // getIdentifier returns 0 when no drawable of that name exists in the app's package, which
        // selects the colour fallback.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id != 0) {
            return context.getResources().getDrawable(id);
        }
        return new ColorDrawable(0xFFDDDDDD);
    }

    /**
     * names[0] is the normal image, names[1] the pressed one.
     */
    public Drawable createBgByImageIds(String[] names) {
        StateListDrawable drawable = new StateListDrawable();
        // Pressed is added first because a StateListDrawable uses the first matching entry, and
        // the empty state set matches every state.
        drawable.addState(new int[] {android.R.attr.state_pressed}, getdrawble(names[1], activity));
        drawable.addState(new int[] {}, getdrawble(names[0], activity));
        return drawable;
    }
}
