/*
 * Stores the raw response string unchanged as its result. getResult returns the same Result object
 * each time, so reusing a parser overwrites earlier values.
 */
package com.baidu.blink.router.tcp;

/**
 * 
 * 类描述： Tcp协议解析类
 */
public class TCPResponetParse extends ResposeParser<String> {

    // 返回的预定义Result
    private Result<String> result = new Result<String>();

    public void parser(String resposeMessage) {

    }

    @Override
    public Result<String> getResult() {
        return result;
    }

    @Override
    public void parse(String resposeMessage) {
        result.setResult(resposeMessage);
    }

}
