/*
 * Holds the answer of a version check: whether an update exists, whether it is forced, the
 * download URL, the version name and value, a description and a primary key. All fields are plain
 * getters and setters with no checks and no toString.
 */
package com.evtedex.core.mode;

public class UpdateVersionBean {
	private String discribe;
	private String downUrl;
	/**
	 * Both boolean flags default to false, so a bean whose setters were never called reports
	 * neither an update nor a forced one.
	 */
	private boolean forceUpdate;
	private String primaryKey;
	private boolean update;
	private String versionName;
	/**
	 * versionName and versionValue are both strings, and nothing here compares or parses them.
	 */
	private String versionValue;

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public String getDiscribe() {
		return discribe;
	}

	public void setDiscribe(String discribe) {
		this.discribe = discribe;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public String getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionValue() {
		return versionValue;
	}

	public void setVersionValue(String versionValue) {
		this.versionValue = versionValue;
	}

	public boolean isUpdate() {
		return update;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}
}
