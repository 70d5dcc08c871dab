/*
 * Tells whether a URL is a share link in either the old or the short form, and hands a URL to
 * OpenFileHelper for transfer download using the view's context.
 */
package com.baidu.vod.ui.presenter;

import com.baidu.vod.ui.view.IView;
import com.baidu.vod.util.openfile.OpenFileHelper;

/**
 * 判断wap资源的类型并进行传输下载操作。
 *
 */
public class WapResourcePresenter {

    private IView view;

    public WapResourcePresenter(IView view) {
        this.view = view;
    }

    public boolean isShareLinkUrl(String url) {
        return OpenFileHelper.getInstance().isOldShareLinkUrl(url)
                || OpenFileHelper.getInstance().isShortLinkUrl(url);
    }

    public void transferDownload(String url) {
        OpenFileHelper.getInstance().transferDownload(view.getContext(), url);
    }
}
