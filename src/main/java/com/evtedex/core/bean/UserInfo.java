/*
 * User profile with two sources. fromJson fills the account, contact, identity and grade strings,
 * plus the novice flag, from JSON keys of the same name. The gesture password, gesture switch and
 * login status are never read from JSON, so they stay null or false after parsing. UserSession
 * sets those local fields from its database tables and treats the user whose login status is true
 * as the current one. Plain getters and setters expose every field without checks.
 */
package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import org.json.JSONObject;

/**
 * 用户信息，由UserSession保存在本地数据库中
 */
public class UserInfo {
	private String userId;
	private String userAccount;
	private String accountType;
	private String userMobile;
	private String userEmail;
	private String nickName;
	private boolean novice;
	private String grade;
	private String userName;
	private String userSex;
	private String userBirthDay;
	private String certiType;
	private String certiCode;
	/**
	 * gesturePassword, loginStatus and switchGesturePassword are local state only: fromJson leaves
	 * them at their defaults, so a freshly parsed user is logged out and has no gesture until a
	 * caller sets them.
	 */
	private String gesturePassword;
	private boolean loginStatus;
	private boolean switchGesturePassword;

	/**
	 * @return a bean by parsing the given json, or null for a null json
	 */
	public static UserInfo fromJson(JSONObject json) {
		UserInfo bean = null;
		if (null != json) {
			bean = new UserInfo();
			// Every string field goes through the same helper, under a key equal to the field
			// name.
			bean.setUserId(FormatUtils.optStringOrEmpty(json, "userId"));
			bean.setUserAccount(FormatUtils.optStringOrEmpty(json, "userAccount"));
			bean.setAccountType(FormatUtils.optStringOrEmpty(json, "accountType"));
			bean.setUserMobile(FormatUtils.optStringOrEmpty(json, "userMobile"));
			bean.setUserEmail(FormatUtils.optStringOrEmpty(json, "userEmail"));
			bean.setNickName(FormatUtils.optStringOrEmpty(json, "nickName"));
			bean.setGrade(FormatUtils.optStringOrEmpty(json, "grade"));
			bean.setUserName(FormatUtils.optStringOrEmpty(json, "userName"));
			bean.setUserSex(FormatUtils.optStringOrEmpty(json, "userSex"));
			bean.setUserBirthDay(FormatUtils.optStringOrEmpty(json, "userBirthDay"));
			bean.setCertiType(FormatUtils.optStringOrEmpty(json, "certiType"));
			bean.setCertiCode(FormatUtils.optStringOrEmpty(json, "certiCode"));
			// org.json optBoolean yields false when the key is missing or cannot be read as a
			// boolean, so novice defaults to false.
			bean.setNovice(json.optBoolean("novice"));
		}
		return bean;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public boolean isNovice() {
		return novice;
	}

	public void setNovice(boolean novice) {
		this.novice = novice;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserSex() {
		return userSex;
	}

	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}

	public String getUserBirthDay() {
		return userBirthDay;
	}

	public void setUserBirthDay(String userBirthDay) {
		this.userBirthDay = userBirthDay;
	}

	public String getCertiType() {
		return certiType;
	}

	public void setCertiType(String certiType) {
		this.certiType = certiType;
	}

	public String getCertiCode() {
		return certiCode;
	}

	public void setCertiCode(String certiCode) {
		this.certiCode = certiCode;
	}

	/**
	 * UserSession.getCurrentUser fills this from the gesture table; it is null for a user just
	 * built by fromJson.
	 */
	public String getGesturePassword() {
		return gesturePassword;
	}

	public void setGesturePassword(String gesturePassword) {
		this.gesturePassword = gesturePassword;
	}

	/**
	 * UserSession.getCurrentUser scans all stored users and keeps the last one for which this
	 * returns true.
	 */
	public boolean isLoginStatus() {
		return loginStatus;
	}

	public void setLoginStatus(boolean loginStatus) {
		this.loginStatus = loginStatus;
	}

	public boolean isSwitchGesturePassword() {
		return switchGesturePassword;
	}

	public void setSwitchGesturePassword(boolean switchGesturePassword) {
		this.switchGesturePassword = switchGesturePassword;
	}
}
