/*
 * Represents one enterprise notice: operator, three identifiers, a validity flag, its text and
 * three dates. It is built from a JSON object by fromJson and can be written with Java object
 * streams. Every field, including the dates, is a string copied as received, so formatting or
 * comparing dates is up to the caller. Several field names match AfficheInfo, but the two types
 * share no code, and here releaseDate is text rather than a Long.
 */
package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class EnterpriseNotice implements Serializable {
	/**
	 * Changing this value makes objects serialized earlier fail to deserialize with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 8451816802381481776L;
	private String opUser;// 操作人
    /**
     * noticeId, primaryKey and id are filled from three separate keys, and nothing in this class
     * relates them.
     */
    private String noticeId;//ID
    private String primaryKey;//主键
    private String id;
    private String isvalid;//是否有效
    private String context;//内容
    private String updateDate;//更新时间
    private String releaseDate;//发布时间
    private String createDate;//创建时间
    /**
     * A null object gives null. Otherwise nine independent setters run, one per key of the same
     * name, so their order has no effect on the result.
     */
    public static EnterpriseNotice fromJson(JSONObject json) {
    	if (json == null) return null;
    	EnterpriseNotice info = new EnterpriseNotice();
    	info.setOpUser(FormatUtils.optStringOrEmpty(json, "opUser"));
    	info.setNoticeId(FormatUtils.optStringOrEmpty(json, "noticeId"));
    	info.setPrimaryKey(FormatUtils.optStringOrEmpty(json, "primaryKey"));
    	info.setId(FormatUtils.optStringOrEmpty(json, "id"));
    	info.setIsvalid(FormatUtils.optStringOrEmpty(json, "isvalid"));
    	info.setContext(FormatUtils.optStringOrEmpty(json, "context"));
    	info.setUpdateDate(FormatUtils.optStringOrEmpty(json, "updateDate"));
    	info.setReleaseDate(FormatUtils.optStringOrEmpty(json, "releaseDate"));
    	info.setCreateDate(FormatUtils.optStringOrEmpty(json, "createDate"));
   	return info;
    }
	public String getOpUser() {
		return opUser;
	}
	public void setOpUser(String opUser) {
		this.opUser = opUser;
	}
	public String getNoticeId() {
		return noticeId;
	}
	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}
	public String getPrimaryKey() {
		return primaryKey;
	}
	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIsvalid() {
		return isvalid;
	}
	public void setIsvalid(String isvalid) {
		this.isvalid = isvalid;
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public String getReleaseDate() {
		return releaseDate;
	}
	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
    
}
