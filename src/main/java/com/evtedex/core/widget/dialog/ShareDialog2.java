/*
 * Bottom panel with a share button and a cancel button. The share button closes the panel and
 * opens the system chooser with a text/plain ACTION_SEND intent. The intent's subject and text
 * come from getShareSubject() and getShareText(), which subclasses override. The hooks are called
 * inside the click handler, not in the constructor, so a subclass's fields assigned after super()
 * are ready by then.
 */
package com.evtedex.core.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evtedex.core.R;

/**
 * Bottom panel to share the app with friends through the apps on the device that share text
 * (the system chooser), or to cancel.
 */
public class ShareDialog2 extends Dialog {

    public ShareDialog2(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.share_to_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before the chooser opens, so the panel is gone when the user comes back.
                dismiss();
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, getShareSubject());
                send.putExtra(Intent.EXTRA_TEXT, getShareText());
                // createChooser shows the list every time, titled "分享到", instead of reusing a
                // default app.
                getContext().startActivity(Intent.createChooser(send, "分享到"));
            }
        });
        findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The default subject is the app's name.
     */
    protected String getShareSubject() {
        return getContext().getString(R.string.app_name);
    }

    /** The app's name and its page in the app market. */
    protected String getShareText() {
        // Gives "推荐你使用" + the app name + "：" + a market link built from this package's name.
        return "推荐你使用" + getContext().getString(R.string.app_name) + "："
                + "market://details?id=" + getContext().getPackageName();
    }
}
