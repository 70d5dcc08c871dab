package com.baidu.vod.blink.model;

/**
 * Callbacks for a selectable list. One fires when edit mode toggles, the other when the selection
 * changes, with no detail passed.
 */
public interface DownloadChangedListener {
    /**
     * onEdittableChanged 编辑状态改变事件
     * 
     * @param editable
     *            :是否编辑
     */
    public void onEdittableChanged(boolean editable);

    /**
     * onChanged 选中改变事件
     */
    public void onChanged();
}
