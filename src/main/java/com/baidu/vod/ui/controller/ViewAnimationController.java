/*
 * Plays a shrink-and-move animation on an image view and hides the view when it finishes.
 */
package com.baidu.vod.ui.controller;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.baidu.vod.util.DeviceDisplayUtils;
import com.baidu.vod.util.NetDiskLog;

public class ViewAnimationController {

    public void transferScaleView(ImageView view, long duration, int left, int top) {
        // Screen size in pixels sets where the translation starts.
        int height = DeviceDisplayUtils.getScreenHeigth();
        int width = DeviceDisplayUtils.getScreenWidth();

        // With false, each child keeps its own interpolator. The set's duration is applied to the
        // children too.
        AnimationSet animExpandSet = new AnimationSet(false);
        animExpandSet.setDuration(duration);
        NetDiskLog.d("TransferScaleViewController", "width=" + width + " top=" + top + " height = " + height);
        // The offsets are in pixels from the view's own position. For a 1080x1920 screen, left 100
        // and top 50, the view starts at (540, 960) and moves to (200, 50).
        Animation mToLeftAnim = new TranslateAnimation(width / 2, left * 2, height / 2, top);

        mToLeftAnim.setDuration(duration);
        // Halves the width and height, pivoting at the view's top-left corner because no pivot is
        // given.
        Animation mScaleAnim = new ScaleAnimation(1, 0.5f, 1, 0.5f);

        mScaleAnim.setDuration(duration);
        animExpandSet.addAnimation(mToLeftAnim);
        animExpandSet.addAnimation(mScaleAnim);
        // The end callback sets the view to GONE.
        animExpandSet.setAnimationListener(new HideViewAnimationListener(this, view));
        view.startAnimation(animExpandSet);
    }
}
