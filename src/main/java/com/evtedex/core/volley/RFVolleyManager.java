/*
 * Sets up the request layer once and declares the two listeners a callback's Context can
 * implement: one for a missing login, one for opening and closing a progress dialog around a
 * request.
 */
package com.evtedex.core.volley;

import android.content.Context;

/**
 * 网络请求层的初始化及回调接口
 */
public class RFVolleyManager
{
    /**
     * 初始化请求队列，须在发送任何请求之前调用
     *
     * @param context Application
     * @param baseUrl 服务器地址，请求时使用ApiConfig.baseUrl
     */
    public static void init(Context context, String baseUrl)
    {
        // The request queue is built from the given context.
        DefaultRFRequest.init(context);
    }

    /**
     * 未登录时的监听，由回调所在的Context实现
     */
    public interface OnNotLoginListener
    {
        void notLogin();
    }

    /**
     * 请求时显示和关闭进度对话框，由回调所在的Context实现
     */
    public interface OnShowProgressDialogListener
    {
        void showProgressDialog(String msg);

        void closeProgressDialog();
    }
}
