/*
 * Callback for requests that need a login token: a NOT_LOGIN error empties the stored token and
 * calls notLogin() instead of the normal error handling.
 */
package com.evtedex.core.volley;

import android.content.Context;

import com.evtedex.core.RFApplication;

/**
 * 需要登录token的请求回调。BaseClient在没有token时不发送请求，直接调用notLogin()；
 * 服务器返回未登录(NOT_LOGIN)时清除token并调用notLogin()
 */
public class RFTokenCallback<T> extends RFCallback<T>
{
    public RFTokenCallback(Context context, Class<T> clazz)
    {
        super(context, clazz);
    }

    @Override
    public void onError(int code, String msg)
    {
        if (code == NOT_LOGIN)
        {
            // The token is cleared before notLogin(), so whatever that call starts already sees no
            // token.
            RFApplication.getInstance().setToken("");
            notLogin();
        } else
        {
            // Every other error code goes through RFCallback's handling unchanged.
            super.onError(code, msg);
        }
    }
}
