/*
 * Callback interface with one method, onBackBtnClick, taking no arguments.
 */
package com.baidu.vod.ui.manager;

public interface TitleViewManager$OnBackBtnClickListenner
{
  public abstract void onBackBtnClick();
}
