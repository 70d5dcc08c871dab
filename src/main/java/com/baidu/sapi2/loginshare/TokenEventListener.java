/*
 * Turns login-share token events into onValid or onInvalid calls after first updating SapiHelper.
 * INVALID calls invalid(false), and VALID stores the token, so subclasses already see the new
 * state; other events are ignored.
 */
package com.baidu.sapi2.loginshare;

import com.baidu.sapi2.SapiHelper;

/**
 * 登录态共享token事件接口封装
 */
public abstract class TokenEventListener implements ILoginShareListener {

    @Override
    public void onLoginShareEvent(Token mToken) {
        if (mToken.mEvent == LoginShareEvent.INVALID) {
            SapiHelper.getInstance().invalid(false);
            onInvalid(mToken);
        } else if (mToken.mEvent == LoginShareEvent.VALID) {
            SapiHelper.getInstance().setToken(mToken);
            onValid(mToken);
        }
    }

    /**
     * 有效的登录态共享服务token事件回调，客户端程序需要实现此方法
     *
     * @param token 登录态共享服务token模型封装
     */
    public abstract void onValid(Token token);

    /**
     * 无效的登录态共享服务token事件回调，客户端程序需要实现此方法
     *
     * @param token 登录态共享服务token模型封装
     */
    public abstract void onInvalid(Token token);
}
