package com.evtedex.core.volley;

import java.util.Map;

/**
 * 网络请求，由BaseClient创建并发送
 */
public interface RFRequest
{
    /**
     * 将请求加入队列
     */
    RFRequest doRequest();

    /**
     * 取消指定tag的请求
     */
    void cancelRequests(String tag);

    /**
     * 设置请求参数
     */
    void setParams(Map<String, String> params);
}
