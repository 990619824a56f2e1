/*
 * Wraps a login response parsed by BaseResponse and turns its "user" object, when present, into a
 * UserInfo.
 */
package com.evtedex.core.bean;

import org.json.JSONObject;

public class ResponseLogin extends BaseResponse {
	private UserInfo userInfo;

	public ResponseLogin() {

	}

	public ResponseLogin(JSONObject json) {
		super(json);

		JSONObject jsonUserInfo = json.optJSONObject("user");
		// Without a "user" object, userInfo stays null, so getUserInfo returns null.
		if (jsonUserInfo != null) {
			this.setUserInfo(UserInfo.fromJson(jsonUserInfo));
		}
	}

	public static ResponseLogin fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		return new ResponseLogin(json);
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

}
