/*
 * Listener for page selection, scroll offset and scroll-state changes, forwarded by
 * ViewPagerManager.
 */
package com.baidu.vod.ui.manager;

public interface ViewPagerManager$OnPagerSelectedListenner
{
  public abstract void onPageSelected(int position);

  public abstract void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

  public abstract void onPageScrollStateChanged(int state);
}
