package com.baidu.blink.router.tcp;

public abstract class AsyncTCPResposeHandler<T> extends TCPResposeHandler<T> {

    private ResposeParser<T> parser;

    /**
     * 
     * Creates a new AsyncTCPResposeHandler
     */
    public AsyncTCPResposeHandler() {
    }

    public AsyncTCPResposeHandler(ResposeParser<T> parser) {
        this.parser = parser;
    }

    /**
     * 获取解析器
     * 
     * @return 该处理器拥有的解析器
     */
    public ResposeParser<T> getParse() {
        return parser;
    }

    /**
     * A failed response goes to onFailed with its error code and message. Otherwise a parser must
     * be set: any exception while parsing, including a missing parser, becomes
     * onFailed(-1, "error").
     */
    @Override
    public void handlerRespose(TCPRespose resopnse) {
        if (resopnse.getErrorCode() != TCPRespose.ERROR_CODE_SUCCESS) {
            onFailed(resopnse.getErrorCode(), resopnse.getErrorMessage());
            return;
        }
        try {
            parser.parse(resopnse.getContentMsg());
            onSuccessful(parser.getResult());
        } catch (Exception e) {
            onFailed(-1, "error");
        }
    }

    public void setParse(ResposeParser<T> parser) {
        this.parser = parser;
    }

}
