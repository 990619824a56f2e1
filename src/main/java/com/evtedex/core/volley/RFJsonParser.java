package com.evtedex.core.volley;

/**
 * Results and errors are reported through callback, never returned.
 */
public interface RFJsonParser
{
    /**
     * JSON解析方法
     * @param response 响应
     * @param clazz 指定的JSON解析类
     * @param callback RFCallback
     * @param <T> 指定的JSON解析类
     */
    public <T> void parse(String response, Class<T> clazz, RFCallback<T> callback);
}
