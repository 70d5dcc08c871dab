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
     * A parser must be set before a response arrives. Any exception while parsing, including a
     * missing parser, becomes onFailed(-1, "error").
     */
    @Override
    public void handlerRespose(TCPRespose resopnse) {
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
