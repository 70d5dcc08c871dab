/*
 * RelativeLayout list item that implements Checkable and, when a choice mode is set, draws a radio
 * or checkbox mark itself in a reserved strip at its right edge. setChoiceMode picks the drawable.
 * setCheckMarkDrawable swaps the right padding between that strip and the caller's saved right
 * padding. setChecked refreshes the drawable state, so onCreateDrawableState adds state_checked
 * and drawableStateChanged pushes it to the mark and redraws. onMeasure sets the media_date
 * child's right padding by whether a visible mark exists, and onDraw places the mark using the
 * extra checkbox padding.
 */
package com.baidu.vod.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Checkable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.vod.R;
import com.baidu.vod.util.DeviceDisplayUtils;
import com.baidu.vod.util.NetDiskLog;

public class CheckableItemLayout extends RelativeLayout implements Checkable {
    /**
     * Width of the reserved right strip: 40 dp in pixels, fixed once when the class loads; e.g.
     * density 1.5 gives 60.
     */
    private static final int checkBoxPaddingRight = (int) (40 * DeviceDisplayUtils
            .getDensity());
    public static TextView fileSize = null;
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
    private boolean checked;
    private Drawable checkMarkDrawable = null;
    private int checkMarkWidth;
    private int paddingRight;
    public static final int CHOICE_MODE_NONE = 0;
    public static final int CHOICE_MODE_SINGLE = 1;
    public static final int CHOICE_MODE_MULTIPLE = 2;
    protected int mCBExtraPaddingLeft = 0;
    protected int mCBExtraPaddingRight = 0;
    protected int mCBExtraPaddingTop = 0;
    protected int mCBExtraPaddingBottom = 0;
    private int choiceMode = 0;
    final int extraPaddingWithCheck = 50;
    final int extraPaddingWithoutCheck = 8;

    public CheckableItemLayout(final Context context) {
        this(context, null);
    }

    public CheckableItemLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableItemLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        // Saved so the original right padding can be restored when the check mark is removed.
        paddingRight = getPaddingRight();
    }

    private void setCheckMarkDrawable(final Drawable d) {
        // Detaches the old mark so it no longer invalidates or schedules on this view.
        if (checkMarkDrawable != null) {
            checkMarkDrawable.setCallback(null);
            unscheduleDrawable(checkMarkDrawable);
        }
        NetDiskLog.v("CheckableItemLayout", "setCheckMarkDrawable");
        if (d != null) {
            NetDiskLog.v("CheckableItemLayout", "d is not null");
            d.setCallback(this);
            d.setVisible(getVisibility() == View.VISIBLE, false);
            d.setState(CHECKED_STATE_SET);
            checkMarkWidth = d.getIntrinsicWidth();
            int pr = checkMarkWidth + getPaddingRight();
            NetDiskLog.d("CheckableItemLayout", "paddingright=" + pr + "paddingRight = " + checkBoxPaddingRight);
            // super.setPadding bypasses this class's override, so paddingRight keeps the caller's
            // value instead of the strip width.
            super.setPadding(getPaddingLeft(), getPaddingTop(), checkBoxPaddingRight, getPaddingBottom());
            d.setState(getDrawableState());
        } else {
            NetDiskLog.v("CheckableItemLayout", "d is  null");
            // Restores the right padding last recorded by the constructor or by the setPadding
            // override.
            super.setPadding(getPaddingLeft(), getPaddingTop(), paddingRight, getPaddingBottom());
        }
        checkMarkDrawable = d;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(final AccessibilityEvent event) {
        boolean populated = super.dispatchPopulateAccessibilityEvent(event);
        // The checked flag is added only when no child populated the event.
        if (!populated) {
            event.setChecked(checked);
        }
        return populated;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (checkMarkDrawable != null) {
            final int[] myDrawableState = getDrawableState();
            checkMarkDrawable.setState(myDrawableState);
            invalidate();
        }
    }

    public int getChoiceMode() {
        return choiceMode;
    }

    @Override
    @ViewDebug.ExportedProperty
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {

        // One extra slot is reserved for state_checked, which is merged in only when the item is
        // checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;

    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        Drawable d = this.checkMarkDrawable;
        if (d != null) {
            int myHeight = getHeight();
            int height = d.getIntrinsicHeight();
            int width = d.getIntrinsicWidth();
            // Centres the mark vertically between the extra top and bottom padding; e.g. height
            // 100, a mark 30 tall and no extra padding give maxHeight 70, top 35 and bottom 65.
            int maxHeight = myHeight - height - mCBExtraPaddingTop - mCBExtraPaddingBottom;
            int top = mCBExtraPaddingTop + maxHeight / 2;
            int bottom = top + height;
            int paddingRightWithExtra = checkBoxPaddingRight + mCBExtraPaddingRight;
            int endX = getWidth() - paddingRightWithExtra;
            // Centres the mark horizontally in the right strip; e.g. width 480, strip 60 and a
            // mark 30 wide give endX 420, startX 435 and right 465.
            int startX = endX + (paddingRightWithExtra - width) / 2;
            int right = startX + width;

            d.setBounds(startX, top, right, bottom);
            d.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int count = getChildCount();
        int id;
        View child;
        for (int i = 0; i < count; i++) {

            child = getChildAt(i);
            id = child.getId();
            // Padding is in raw pixels and is set before super.onMeasure so this measure pass uses
            // it. It is 50 on the right with a visible mark and 8 with a hidden or absent one;
            // other children are left alone.
            if (id == R.id.media_date && checkMarkDrawable != null && checkMarkDrawable.isVisible()) {
                child.setPadding(0, 0, extraPaddingWithCheck, 0);
            } else if (id == R.id.media_date && (checkMarkDrawable != null && !checkMarkDrawable
                    .isVisible() || checkMarkDrawable == null)) {
                child.setPadding(0, 0, extraPaddingWithoutCheck, 0);
            }

        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCheckBoxExtraPadding(int left, int top, int right, int bottom) {

        boolean changed = false;
        if (mCBExtraPaddingLeft != left) {
            mCBExtraPaddingLeft = left;
            changed = true;
        }
        if (mCBExtraPaddingTop != top) {
            mCBExtraPaddingTop = top;
            changed = true;
        }
        if (mCBExtraPaddingRight != right) {
            mCBExtraPaddingRight = right;
            changed = true;
        }
        if (mCBExtraPaddingBottom != bottom) {
            mCBExtraPaddingBottom = bottom;
            changed = true;
        }

        // Layout is requested only when at least one value differed.
        if (changed) {
            requestLayout();
        }
    }

    @Override
    public void setChecked(final boolean checked) {
        // A call with the same value does nothing; a change starts the drawable-state round trip
        // that repaints the mark.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            NetDiskLog.d("CheckableItemLayout", "setChecked " + checked);
        }
    }

    public void setChoiceMode(final int mode) {

        if (choiceMode != mode) {
            choiceMode = mode;
            NetDiskLog.v("CheckableItemLayout", "mChoiceMode=" + choiceMode);

            Drawable drawable = null;
            // Mode values other than 1 and 2, including 0, leave the drawable null, which removes
            // the mark and restores the saved right padding.
            if (choiceMode == CHOICE_MODE_SINGLE) {
                drawable = getResources().getDrawable(R.drawable.ic_list_radio_normal);
            } else if (choiceMode == CHOICE_MODE_MULTIPLE) {
                drawable = getResources().getDrawable(R.drawable.ic_list_checkbox_normal);
            } else if (choiceMode == CHOICE_MODE_NONE) {
                drawable = null;
            }

            setCheckMarkDrawable(drawable);
        }
    }

    @Override
    public void setPadding(final int left, final int top, final int right, final int bottom) {
        super.setPadding(left, top, right, bottom);
        // Records the caller's right padding for setCheckMarkDrawable to restore; internal padding
        // changes go through super.setPadding so they don't land here.
        paddingRight = getPaddingRight();
    }

    @Override
    public void toggle() {
        NetDiskLog.d("CheckableItemLayout", "toggle ");
        setChecked(!checked);
    }
}
