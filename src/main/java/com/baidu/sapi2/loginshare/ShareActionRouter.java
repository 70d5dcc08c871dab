/*
 * Forwards share events to ShareManager by action name: the valid, invalid, request and response
 * actions from ShareConfig each call their own handler. An action that Utils.isValid rejects, or
 * that matches none of the four, is ignored.
 */
package com.baidu.sapi2.loginshare;

import com.baidu.sapi2.share.IShareListener;
import com.baidu.sapi2.share.ShareModel;

class ShareActionRouter implements IShareListener {
    final ShareManager owner;

    ShareActionRouter(ShareManager _owner) {
        owner = _owner;
    }

    @Override
    public void onShareEvent(ShareModel _event) {
        // Assumes a non-null event.
        String action = _event.mAction;
        if (Utils.isValid(action)) {
            if (ShareConfig.getValidAction().equals(action)) {
                owner.handleValid(_event);
            } else if (ShareConfig.getInvalidAction().equals(action)) {
                owner.handleInvalid(_event);
            } else if (ShareConfig.getRequestAction().equals(action)) {
                owner.handleRequest(_event);
            } else if (ShareConfig.getResponseAction().equals(action)) {
                owner.handleResponse(_event);
            }
        }
    }
}
