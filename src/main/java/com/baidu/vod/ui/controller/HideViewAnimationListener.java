/*
 * Animation listener that sets an image view to GONE once the animation it is attached to ends, so
 * it no longer shows or takes layout space.
 */
package com.baidu.vod.ui.controller;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

class HideViewAnimationListener implements Animation.AnimationListener {

    final ViewAnimationController animationController;
    final ImageView view;

    HideViewAnimationListener(ViewAnimationController animationController, ImageView view) {
        this.animationController = animationController;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view passed in may be null; the end callback then does nothing.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
