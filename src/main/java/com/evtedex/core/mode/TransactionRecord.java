/*
 * A data holder for one account transaction: its amount, business code and display name, creation
 * time, operator id, status code and status description. Setters store values as given, and
 * toString prints every field except statDiscribe.
 */
package com.evtedex.core.mode;

public class TransactionRecord {
	/**
	 * The amount is a double, so decimal amounts such as 0.1 are held only approximately.
	 */
	private double amt;
	private String busCode;
	private String busCodeShowName;
	/**
	 * createTime is boxed and stays null until set.
	 */
	private Long createTime;
	private String operateId;
	private int status;
	private String statDiscribe;
	
	public void setAmt(double amt) {
		this.amt = amt;
	}
	public double getAmt() {
		return amt;
	}
	
	public void setBusCode(String busCode) {
		this.busCode = busCode;
	}
	public String getBusCode() {
		return busCode;
	}
	
	public void setBusCodeShowName(String busCodeShowName) {
		this.busCodeShowName = busCodeShowName;
	}
	public String getBusCodeShowName() {
		return busCodeShowName;
	}
	
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}
	public Long getCreateTime() {
		return createTime;
	}
	
	public void setOperateId(String operateId) {
		this.operateId = operateId;
	}
	public String getOperateId() {
		return operateId;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	public int getStatus() {
		return status;
	}
	public String getStatDiscribe() {
		return statDiscribe;
	}
	public void setStatDiscribe(String statDiscribe) {
		this.statDiscribe = statDiscribe;
	}
	@Override
	public String toString() {
		// statDiscribe is not part of this text, so two records that differ only in that field
		// print the same.
		return "TransactionRecord{" +
				"amt=" + amt +
				", busCode='" + busCode + '\'' +
				", busCodeShowName='" + busCodeShowName + '\'' +
				", createTime=" + createTime +
				", operateId='" + operateId + '\'' +
				", status=" + status +
				'}';
	}
}
