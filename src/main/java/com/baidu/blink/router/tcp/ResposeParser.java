package com.baidu.blink.router.tcp;

/**
 * 响应解释器接口
 * 
 * @param <T> 解析结果
 */
public abstract class ResposeParser<T> {

    /**
     * 根据请求返回建离
     * 
     * @param resposeMessage 从服务端返回的消息
     */
    public abstract void parse(String resposeMessage);

    /**
     * 获取解析的结果
     * 
     * @return
     */
    public abstract Result<T> getResult();

}
