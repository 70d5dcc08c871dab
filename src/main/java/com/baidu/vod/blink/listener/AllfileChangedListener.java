package com.baidu.vod.blink.listener;

/**
 * Notified when the select-all state flips. allSelected is true when the check mark is filled.
 */
public interface AllfileChangedListener {
    /**
     * onChanged 全选状态改变事件
     * 
     * @param allSelected
     *            :全选对勾是否实心
     */
    void onChanged(boolean allSelected);
}
