/*
 * Holds the number of unread activities for one activity type, read from a JSON object by
 * fromJson. Instances can be written with Java object streams.
 */
package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class CountReadUserActivity implements Serializable {
	private static final long serialVersionUID = 8574546039656763271L;
	//查询未读的活动:统计查询未读的活动返回对象
	private String activityType;
	/**
	 * Kept as a string, so a caller needing a number must parse it and handle an empty or
	 * non-numeric value.
	 */
	private String totalCount; //总数
     /**
      * Returns null for null input. Otherwise both fields are set from their same-named keys
      * through FormatUtils.optStringOrEmpty.
      */
     public static CountReadUserActivity fromJson(JSONObject json) {
    	if (json == null) return null;
    	
    	CountReadUserActivity info = new CountReadUserActivity();
    	info.setActivityType(FormatUtils.optStringOrEmpty(json, "activityType"));
    	info.setTotalCount(FormatUtils.optStringOrEmpty(json, "totalCount"));
    	return info;
    }
	public String getActivityType() {
		return activityType;
	}
	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	} 
	
}
