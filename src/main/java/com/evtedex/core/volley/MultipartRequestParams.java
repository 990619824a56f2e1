/*
 * Holds text and file fields for a multipart body in insertion order. A repeated key replaces its
 * value but keeps its first position. The package-private getters let the request write all text
 * fields before any files.
 */
package com.evtedex.core.volley;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * multipart/form-data 请求的文本参数和文件参数
 */
public class MultipartRequestParams
{
    private final Map<String, String> stringParams = new LinkedHashMap<String, String>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public void put(String key, String value)
    {
        stringParams.put(key, value);
    }

    public void put(String key, File file)
    {
        fileParams.put(key, file);
    }

    Map<String, String> getStringParams()
    {
        return stringParams;
    }

    Map<String, File> getFileParams()
    {
        return fileParams;
    }
}
