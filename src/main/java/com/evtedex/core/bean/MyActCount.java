/*
 * Carries an activity's type and its current and historical usage counts, all kept as strings read
 * from JSON. It implements Serializable, so instances can be written with Java serialization.
 */
package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class MyActCount implements Serializable {
	private static final long serialVersionUID = 8574546039656763271L;

	/**
	 * 活动类型
	 */
	private String activityType;
	/**
	 * 当前可用次数
	 */
	private String currentCount;
	/**
	 * 历史累计次数
	 */
	private String historyCount;

	/**
	 * 
	 * @param json
	 * @return a bean by parsing the given json
	 */
	public static MyActCount fromJson(JSONObject json) {
		// Returns null for a null json. The counts are not converted to numbers, so a caller doing
		// arithmetic must parse currentCount and historyCount itself and handle non-numeric text.
		MyActCount bean = null;
		if (null != json) {
			bean = new MyActCount();
			bean.setActivityType(FormatUtils.optStringOrEmpty(json, "activityType"));
			bean.setCurrentCount(FormatUtils.optStringOrEmpty(json, "currentCount"));
			bean.setHistoryCount(FormatUtils.optStringOrEmpty(json, "historyCount"));
		}
		return bean;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getCurrentCount() {
		return currentCount;
	}

	public void setCurrentCount(String currentCount) {
		this.currentCount = currentCount;
	}

	public String getHistoryCount() {
		return historyCount;
	}

	public void setHistoryCount(String historyCount) {
		this.historyCount = historyCount;
	}

}
