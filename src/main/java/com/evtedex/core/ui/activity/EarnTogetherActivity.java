/*
 * Shows a web page through WebBrowserActivity, with the current user's id in the page URL, and
 * lets the page ask for sharing through a JS bridge handler. A share request opens a bottom share
 * dialog when a user is signed in; otherwise it starts login with request code 50000. When that
 * login returns OK, the URL is rebuilt with the new user's id and the page is loaded again.
 */
package com.evtedex.core.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evtedex.core.R;
import com.evtedex.core.bean.UserInfo;
import com.evtedex.core.config.UserSession;
import com.evtedex.core.widget.dialog.ShareDialog2;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class EarnTogetherActivity extends WebBrowserActivity {
    @Override
    public void loadIntentExtras() {
        super.loadIntentExtras();
        UserInfo loginInfo = UserSession.getCurrentUser();
        // With no signed-in user, userId is empty and the URL ends in "userId=".
        String userId = loginInfo != null ? loginInfo.getUserId() : "";
        setUrl("https://qa2-weixin.example/w/pages/makeMoneyTogether.html?channel=app&userId=" + userId);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 50000 has to match the request code that shareOrLogin passes when it starts login.
        if (requestCode == 50000 && resultCode == RESULT_OK) {
            reloadWithUser();
        }
    }

    @Override
    protected void registerBridgeHandlers() {
        //注册分享
        webView.registerHandler("shareActivity", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                shareOrLogin();
            }
        });
    }

    @Override
    protected void shareOrLogin() {
        if(UserSession.getCurrentUser() != null){
            Dialog shareDialog = createShareDialog();
            shareDialog.show();
        }else{
            // onActivityResult reloads the page with the user once the login returns OK.
            startActivityForResult(new Intent(this, LoginRegisterActivity.class), 50000);
        }
    }

    /**
     * Zero decor padding, bottom gravity and MATCH_PARENT width make the dialog a full-width strip
     * along the bottom edge, only as tall as its content.
     */
    private Dialog createShareDialog() {
        Dialog dialog = new ShareDialog2(this, R.style.YesOrNoDialog);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dialog;
    }

    private void reloadWithUser(){
        UserInfo loginInfo = UserSession.getCurrentUser();
        // If login returned OK but the session still has no user, the page is not reloaded.
        if(loginInfo != null){
            String userId = loginInfo.getUserId();
            setUrl("https://qa2-weixin.example/w/pages/makeMoneyTogether.html?channel=app&userId=" + userId);
            loadData();
        }

    }
}
