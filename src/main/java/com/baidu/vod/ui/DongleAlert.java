/*
 * An AlertDialog that shows itself on construction and uses the dongle_dialog layout with either a
 * left/right two-button row or a three-button row. Callers then set title, content, checkbox and
 * button texts, and each setter looks up its view in that layout. All five buttons route through
 * one onClick, which calls the stored listener for that button or, when none was set, dismisses
 * the dialog.
 */
package com.baidu.vod.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.vod.R;

/**
 * 
 * Dongle提示框，支持左右两个按钮或三个按钮两种模式
 * 
 */
public class DongleAlert extends AlertDialog implements View.OnClickListener {

    /**
     * Listeners for the two-button row; while one is null, clicking that button simply dismisses.
     */
    private View.OnClickListener leftButtonListener;
    private View.OnClickListener rightButtonListener;

    // 三个选择按钮mode标记，true时表示显示三个button选项，默认为false
    private boolean threeButtonMode = false;
    /**
     * Listeners for the three-button row, reached only in three-button mode, because only then are
     * those buttons wired to onClick.
     */
    private View.OnClickListener firstButtonListener;
    private View.OnClickListener secondButtonListener;
    private View.OnClickListener thirdButtonListener;

    public DongleAlert(Context context) {
        super(context);
        threeButtonMode = false;
        this.setupButtons();
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * fourModel is stored as threeButtonMode; true selects the three-button row.
     */
    public DongleAlert(Context context, boolean fourModel) {
        super(context);
        threeButtonMode = fourModel;
        this.setupButtons();
        this.setCanceledOnTouchOutside(true);
    }

    private void setupButtons() {
        // AlertDialog installs its own layout during the first show, so the custom layout is set
        // after show so that it is not replaced.
        this.show();
        setContentView(R.layout.dongle_dialog);
        // Only the visible row's buttons get this as their click listener; the hidden row's
        // buttons have none.
        if (threeButtonMode) {
            findViewById(R.id.layout_lftANDright_btn).setVisibility(View.GONE);
            findViewById(R.id.layout_threeBtn).setVisibility(View.VISIBLE);
            findViewById(R.id.first_button).setOnClickListener(this);
            findViewById(R.id.second_button).setOnClickListener(this);
            findViewById(R.id.third_button).setOnClickListener(this);
        } else {
            findViewById(R.id.layout_lftANDright_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_threeBtn).setVisibility(View.GONE);
            findViewById(R.id.lft_btn).setOnClickListener(this);
            findViewById(R.id.right_btn).setOnClickListener(this);
        }
    }

    public void enableFirstButton(boolean enable) {

        // The first, second and third enable methods all work the same way, and their buttons sit
        // in the row that is visible only in three-button mode.
        if (enable) {
            ((TextView) findViewById(R.id.first_button)).setEnabled(true);
        } else {
            ((TextView) findViewById(R.id.first_button)).setEnabled(false);
        }
    }

    public void enableSecondButton(boolean enable) {

        if (enable) {
            ((TextView) findViewById(R.id.second_button)).setEnabled(true);
        } else {
            ((TextView) findViewById(R.id.second_button)).setEnabled(false);
        }
    }

    public void enableThirdButton(boolean enable) {

        if (enable) {
            ((TextView) findViewById(R.id.third_button)).setEnabled(true);
        } else {
            ((TextView) findViewById(R.id.third_button)).setEnabled(false);
        }
    }

    /**
     * These getters look the view up on every call, so they return views from the layout set in
     * setupButtons.
     */
    public TextView getAlertContent() {
        TextView tx = ((TextView) findViewById(R.id.alert_content));
        return tx;
    }

    public CheckBox getCheckbox() {
        CheckBox ck = ((CheckBox) findViewById(R.id.cancel_check));
        return ck;
    }

    @Override
    public void onClick(View v) {
        // A button with a stored listener does not dismiss on its own; that listener must call
        // dismiss if the dialog should close.
        switch (v.getId()) {
            case R.id.lft_btn:
                if (leftButtonListener != null) {
                    leftButtonListener.onClick(v);
                } else {
                    this.dismiss();
                }
                break;
            case R.id.right_btn:
                if (rightButtonListener != null) {
                    rightButtonListener.onClick(v);
                } else {
                    this.dismiss();
                }
                break;
            case R.id.first_button:
                if (firstButtonListener != null) {
                    firstButtonListener.onClick(v);
                } else {
                    this.dismiss();
                }
                break;
            case R.id.second_button:
                if (secondButtonListener != null) {
                    secondButtonListener.onClick(v);
                } else {
                    this.dismiss();
                }
                break;
            case R.id.third_button:
                if (thirdButtonListener != null) {
                    thirdButtonListener.onClick(v);
                } else {
                    this.dismiss();
                }
                break;
            default:
                break;
        }

    }

    public void setAlertContent(String value) {
        // Null hides the content view; a later non-null value sets the text but does not make the
        // view visible again.
        if (value == null) {
            ((TextView) findViewById(R.id.alert_content)).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.alert_content)).setText(value);
        }
    }

    public void setAlertTitle(String value) {
        ((TextView) findViewById(R.id.alert_title)).setText(value);
    }

    public void setCheckboxText(String text) {
        ((CheckBox) findViewById(R.id.cancel_check)).setText(text);
    }

    public void setCheckboxVisible(int visible) {
        // Any value other than View.VISIBLE, INVISIBLE included, becomes GONE.
        if (visible == View.VISIBLE) {
            ((CheckBox) findViewById(R.id.cancel_check)).setVisibility(View.VISIBLE);
        } else {
            ((CheckBox) findViewById(R.id.cancel_check)).setVisibility(View.GONE);
        }
    }

    public void setFirstButton(String text, View.OnClickListener listener) {
        // A null listener keeps the one already stored, so passing null cannot bring back
        // dismiss-on-click once a listener has been set.
        if (listener != null) {
            firstButtonListener = listener;
        }
        TextView btn = (TextView) findViewById(R.id.first_button);
        btn.setText(text);
    }

    public void setSecondButton(String text, View.OnClickListener listener) {
        if (listener != null) {
            secondButtonListener = listener;
        }
        TextView btn = (TextView) findViewById(R.id.second_button);
        btn.setText(text);
    }

    public void setTheme(String theme) {
        // Only "red" changes anything: the title image, title text and content text turn rgb(208,
        // 0, 0), and the right button gets the red drawable. theme must not be null, since equals
        // is called on it.
        if (theme.equals("red")) {
            ((ImageView) findViewById(R.id.alert_title_image)).setBackgroundColor(Color.rgb(208, 0, 0));
            ((TextView) findViewById(R.id.alert_title)).setTextColor(Color.rgb(208, 0, 0));
            ((TextView) findViewById(R.id.alert_content)).setTextColor(Color.rgb(208, 0, 0));
            findViewById(R.id.right_btn)
                    .setBackgroundResource(R.drawable.yunbo_dialog_red_drawable);
        }
    }

    public void setThirdButton(String text, View.OnClickListener listener) {
        if (listener != null) {
            thirdButtonListener = listener;
        }
        TextView btn = (TextView) findViewById(R.id.third_button);
        btn.setText(text);
    }

    public void setlftButton(String text, View.OnClickListener listener) {
        if (listener != null)
            leftButtonListener = listener;
        TextView btn = (TextView) (this.findViewById(R.id.lft_btn));
        btn.setText(text);
        // Setting the left button also makes it visible again after setlftButtonVisibility has
        // hidden it.
        btn.setVisibility(View.VISIBLE);
    }

    /**
     * 
     * @param visibility
     *            for example View.GONE , View.VISIBLE,...
     */
    public void setlftButtonVisibility(int visibility) {
        // Any call here also sets the right button's left margin to 0, undoing the dp_10 margin
        // from setrghtButton, so the order of these calls decides the final gap.
        View bt = findViewById(R.id.lft_btn);
        bt.setVisibility(visibility);
        ((LinearLayout.LayoutParams) findViewById(R.id.right_btn).getLayoutParams()).setMargins(0, 0, 0, 0);
    }

    public void setrghtButton(String text, View.OnClickListener listener) {
        if (listener != null) {
            rightButtonListener = listener;
        }

        TextView btn = (TextView) (this.findViewById(R.id.right_btn));
        btn.setText(text);
        // A dp_10 left margin separates the right button from the left one.
        int margin = btn.getContext().getResources()
                .getDimensionPixelSize(R.dimen.dp_10);
        ((LinearLayout.LayoutParams) btn.getLayoutParams()).setMargins(margin, 0, 0, 0);
        btn.setVisibility(View.VISIBLE);
    }

    public void setrghtButtonVisibility(int visibility) {
        // Only visibility changes here; margins stay as they are.
        View bt = findViewById(R.id.right_btn);
        bt.setVisibility(visibility);
    }
}
