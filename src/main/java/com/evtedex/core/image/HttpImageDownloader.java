/*
 * Plugs the app's own HttpClient into Universal Image Loader; only the network case is overridden,
 * so other URI schemes keep the base downloader's handling.
 */
package com.evtedex.core.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.entity.BufferedHttpEntity;

/**
 * 图片加载器的下载器，网络图片通过应用的HttpClient下载
 */
public class HttpImageDownloader extends BaseImageDownloader {

    private final HttpClient httpClient;

    public HttpImageDownloader(Context context, HttpClient httpClient) {
        super(context);
        this.httpClient = httpClient;
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        // The URI is passed unchanged as the GET target.
        HttpGet request = new HttpGet(imageUri);
        HttpResponse response = httpClient.execute(request);
        HttpEntity entity = response.getEntity();
        // BufferedHttpEntity reads a non-repeatable body fully into memory, so the returned stream
        // no longer depends on the open connection.
        BufferedHttpEntity bufferedEntity = new BufferedHttpEntity(entity);
        return bufferedEntity.getContent();
    }
}
