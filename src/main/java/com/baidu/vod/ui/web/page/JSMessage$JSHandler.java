package com.baidu.vod.ui.web.page;

/**
 * Javascript message handler.
 */
public interface JSMessage$JSHandler {
    /**
     * Called when JS messages get.
     *
     * @param messageId message id
     * @param message message
     */
    void onHandle(int messageId, String message);

    /**
     * Called when JS messages get.
     *
     * @param messageId message id
     * @param names names
     * @param values values
     */
    void onHandle(int messageId, String[] names, String[] values);
}
