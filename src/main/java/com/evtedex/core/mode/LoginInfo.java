/*
 * Login or registration result that bundles the user identity strings with the session token; the
 * fields have getters only, no setters.
 */
package com.evtedex.core.mode;

/**
 * 类描述：登录/注册返回的用户信息和token
 */
public class LoginInfo {
    private String userId;
    private String userAccount;
    private String userName;
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
