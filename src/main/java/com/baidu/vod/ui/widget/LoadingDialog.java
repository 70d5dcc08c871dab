/*
 * Modal progress dialog whose image spins while it is showing. The constructor inflates the layout
 * and prepares a linear rotation; show starts the spin after the window appears and dismiss stops
 * it. The static show helpers build the dialog with the transparent style, turn off cancelling by
 * touching outside, and display it.
 */
package com.baidu.vod.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.vod.R;

public class LoadingDialog extends Dialog {
    ImageView progressImage;
    TextView messageText;

    Animation rotateAnimation;

    protected LoadingDialog(Context context, int theme) {
        super(context, theme);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.loading_dialog, null);

        // Back still cancels, while the show helpers turn off cancelling by touching outside.
        setCancelable(true);
        setContentView(layout);

        progressImage = (ImageView) findViewById(R.id.progress_drawable);
        messageText = (TextView) findViewById(R.id.message);

        Interpolator INTERPOLATOR = new LinearInterpolator();
        rotateAnimation = AnimationUtils.loadAnimation(context,
                R.anim.rotate);
        // Linear interpolation keeps the rotation speed constant, with no easing at each turn.
        rotateAnimation.setInterpolator(INTERPOLATOR);
    }

    private void startSpin() {
        progressImage.startAnimation(rotateAnimation);
    }

    private void stopSpin() {
        progressImage.clearAnimation();
    }

    /**
     * Builds the dialog without showing it; the caller must call show() for the spin to start.
     */
    public static Dialog build(Context context, String message) {
        LoadingDialog dialog = new LoadingDialog(context, R.style.Transparent_Dialog);
        dialog.setMessage(message);
        return dialog;
    }

    public static Dialog show(Context context) {
        return show(context, null);
    }

    public static Dialog show(Context context, int messageId) {
        return show(context, context.getResources().getString(messageId));
    }

    public static Dialog show(Context context, String message) {
        Dialog dialog = build(context, message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        stopSpin();
    }

    public void setMessage(String message) {
        // A null message, as from show(Context), keeps the layout's own text.
        if (messageText != null && message != null) {
            messageText.setText(message);
        }
    }

    @Override
    public void show() {
        super.show();
        startSpin();
    }

}
