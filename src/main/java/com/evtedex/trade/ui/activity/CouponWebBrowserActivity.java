/*
 * Points the inherited web browser at a fixed page whose query carries the current user's id, and
 * answers that page's "shareActivity" bridge call. A bridge call goes to shareOrLogin, which runs
 * the parent's handling first. It then shows a full-width share dialog at the bottom when a user
 * is signed in. Otherwise it falls back to reloadWithUser, which only reloads once a user exists.
 */
package com.evtedex.trade.ui.activity;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evtedex.core.R;
import com.evtedex.core.bean.UserInfo;
import com.evtedex.core.config.UserSession;
import com.evtedex.core.ui.activity.WebBrowserActivity;
import com.evtedex.core.widget.dialog.ShareDialog2;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class CouponWebBrowserActivity extends WebBrowserActivity {

    @Override
    public void loadIntentExtras() {
        super.loadIntentExtras();

        UserInfo userInfo = UserSession.getCurrentUser();

        // With no signed-in user the id is left empty, so the URL ends in "userId=".
        setUrl("https://qa2.webapp.example/w/pages/tipsForAddInterest.html?channel=app&userId=" + (userInfo != null ? userInfo.getUserId() : ""));

    }

    @Override
    protected void registerBridgeHandlers() {
        // The handler name must match the name the page's script calls; the data the page sends is
        // ignored.
        webView.registerHandler("shareActivity", new BridgeHandler() {//跟js约定好 jsbridge

            @Override
            public void handler(String data, CallBackFunction function) {
                shareOrLogin();
            }
        });
    }

    @Override
    protected void shareOrLogin() {
        super.shareOrLogin();

        //1.获取登录信息
        if (UserSession.getCurrentUser() != null) {
            createShareDialog().show();

        } else {
            reloadWithUser();
        }
    }

    /**
     * setUrl alone does not refresh the page; loadData after it does the reload, and both are
     * skipped when there is no user.
     */
    private void reloadWithUser() {
        UserInfo userInfo = UserSession.getCurrentUser();
        if (userInfo == null)
            return;
        setUrl("https://qa2.webapp.example/w/pages/tipsForAddInterest.html?channel=app&userId=" + userInfo.getUserId());

        loadData();
    }

    private Dialog createShareDialog() {

        final ShareDialog2 dialog = new ShareDialog2(this, R.style.YesOrNoDialog);
        Window dialogWindow = dialog.getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width below reach the screen edges.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The edited lp only takes effect once it is written back here.
        dialogWindow.setAttributes(lp);
        return dialog;

    }

}
