/*
 * Single-line search box that draws a clear icon as its right compound drawable and empties the
 * text when that icon is tapped. The drawable's level encodes state: 3 for no text, 0 for text at
 * rest, 1 while the icon is held, and 2 for text in a disabled view. onTouchEvent hit-tests the
 * icon and drives the press state and levels. setEnabled and updateIconLevel reset the level from
 * the current text. The constructor creates the text watcher before initView registers it and sets
 * up the icon.
 */
package com.baidu.vod.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import com.baidu.vod.R;
import com.baidu.vod.util.NetDiskUtils;

public class BaiduEditText extends AutoCompleteTextView {

    /**
     * icon资源。
     */
    private int iconResId = R.drawable.ic_box_search_delete;

    /**
     * 记录图标是按下还是弹起。True按下图标。
     */
    private boolean pressed = false;

    /**
     * icon绘图。
     */
    private Drawable icon;

    /**
     * icon宽度。
     */
    private int iconWidth;

    /**
     * icon高度。
     */
    private int iconHeight;

    private TextWatcher textWatcher;

    public BaiduEditText(final Context context) {
        this(context, null);
    }

    public BaiduEditText(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public BaiduEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // The watcher must exist before initView, which registers it as the text-changed listener.
        textWatcher = new CancelClickListener(this);
        initView();
    }

    private void initView() {

        setSingleLine(true);
        // Caps length at floor(16384 / text size in px); at 32 px that is 512 characters.
        setFilters(new InputFilter[] { new InputFilter.LengthFilter((int) Math.floor(16384 / getTextSize())) });
        addTextChangedListener(textWatcher);
        // icon is still null during construction, so the default resource is loaded here.
        if (icon == null) {
            icon = getResources().getDrawable(iconResId);
        }
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // 设置清除图标
        setIcon(icon);
        updateIconLevel();
    }

    /**
     * 更新Icon level。
     * 
     * @param level 资源文件定义的通道编号。
     * @return level改变时返回true，否则不做任何动作并返回false。
     */
    private boolean setIconLevel(final int level) {
        boolean start = false;
        if (icon == null || icon.getLevel() == level) {
            return start;
        }
        icon.setLevel(level);
        return true;
    }

    /**
     * 点击位置是否在drawableRight上。
     * 
     * @param x 用户点击x坐标位置
     * @param y 用户点击y坐标位置
     * @return true 在drawableRight上
     */
    private boolean isIconTouched(final int x, final int y) {
        // Every hit test on an enabled view also requests focus, whether or not the icon is hit.
        requestFocus();
        // Despite the names, right is the icon's left edge and left is its right edge; e.g. width
        // 400, a 40x40 icon, right padding 10 and height 100 give x 350..390 and y 30..70.
        final int right = getWidth() - iconWidth - getPaddingRight();
        final int left = right + iconWidth;
        final int top = (getHeight() - iconHeight) / 2;
        final int bottom = top + iconHeight;
        final Rect iconRect = new Rect(right, top, left, bottom);
        return iconRect.contains(x, y);
    }

    /**
     * 清空内容。
     */
    private void clearText() {
        final Editable text = getEditableText();
        if (text != null) {
            text.clear();
        }
    }

    /**
     * 文本是否为空。
     */
    private boolean isTextEmpty() {
        return NetDiskUtils.stringIsEmpty(getText().toString());
    }

    final void updateIconLevel() {
        // 如果没有输入，图标为3；否则图标为0
        if (isTextEmpty()) {
            setIconLevel(3);
        } else {
            setIconLevel(0);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (!isEnabled()) {
            // 不可用状态，直接响应touch事件。
            return super.onTouchEvent(event);
        }

        final int action = event.getAction();
        final int ix = (int) event.getX();
        final int iy = (int) event.getY();

        if (!isIconTouched(ix, iy)) {
            pressed = false;
            // Dragging off the icon drops the pressed look (level 1) back to 0, so a later release
            // off the icon clears nothing.
            if (icon.getLevel() == 1) {
                setIconLevel(0);
            }
            return super.onTouchEvent(event);
        }

        // With no text the icon is inert: level 3 is kept and the touch goes to normal editing.
        if (isTextEmpty()) {
            // 无内容不处理touch事件。
            pressed = false;
            setIconLevel(3);
            return super.onTouchEvent(event);
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // 按下或者移动touch，设为按下状态。
                pressed = true;
                setIconLevel(1);
                break;
            case MotionEvent.ACTION_UP:
                // Only a release that follows a down or move on the icon clears the text; a
                // release alone does nothing.
                if (pressed) {
                    pressed = false;
                    // 弹起touch，同时之前是按下状态，则清空内容。
                    setIconLevel(0);
                    clearText();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                setIconLevel(0);
            default:
                break;
        }
        // With text present, touches on the icon are consumed here and skip TextView's own
        // handling.
        return true;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // 设置是否可用，同时图标也要更换
        if (isTextEmpty()) {
            // 无内容
            setIconLevel(3);
        } else {
            // With text present the level is 0 when enabled and 2 when disabled.
            setIconLevel(enabled ? 0 : 2);
        }
    }

    /**
     * 设置清除x图标。
     */
    protected void setIcon(final Drawable icon) {
        final Drawable x = icon;
        if (x != null) {
            iconWidth = x.getIntrinsicWidth();
            iconHeight = x.getIntrinsicHeight();
            x.setBounds(0, 0, iconWidth, iconHeight);
            setCompoundDrawables(null, null, x, null);
            setGravity(Gravity.CENTER_VERTICAL);
            requestLayout();
        } else {
            // Sizes of -1 give an inverted hit rectangle, so isIconTouched then returns false.
            iconWidth = -1;
            iconHeight = -1;
            // 清除icon
            setCompoundDrawables(null, null, null, null);
        }
    }
}
