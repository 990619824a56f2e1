/*
 * Volley POST request whose body is built in memory as multipart/form-data from a
 * MultipartRequestParams. doRequest reports the start to the callback and queues the request on
 * the application's shared queue. Volley then calls getBodyContentType and getBody, and the
 * response text is handed to the callback. The callback also receives errors, because it is passed
 * to Request as the error listener.
 */
package com.evtedex.core.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.evtedex.core.RFApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 以 multipart/form-data 上传文本参数和文件的POST请求
 */
public class RFMultipartRequest extends Request<String> implements RFRequest
{
    /**
     * Fixed once per process when the class loads, so every instance uses the same boundary; the
     * header and the body must agree on it.
     */
    private static final String BOUNDARY = "----RFMultipartBoundary" + System.currentTimeMillis();
    private static final String LINE_END = "\r\n";

    private final MultipartRequestParams multipartParams;
    private final RFCallback<String> callback;

    public RFMultipartRequest(String url, MultipartRequestParams params, RFCallback<String> callback)
    {
        super(Method.POST, url, callback);
        this.multipartParams = params;
        this.callback = callback;
    }

    @Override
    public RFMultipartRequest doRequest()
    {
        // Without a callback nothing is queued and onStart is not called; the request is only
        // returned.
        if (this.callback != null)
        {
            this.callback.onStart(this);
            RFApplication.getInstance().getRequestQueue().add(this);
        }
        return this;
    }

    @Override
    public void cancelRequests(String tag)
    {
        // Cancels every request with that tag in the shared queue, not only this one.
        RFApplication.getInstance().getRequestQueue().cancelAll(tag);
    }

    @Override
    public void setParams(Map<String, String> params)
    {
        if (params == null)
        {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet())
        {
            // Plain params become text fields; an existing key is overwritten.
            multipartParams.put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public String getBodyContentType()
    {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() throws AuthFailureError
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            // Each part is a boundary line, its headers, a blank line and the content, closed with
            // CRLF; all text parts come before the file parts.
            for (Map.Entry<String, String> entry : multipartParams.getStringParams().entrySet())
            {
                write(out, "--" + BOUNDARY + LINE_END);
                write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                write(out, "Content-Type: text/plain; charset=" + DefaultRFRequest.PROTOCOL_CHARSET + LINE_END + LINE_END);
                write(out, entry.getValue() + LINE_END);
            }
            for (Map.Entry<String, File> entry : multipartParams.getFileParams().entrySet())
            {
                File file = entry.getValue();
                write(out, "--" + BOUNDARY + LINE_END);
                write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"" + LINE_END);
                write(out, "Content-Type: application/octet-stream" + LINE_END + LINE_END);
                // Whole files are copied into the in-memory body; a missing or unreadable file
                // raises an IOException that is caught below.
                InputStream in = new FileInputStream(file);
                try
                {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1)
                    {
                        out.write(buffer, 0, len);
                    }
                } finally
                {
                    in.close();
                }
                write(out, LINE_END);
            }
            // The closing boundary carries a trailing "--" to mark the end of the body.
            write(out, "--" + BOUNDARY + "--" + LINE_END);
        } catch (IOException e)
        {
            // The getBody override can throw only AuthFailureError as a checked exception, so read
            // failures are wrapped in it.
            throw new AuthFailureError("上传文件读取失败", e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException
    {
        out.write(text.getBytes(DefaultRFRequest.PROTOCOL_CHARSET));
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response)
    {
        String parsed;
        try
        {
            // The charset comes from the Content-Type header; if it is unsupported, the platform
            // default charset decodes the bytes.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e)
        {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response)
    {
        this.callback.onResponse(response);
    }
}
