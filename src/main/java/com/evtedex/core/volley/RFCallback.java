/*
 * Base for request callbacks: Volley hands it either the raw body or a network error. The shared
 * parser turns a body into onSuccess, onSuccesss or onError, and onDestory then closes out the
 * request. When built with showProgressBar and a context that implements the dialog listener,
 * onStart and onDestory open and close a progress dialog around the request. notLogin tells an
 * optional listener and opens the login screen, while the success hooks do nothing until a
 * subclass overrides them.
 */
package com.evtedex.core.volley;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtedex.core.ui.activity.LoginRegisterActivity;
import com.evtedex.core.utils.LogUtils;
import com.evtedex.core.utils.ToastUtils;
import com.evtedex.core.widget.CustomToast;

import java.util.List;

public abstract class RFCallback<T> implements Response.ErrorListener,Response.Listener<String>
{
    /**
     * 解析放器
     */
    protected final static RFJsonParser parser = new DefaultRFJsonParser();

    /**
     * 指定的JSON 解析类
     */
    private Class<T> clazz;
    /**
     * Used to open the login screen and show the toast in notLogin; it also supplies the optional
     * listeners.
     */
    private Context context;

    /**
     * 判断是否显示对话框，从构造函数传入，如果那该参数传入，则需要实现集成RFVolleyManager.OnShowProgressDialogListener
     */
    private boolean showProgressBar;

    /**
     * 显示数据加载提示
     */
    private String msg ;

    /**
     * 未登录 的code 值
     */
    public static final int NOT_LOGIN = 3000;

    public final static String TAG =RFCallback.class.getSimpleName();

    private RFVolleyManager.OnNotLoginListener notLoginListener;

    private RFVolleyManager.OnShowProgressDialogListener showDialogProgresslistener;

    /**
     * No progress dialog and no loading text.
     */
    public RFCallback(Context context,Class<T> clazz)
    {
        this(context,clazz,false,"");
    }


    public RFCallback(Context context,Class<T> clazz,boolean showProgressBar,String msg)
    {
        this.context=context;
        this.clazz=clazz;
        this.msg=msg;
        this.showProgressBar=showProgressBar;
        // The listeners come only from the context itself; a context that implements neither
        // leaves both null, and the dialog and listener steps are skipped.
        if(context instanceof RFVolleyManager.OnNotLoginListener){
            notLoginListener= (RFVolleyManager.OnNotLoginListener) context;
        }
        if(context instanceof  RFVolleyManager.OnShowProgressDialogListener){
            showDialogProgresslistener= (RFVolleyManager.OnShowProgressDialogListener) context;
        }

    }

    @Override
    public final void onErrorResponse(VolleyError error)
    {
        Log.e(TAG, "网络不给力", error);
        // Network failures take the same onError(-1, ...) then onDestory path that the parser uses
        // for an unreadable body.
        onError(-1, "网络不给力");
        onDestory();
    }

    @Override
    public void onResponse(String response) {
        LogUtils.debug(TAG,response);
        // The parser decodes with clazz, calls one of this object's result hooks, and then calls
        // onDestory.
        parser.parse(response, clazz, this);
    }

    public void onSuccess(T t) {

    }


    public void onSuccesss(List<T> list, int total) {

    }


    /**
     * By default the message is shown as a toast; an override that skips super suppresses it.
     */
    public void onError(int code, String msg)
    {
        LogUtils.debug(TAG, msg);
        ToastUtils.displayToast(msg);
    }

    /**
     * 请求结束时关闭对话框
     */
    public void onDestory()
    {
        if(showProgressBar&&showDialogProgresslistener!=null){
            showDialogProgresslistener.closeProgressDialog();
        }
    }

    /**
     * 请求开始时，回调callback
     */
    public void onStart(RFRequest request)
    {
        if(showProgressBar&&showDialogProgresslistener!=null){
            // An empty msg shows the default loading text.
            showDialogProgresslistener.showProgressDialog(TextUtils.isEmpty(msg)?"数据加载中...":msg);
        }
    }

    /**
     * 未登录时通知监听者并跳转到登录页
     */
    public void notLogin()
    {
        LogUtils.debug(TAG,"not login！");
        if(notLoginListener!=null) {
           notLoginListener.notLogin();
        }
        // The login screen opens even when a listener was notified.
        Intent intent = new Intent(context, LoginRegisterActivity.class);
        intent.putExtra("login", 0);
        intent.putExtra("notLogin", true);
        context.startActivity(intent);
        CustomToast.show(context, "您的登录已过期，请先登录");
    }
}
