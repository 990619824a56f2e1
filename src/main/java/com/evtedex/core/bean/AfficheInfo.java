/*
 * Plain mutable holder for one notice: its text and HTML form, several identifiers, a validity
 * flag, the operator, two dates, a title, a type and a short summary. It has no parsing or logic
 * of its own, and nothing checks that the fields agree with each other.
 */
package com.evtedex.core.bean;

public class AfficheInfo {
	private String context;
	private String contextHtml;
	/**
	 * endDate is a primitive int, so it reads 0 when never set. releaseDate is a boxed Long that
	 * stays null until set.
	 */
	private int endDate;
	private String id;
	private String isvalid;
	private String noticeId;
	private String opuser;
	private String primaryKey;
	private Long releaseDate;
	private String title;
	private String type;
	private String shortContent;
	public void setContext(String context){
		this.context = context;
	}
	public String getContext(){
		return this.context;
	}
	public void setContextHtml(String contextHtml){
		this.contextHtml = contextHtml;
	}
	public String getContextHtml(){
		return this.contextHtml;
	}
	public void setEndDate(int endDate){
		this.endDate = endDate;
	}
	public int getEndDate(){
		return this.endDate;
	}
	public void setId(String id){
		this.id = id;
	}
	public String getId(){
		return this.id;
	}
	public void setIsvalid(String isvalid){
		this.isvalid = isvalid;
	}
	public String getIsvalid(){
		return this.isvalid;
	}
	public void setNoticeId(String noticeId){
		this.noticeId = noticeId;
	}
	public String getNoticeId(){
		return this.noticeId;
	}
	public void setOpuser(String opuser){
		this.opuser = opuser;
	}
	public String getOpuser(){
		return this.opuser;
	}
	public void setPrimaryKey(String primaryKey){
		this.primaryKey = primaryKey;
	}
	public String getPrimaryKey(){
		return this.primaryKey;
	}
	/**
	 * null is accepted here and getReleaseDate then returns null. Auto-unboxing that value into a
	 * long throws a NullPointerException, so callers must null-check first.
	 */
	public void setReleaseDate(Long releaseDate){
		this.releaseDate = releaseDate;
	}
	public Long getReleaseDate(){
		return this.releaseDate;
	}
	public void setTitle(String title){
		this.title = title;
	}
	public String getTitle(){
		return this.title;
	}
	public void setType(String type){
		this.type = type;
	}
	public String getType(){
		return this.type;
	}
	public String getShortContent() {
		return shortContent;
	}
	public void setShortContent(String shortContent) {
		this.shortContent = shortContent;
	}
	
}
