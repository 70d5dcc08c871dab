/*
 * Base for screen managers that inflate a layout chosen by the subclass and wire a shared title
 * bar: a title text, a left image button and a right text button. The constructor inflates the
 * layout, and initView binds the title views and registers this object as their click listener.
 * The setters change those views afterwards and do nothing while the views are unbound.
 */
package com.baidu.vod.ui.manager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.vod.R;
import com.baidu.vod.util.NetDiskLog;

public abstract class TitleViewManager
  implements View.OnClickListener
{
  protected Activity mActivity;
  protected LayoutInflater mViewInflater;
  protected View mRootView;
  protected ImageView mLeftBtn;
  protected TextView mTitle;
  protected Button mRightBtn;

  /**
   * getLayoutId runs here, before any subclass field initializers, so it must not read subclass
   * fields.
   */
  public TitleViewManager(Activity activity)
  {
    this.mActivity = activity;
    this.mViewInflater = LayoutInflater.from(this.mActivity);
    if (this.mViewInflater != null)
      this.mRootView = this.mViewInflater.inflate(getLayoutId(), null);
  }

  protected abstract int getLayoutId();

  public View getRootView()
  {
    return this.mRootView;
  }

  /**
   * Subclasses call this first in their own initView; it stops early when no inflater was
   * obtained.
   */
  public void initView() {
    if (this.mViewInflater == null) {
      NetDiskLog.e("TitleViewManager", "LayoutInflater error");
      return;
    }
    this.mTitle = ((TextView)findViewById(R.id.top_title_text));
    this.mLeftBtn = ((ImageView)findViewById(R.id.top_left_btn));
    this.mRightBtn = ((Button)findViewById(R.id.top_right_btn));
    this.mLeftBtn.setOnClickListener(this);
    this.mRightBtn.setOnClickListener(this);
  }

  /**
   * Searches only inside the inflated root and returns null when there is no root.
   */
  protected View findViewById(int id) {
    if (this.mRootView == null) {
      NetDiskLog.e("TitleViewManager", "findViewById::mRootView == null");
      return null;
    }
    return this.mRootView.findViewById(id);
  }

  public void setTitleText(int resid) {
    if (this.mTitle != null)
      this.mTitle.setText(resid);
  }

  public void setTitleText(String text)
  {
    if (this.mTitle != null)
      this.mTitle.setText(text);
  }

  public void setBtnText(int leftTextId, int rightTextId)
  {
    if (this.mLeftBtn != null);
    if (this.mRightBtn != null)
      this.mRightBtn.setText(rightTextId);
  }

  /**
   * The left button is not hidden here: a value of 0 makes it clickable and any other value makes
   * it unclickable. The right button takes the value as its visibility.
   */
  public void setBtnVisibility(int leftVisibility, int rightVisibility)
  {
    if (this.mLeftBtn != null) {
      this.mLeftBtn.setClickable(leftVisibility == 0);
    }
    if (this.mRightBtn != null)
      this.mRightBtn.setVisibility(rightVisibility);
  }

  public void setOnLeftBtnClickListener(View.OnClickListener listener)
  {
    if (this.mLeftBtn != null)
      this.mLeftBtn.setOnClickListener(listener);
  }

  public void setOnRightBtnClickListener(View.OnClickListener listener)
  {
    if (this.mRightBtn != null)
      this.mRightBtn.setOnClickListener(listener);
  }
}
