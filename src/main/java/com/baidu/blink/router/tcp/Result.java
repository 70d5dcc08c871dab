/*
 * Mutable holder for one parsed value of type T, null until setResult runs.
 */
package com.baidu.blink.router.tcp;

/**
 * tcp协议返回数据格式
 *
 * @param <T> 请求返回的Data数据格式
 */
public class Result<T> {

    private T value;

    public T getResult() {
        return value;
    }

    public void setResult(T value) {
        this.value = value;
    }
}
