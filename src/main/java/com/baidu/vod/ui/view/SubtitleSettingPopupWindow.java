/*
 * Popup for subtitle settings that turns subtitles on or off and shifts their timing in
 * half-second steps. The constructor inflates the layout, sets the switch and container from the
 * presenter, attaches three package-private listeners and sizes the window. Those listeners share
 * presenterRef, subtitleContainer and subtitleOffset with this class and call resetDismissTimer
 * and updateTips. A DismissHandler closes the window 3 seconds after it is shown or last used.
 */
package com.baidu.vod.ui.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.baidu.vod.R;
import com.baidu.vod.plugin.videoplayer.presenter.VideoPlayerPresenter;

import java.lang.ref.WeakReference;

/**
 * Implementation of {@link PopupWindow} that include subtitle show settings
 * <p>
 * The presenter is held by a weak reference.
 */
public class SubtitleSettingPopupWindow extends PopupWindow {


    /**
     * Weak reference for presenter
     */
    final WeakReference<VideoPlayerPresenter> presenterRef;

    /**
     * Content view
     */
    private View contentView;

    private Switch subtitleSwitch;
    /**
     * Package-private so that SubtitleCheckListener can show or hide it.
     */
    ViewGroup subtitleContainer;
    private Button speedUpButton;
    private Button slowDownButton;
    private TextView tipsText;

    /**
     * Subtitle offset in tenths of a second; speeding up adds to it, slowing down subtracts from it
     */
    int subtitleOffset = 0;


    /**
     * Handler's no-argument constructor binds to the looper of the constructing thread, so the
     * popup must be created on a thread with a looper, normally the UI thread.
     */
    private Handler handler = new DismissHandler(this);


    public SubtitleSettingPopupWindow(Context context, VideoPlayerPresenter presenter) {
        super(context);
        // A weak reference keeps the popup from holding the presenter alive, and every use checks
        // get() for null.
        presenterRef = new WeakReference<VideoPlayerPresenter>(presenter);
        initViews(context);
    }

    private void bindListeners() {
        subtitleSwitch.setOnCheckedChangeListener(new SubtitleCheckListener(this));
        speedUpButton.setOnClickListener(new SpeedUpClickListener(this));
        slowDownButton.setOnClickListener(new SlowDownClickListener(this));
    }

    /**
     * The steps run in a fixed order. The views are looked up before updateTips, which needs
     * tipsText. The switch is set before bindListeners, so the initial setChecked does not reach
     * SubtitleCheckListener or start the timer.
     */
    private void initViews(Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.subtitle_setting_view, null);
        subtitleSwitch = (Switch) contentView.findViewById(R.id.switch_subtitle);
        subtitleContainer = (ViewGroup) contentView.findViewById(R.id.subtitle_setting_container);
        speedUpButton = (Button) contentView.findViewById(R.id.sub_btn_faster);
        slowDownButton = (Button) contentView.findViewById(R.id.sub_btn_slower);
        tipsText = (TextView) contentView.findViewById(R.id.text_subtitle_sync_tips);
        // The offset is 0 at this point, so the tip reads "0秒".
        updateTips();
        VideoPlayerPresenter presenter = presenterRef.get();
        if (presenter != null) {
            boolean subtitleOn = presenter.isSubtitleOn();
            subtitleSwitch.setChecked(subtitleOn);
            if (subtitleOn) {
                subtitleContainer.setVisibility(View.VISIBLE);
            } else {
                subtitleContainer.setVisibility(View.GONE);
            }
        }

        // Listener
        bindListeners();
        // Window
        setupWindow(context);

    }

    /**
     * Splits the absolute tenths into a whole part r and a digit l and adds a sign. For example,
     * -15 gives "-1.5", 20 gives "+2", and 5 gives "+0.5".
     */
    private String formatOffset() {
        String offsetText;
        if (subtitleOffset == 0) {
            offsetText = "0";
        } else {
            int value = Math.abs(subtitleOffset);
            int r = value / 10;
            int l = value % 10;
            StringBuilder sb = new StringBuilder();
            if (subtitleOffset > 0) {
                sb.append("+");
            } else {
                sb.append("-");
            }
            sb.append(String.valueOf(r));
            // A whole number of seconds leaves out the decimal point altogether.
            if (l != 0) {
                sb.append(".");
                sb.append(String.valueOf(l));
            }
            offsetText = sb.toString();
        }
        return offsetText;
    }

    private void setupWindow(Context context) {
        // Reads the sizes from dimension resources in pixels and truncates them to int for the
        // window.
        int width = (int) context.getResources().getDimension(R.dimen.width_setting);
        int height = (int) context.getResources().getDimension(R.dimen.height_setting);
        setContentView(contentView);
        setWidth(width);
        setHeight(height);
        // Focusable lets the popup take touch and key input while it is shown.
        setFocusable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.setting_bkg));
        // Applies the size, focus and background to the window if it is already showing.
        update();
    }

    /**
     * Reset dismiss handler, dismiss this window 3 seconds later
     */
    final void resetDismissTimer() {
        // Removes the old message first, so only one dismiss is ever pending and each interaction
        // gives a fresh 3 seconds.
        handler.removeMessages(5001);
        handler.sendEmptyMessageDelayed(5001, 3000);
    }

    @Override
    public void dismiss() {
        // Clears a pending dismiss message, so the handler does not call dismiss again after the
        // window has closed.
        handler.removeMessages(5001);
        super.dismiss();
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Starts the 3-second countdown only after the window is on screen.
        handler.sendEmptyMessageDelayed(5001, 3000);
    }


    protected void updateTips() {
        String offsetText = formatOffset();
        // Adds the seconds suffix to the formatted offset, for example "-0.5秒".
        tipsText.setText(offsetText + "秒");
    }
}
