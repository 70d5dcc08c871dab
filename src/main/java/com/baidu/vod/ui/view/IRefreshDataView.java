package com.baidu.vod.ui.view;

/**
 * View that is able to refresh its UI with new data
 */
public interface IRefreshDataView<T> extends IView {

    /**
     * Refresh data
     */
    void refreshData(T data);

}
