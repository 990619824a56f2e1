/*
 * Static helpers that open a fresh RFDatabase on every call. saveUser clears the login flag of
 * every other logged-in user before saving, and logout clears the current user's flag.
 * getCurrentUser finds the flagged user and merges in its gesture row, while updateUser writes
 * both the user row and the gesture row.
 */
package com.evtedex.core.config;

import android.text.TextUtils;

import com.evtedex.core.RFApplication;
import com.evtedex.core.bean.UserInfo;
import com.evtedex.core.db.RFDatabase;

/**
 * 当前登录用户，保存在本地数据库(RFDatabase)中：用户表中登录状态为true的用户即当前用户，
 * 手势密码保存在手势表中
 */
public class UserSession {

    private static RFDatabase database() {
        return new RFDatabase(RFApplication.getInstance());
    }

    /**
     * @return 当前登录用户(含手势密码设置)，没有登录用户时为null
     */
    public static UserInfo getCurrentUser() {
        RFDatabase db = database();
        UserInfo current = null;
        // If several rows are flagged, the last one in query order wins, because the loop does not
        // stop at the first match.
        for (UserInfo user : db.queryAllUsers()) {
            if (user.isLoginStatus()) {
                current = user;
            }
        }
        if (current != null && current.getUserId() != null) {
            UserInfo gesture = db.queryGesture(current.getUserId());
            if (gesture != null) {
                current.setGesturePassword(gesture.getGesturePassword());
                current.setSwitchGesturePassword(gesture.isSwitchGesturePassword());
            }
        }
        return current;
    }

    /**
     * 登录或注册后保存用户，该用户成为当前用户，其他用户退出登录
     */
    public static void saveUser(UserInfo user) {
        RFDatabase db = database();
        for (UserInfo other : db.queryAllUsers()) {
            // TextUtils.equals tolerates null IDs; the user being saved keeps its own flag, which
            // the caller must already have set.
            if (other.isLoginStatus() && !TextUtils.equals(other.getUserId(), user.getUserId())) {
                other.setLoginStatus(false);
                db.updateUser(other);
            }
        }
        db.saveUser(user);
    }

    /**
     * 保存当前用户的修改，包括手势密码
     */
    public static void updateUser(UserInfo user) {
        RFDatabase db = database();
        db.saveUser(user);
        db.saveGesture(user);
    }

    /**
     * 注销当前用户，同时清除登录token
     */
    public static void logout() {
        UserInfo current = getCurrentUser();
        if (current != null) {
            current.setLoginStatus(false);
            database().updateUser(current);
        }
        // The token is cleared even when no user was logged in.
        RFApplication.getInstance().setToken("");
    }
}
