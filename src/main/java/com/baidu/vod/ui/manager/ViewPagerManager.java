/*
 * Binds a list of ItemView pages to a CustomViewPager, keeps a PageIndexView in step with the
 * selected page, and forwards the pager's change events to an optional listener. Setup runs once
 * in the constructor, and clear releases the pages.
 */
package com.baidu.vod.ui.manager;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.vod.ui.pageview.ItemView;
import com.baidu.vod.ui.widget.CustomViewPager;
import com.baidu.vod.ui.widget.PageIndexView;
import com.baidu.vod.util.CollectionUtils;

import java.util.List;

public class ViewPagerManager
  implements ViewPager.OnPageChangeListener
{
  private CustomViewPager pager;
  private PageIndexView indexView;
  List<ItemView> items;
  private ViewPagerManager$OnPagerSelectedListenner listener;

  public ViewPagerManager(CustomViewPager pager, PageIndexView indexView, List<ItemView> items)
  {
    this.pager = pager;
    this.indexView = indexView;
    this.items = items;
    setupPager();
  }

  /**
   * Skips setup when the pager, index view or items are missing; the constructor ignores the
   * returned flag.
   */
  private boolean setupPager()
  {
    if ((this.pager == null) || (this.indexView == null) || (CollectionUtils.isEmpty(this.items))) {
      return false;
    }

    this.pager.setAdapter(new ViewPagerAdapter(this));
    this.pager.setOnPageChangeListener(this);
    // The index view gets one less than the page count; for example, 4 items give 3.
    this.indexView.initIndexView(-1 + this.items.size());
    return true;
  }

  public void clear() {
    for (ItemView iv : this.items) {
      iv.clear();
    }
    this.items.clear();
    // The list is emptied in place, so the list the caller passed to the constructor is emptied
    // too.
    this.items = null;
  }

  public int getCurrentShowItemPos() {
    return this.pager.getCurrentItem();
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    if (this.listener != null)
      this.listener.onPageScrollStateChanged(state);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    if (this.listener != null)
      this.listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
  }

  @Override
  public void onPageSelected(int pos)
  {
    this.indexView.selectedIndexView(pos);

    // Hides the indicator at or past the index view's count, for example on the last page if
    // getPagerCount reports the value passed to initIndexView.
    if (pos >= this.indexView.getPagerCount())
      this.indexView.setVisibility(View.GONE);
    else
      this.indexView.setVisibility(View.VISIBLE);
    if (this.listener != null)
      this.listener.onPageSelected(pos);
  }

  public void scroll2Positon(int pos)
  {
    int cursor = getCurrentShowItemPos();
    // Moves in animated steps of two before the final jump: from 0 to 5 it calls setCurrentItem
    // with 2, 4, then 5. If pos is at most cursor + 2, only the final call runs.
    for (int i = 2 + cursor; i < pos; i += 2) {
      this.pager.setCurrentItem(i, true);
    }
    this.pager.setCurrentItem(pos, true);
  }

  public void setOnPagerSelectedListenner(ViewPagerManager$OnPagerSelectedListenner listener)
  {
    this.listener = listener;
  }

  public void setScrollable(boolean flag) {
    this.pager.setScrollable(flag);
  }

  public void setTouchable(boolean flag) {
    this.pager.setTouchable(flag);
  }
}
