/*
 * Builds Volley requests against the configured base URL after setParams adds the shared client
 * parameters. post sends a form body and, for RFTokenCallback callbacks, refuses to send without a
 * token. get moves the parameters into the query string through buildUrl, and upLoad puts text
 * fields and files into one multipart body. Each method hands its request to doRequest, which
 * queues it and returns it.
 */
package com.evtedex.core.volley;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.evtedex.core.ApiConfig;
import com.evtedex.core.RFApplication;
import com.evtedex.core.config.UserSession;
import com.evtedex.core.utils.LogUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求的基础客户端，统一添加公共请求参数
 */
public class BaseClient
{

    private final static String TAG = BaseClient.class.getSimpleName();
    /**
     * Mutable and read by upLoad and get; post builds its URL from ApiConfig.baseUrl directly.
     */
    public static String BASE_URL = ApiConfig.baseUrl;


    /**
     * 发送POST请求，需要登录的请求在未登录时不发送
     * @param params 以key,value的形式封装参数
     * @param url   相对于基础地址的路径
     * @param callback
     * @return 未登录时返回null
     */
    protected static <T> RFRequest post(Map<String, String> params, final String url, RFCallback<T> callback)
    {
        // When a map is given, it is filled in place and returned, so the caller's own map gains
        // the common keys.
        params = setParams(params, callback);
        RFRequest request = new DefaultRFRequest<T>(Request.Method.POST, ApiConfig.baseUrl + url, callback);
        LogUtils.info(TAG, url);
        request.setParams(params);

        RFApplication application = RFApplication.getInstance();
        // The token check runs after the request is built but before it is queued; when the token
        // is missing, the callback's notLogin runs and nothing is sent.
        if(callback != null && callback instanceof RFTokenCallback){
            if(TextUtils.isEmpty(application.getToken())){
                callback.notLogin();
                return null;
            }
        }

        return request.doRequest();
    }


    protected static <T> RFRequest upLoad(Map<String, String> params, Map<String, File> files, String url, RFCallback<String> callback)
    {
        Map<String,String> map=setParams(params,callback);
        MultipartRequestParams paramsNew = new MultipartRequestParams();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            paramsNew.put(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            paramsNew.put(entry.getKey(), entry.getValue());
        }
        // The text map is kept as request params as well as being copied into the multipart body.
        RFRequest request = new RFMultipartRequest(BASE_URL + url, paramsNew, callback);
        request.setParams(map);
        return request.doRequest();
    }


    protected static <T> RFRequest get(Map<String, String> params, String url, RFCallback<T>
            callback)
    {
        params = setParams(params, callback);
        // For GET the parameters travel only in the query string.
        final String uri = buildUrl(url, params);

        return new DefaultRFRequest<T>(Request.Method.GET, BASE_URL + uri, callback).doRequest();
    }

    /**
     * 统一设置请求参数
     */
    public static Map<String, String> setParams(Map<String, String> params, RFCallback callback)
    {
        if (params == null)
        {
            params = new HashMap<String, String>();
        }

        // These keys overwrite any caller value with the same name; user_id is empty when no user
        // is signed in.
        params.put("trans_time",String.valueOf(new Date().getTime()));
        params.put("user_id",UserSession.getCurrentUser()!=null?UserSession.getCurrentUser().getUserId():"");
        params.put("client_type","and");
        params.put("client_version", RFApplication.getInstance().getVersionName());
        params.put("device_version", Build.VERSION.RELEASE);
        return params;
    }

    /**
     * 将参数编码后拼接到url上
     */
    private static String buildUrl(String url, Map<String, String> params)
    {
        StringBuilder sb = new StringBuilder();
        try
        {
            // Every pair ends with &, so the query keeps a trailing one, e.g. a?k=v&. A null value
            // throws into the catch, and the URL is then returned without any query.
            for (Map.Entry<String, String> entry : params.entrySet())
            {
                sb.append(URLEncoder.encode(entry.getKey(), DefaultRFRequest.PROTOCOL_CHARSET));
                sb.append('=');
                sb.append(URLEncoder.encode(entry.getValue(), DefaultRFRequest.PROTOCOL_CHARSET));
                sb.append('&');
            }

            url += ("?" + sb.toString());
        } catch (Exception e)
        {
            Log.e(TAG, e.getMessage());
        }
        return url;
    }


}
