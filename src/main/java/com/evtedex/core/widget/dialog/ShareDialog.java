/*
 * Shares the title, content and link of a ShareInfo through the ShareDialog2 panel by overriding
 * its subject and text hooks. These hooks run only when the share button is tapped, so shareInfo,
 * which is set after super(), is already in place.
 */
package com.evtedex.core.widget.dialog;

import android.content.Context;

import com.evtedex.core.mode.ShareInfo;

/**
 * Shares what a web page handed over (title, text and link) instead of the app itself.
 */
public class ShareDialog extends ShareDialog2 {

    private ShareInfo shareInfo;

    public ShareDialog(Context context, ShareInfo shareInfo, int themeResId) {
        super(context, themeResId);
        this.shareInfo = shareInfo;
    }

    @Override
    protected String getShareSubject() {
        // The title is passed as is, even when it is null.
        return shareInfo.getTitle();
    }

    @Override
    protected String getShareText() {
        StringBuilder text = new StringBuilder();
        // Every part that is not null ends with a newline.
        if (shareInfo.getTitle() != null) {
            text.append(shareInfo.getTitle()).append('\n');
        }
        if (shareInfo.getContent() != null) {
            text.append(shareInfo.getContent()).append('\n');
        }
        if (shareInfo.getUrl() != null) {
            text.append(shareInfo.getUrl());
        }
        // trim() drops the trailing newline left when the link is missing: a title "A" with no
        // content and no link gives "A"; all three null give "".
        return text.toString().trim();
    }
}
