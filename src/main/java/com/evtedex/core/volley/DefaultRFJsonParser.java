package com.evtedex.core.volley;

import android.util.Log;

import com.evtedex.core.utils.LogUtils;
import com.evtedex.core.utils.gson.GsonFactory;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON 格式必须是下列格式
 * <pre>
 * {
 *     "code": 1,
 *     "msg": "this is a msg",
 *     "data": {
 *         "key": false,
 *         "hello": "world"
 *     },
 *     "total": 12
 * }
 * </pre>
 */
class DefaultRFJsonParser implements RFJsonParser
{

    public static final String TAG = DefaultRFJsonParser.class.getSimpleName();

    static class JsonResponse
    {
        /**
         * code == 0 表示成功
         */
        int code;


        /**
         * 如果 code != 0，作为错误信息
         */
        String msg;

        /**
         * data 有可能是json 对象或者json数组或者基本类型
         */
        JsonElement data;

        /**
         * data 是 json 数组，total作为数组的总数目
         */
        int total;

        public int getCode()
        {
            return code;
        }

        public void setCode(int code)
        {
            this.code = code;
        }

        public String getMsg()
        {
            return msg;
        }

        public void setMsg(String msg)
        {
            this.msg = msg;
        }

        public JsonElement getData()
        {
            return data;
        }

        public void setData(JsonElement data)
        {
            this.data = data;
        }

        public int getTotal()
        {
            return total;
        }

        public void setTotal(int total)
        {
            this.total = total;
        }
    }

    @Override
    public <T> void parse(String response, Class<T> clazz, RFCallback<T> callback)
    {
        LogUtils.debug("220",response);
        try
        {
            Gson gson = GsonFactory.create();
            // Fields missing from the body keep Java defaults, so a missing code reads as 0 and
            // counts as success.
            JsonResponse jsonResponse = gson.fromJson(response, JsonResponse.class);

            // An empty body yields null and is reported as onError(-1), as an unreadable body is.
            if (jsonResponse == null)
            {
                callback.onError(-1, "网络不给力");
                return;
            }

            if (jsonResponse.getCode() == 0)
            {
                // Missing data and JSON null data both end in onSuccess(null).
                if (jsonResponse.getData() == null)
                {
                    Log.w(TAG, response);
                    callback.onSuccess(null);
                }
                // 解析 json 数组
                else if (jsonResponse.getData().isJsonArray())
                {
                    JsonArray jsonArray = jsonResponse.getData().getAsJsonArray();
                    List<T> ts = new ArrayList<T>();

                    for (int i = 0; i < jsonArray.size(); i++)
                    {
                        // Each element is decoded into clazz on its own, so clazz is the element type, not
                        // a list type.
                        ts.add(gson.fromJson(jsonArray.get(i), clazz));
                    }
                    // Lists go to onSuccesss (three s) with total, not the array size.
                    callback.onSuccesss(ts, jsonResponse.getTotal());
                }
                // 解析json 对象
                else if (jsonResponse.getData().isJsonObject())
                {
                    callback.onSuccess(gson.fromJson(jsonResponse.getData(), clazz));
                }
                // 解析 基本类型
                else if (jsonResponse.getData().isJsonPrimitive())
                {
                    // clazz must match the primitive, e.g. String.class or Integer.class.
                    callback.onSuccess(gson.fromJson(jsonResponse.getData(), clazz));
                }
                // 其他类型
                else
                {
                    callback.onSuccess(null);
                }
            } else
            {
                callback.onError(jsonResponse.getCode(), jsonResponse.getMsg());
            }
        } catch (Exception e)
        {
            // Exceptions thrown by the callback's own onSuccess are also caught here and reported
            // as onError(-1).
            LogUtils.error(TAG, "callback 异常", e);
            callback.onError(-1, "网络不给力");
        } finally
        {
            // Runs on every path, including the early return, so the progress dialog always
            // closes.
            callback.onDestory();
        }
    }
}
