/*
 * Title, content and URL of a share request, readable only through getters since there are no
 * setters.
 */
package com.evtedex.core.mode;

/**
 * 类描述：H5页面传来的分享数据(Gson解析)，交给ShareDialog
 */
public class ShareInfo {
    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
