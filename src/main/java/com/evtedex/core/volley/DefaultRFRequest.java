/*
 * A Volley request that delivers the raw response body as a String to an RFCallback, which also
 * serves as Volley's error listener. doRequest notifies the callback and enqueues on a shared
 * static queue, so init must have run first. Every outgoing request carries the stored user id,
 * cookie and token as headers. Each response may update them from its first Set-Cookie header
 * before the body is decoded with the response charset.
 */
package com.evtedex.core.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.evtedex.core.RFApplication;
import com.evtedex.core.utils.LogUtils;
import com.evtedex.core.utils.gson.GsonFactory;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 使用Volley封装一层请求，易于切换请求方式 该请求可以接受普通的文本数据处理
 * 凡是经过请求方法，本类都会设置cookie
 * 响应服务器，接收cookie
 *
 */
public class DefaultRFRequest<T> extends Request<String> implements RFRequest
{

    private static final String TAG = DefaultRFRequest.class.getSimpleName();
    public static final String PROTOCOL_CHARSET = "utf-8";
    public static String COOKIE="";
    private Map<String, String> params;
    private RFCallback<T> callback;
    /**
     * Created once by init and shared by every request; doRequest and cancelRequests fail until it
     * exists.
     */
    private static RequestQueue queue = null;

    /**
     * 初始化请求队列
     */
    static void init(Context cxt)
    {
        // The context argument is unused; the queue is tied to the application instance.
        queue = Volley.newRequestQueue(RFApplication.getInstance());
    }

    public DefaultRFRequest(int method, String url, RFCallback<T> callback) {
        super(method, url, callback);
        this.callback = callback;
    }

    /**
     * 开始请求，回调callback的onStart方法，统一处理对话框的打开，并将请求加入队列
     */
    @Override
    public DefaultRFRequest<T> doRequest()
    {
        // Without a callback the request is neither started nor queued, yet it is still returned.
        if (this.callback != null)
        {
            this.callback.onStart(this);
            queue.add(this);

            // params may still be null here, in which case the log shows null.
            LogUtils.debug(TAG, "url:" + getUrl() + ";params:" + GsonFactory.create().toJson(params));
        }

        return this;
    }

    /**
     * 取消指定tag的请求
     *
     * @param tag 指定tag删除请求
     */
    @Override
    public void cancelRequests(String tag)
    {
        queue.cancelAll(tag);
    }

    /**
     * 设置传递的参数
     *
     * @return 设置的参数
     */
    @Override
    protected Map<String, String> getParams() throws AuthFailureError
    {
        // Volley reads this to build the POST form body; null means no body.
        return params;
    }

    public void setParams(Map<String, String> params)
    {
        this.params = params;
    }

    /**
     * 请求时带上已经保存的cookie和token
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError
    {
        Map<String, String> headers = super.getHeaders();
        if (headers == null || headers.equals(Collections.emptyMap()))
        {
            headers = new HashMap<String, String>();
        }
        // The Cookie header joins the stored app user id and session cookie with a semicolon; the
        // token header is added only when a token exists.
        headers.put("Cookie", (RFApplication.getInstance().getAppUserId())+";"+RFApplication.getInstance().getCookie());
        if(!TextUtils.isEmpty(RFApplication.getInstance().getToken()))
        {
            headers.put("chaincaraccesstoken", RFApplication.getInstance().getToken());
        }
        return headers;
    }

    /**
     * 相应数据回调
     *
     * @param response 接受到的数据
     */
    @Override
    protected void deliverResponse(String response)
    {
        this.callback.onResponse(response);
    }

    /**
     * 接受返回的cookie
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response)
    {
        Pattern pattern = Pattern
                .compile("Set-Cookie.*?;");
        // The regex scans the header map's toString, where entries read Set-Cookie=value. For
        // example, Set-Cookie=SESSION=abc; Path=/ matches Set-Cookie=SESSION=abc;, and the
        // substring drops the 11-character Set-Cookie= prefix and the final ; to leave
        // SESSION=abc. Only the first match is used.
        Matcher matcher = pattern.matcher(response.headers.toString());
        if (matcher.find())
        {
            String cookie = matcher.group();
            cookie=cookie.substring(11,cookie.length()-1);
            // A value containing SESSION is stored as the session cookie; any other is stored as
            // the user id that later goes into the Cookie header.
            if(cookie.contains("SESSION")) {
                RFApplication.getInstance().setCookie(cookie);
            }else{
                RFApplication.getInstance().setUserId(cookie);
            }
        }

        //将响应数据转换成String
        String parsed;
        try
        {
            // The charset comes from Content-Type, and Volley falls back to ISO-8859-1 when none
            // is given.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e)
        {
            parsed = new String(response.data);
        }

        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
