/*
 * A plain data holder for one reward coupon record. Each of its twenty fields has a getter and
 * setter that store or return the value with no checks. toString joins all twenty fields into one
 * readable line.
 */
package com.evtedex.core.mode;

public class RewardDetails {

	private int batchNo;
	/**
	 * The four time fields are boxed Long, so they stay null until set and toString prints "null"
	 * for them. The int and float fields start at 0 instead.
	 */
	private Long beginTime;
	private String couponName;
	private String couponNo;
	private String couponType;
	private Long createTime;
	private Long endTime;
	/**
	 * The prices and raiseRate are float, so a value such as 0.1 is stored only approximately, and
	 * sums of many of them can drift by small fractions.
	 */
	private float experiencePrice;
	private float incomePrice;
	private int interestCycle;
	/**
	 * isCommon and isvalid keep their flags as strings, and nothing in this class checks or
	 * normalises what they contain.
	 */
	private String isCommon;
	private String isvalid;
	private int principal;
	private float raiseRate;
	private String remark;
	private int status;
	private Long updateTime;
	private String userCouponId;
	private String userId;
	/**
	 * redPaketSource is an int, so an unset value reads as 0, not as missing.
	 */
	private int redPaketSource;


	public void setBatchNo(int batchNo) {
		this.batchNo = batchNo;
	}

	public int getBatchNo() {
		return batchNo;
	}

	public void setBeginTime(Long beginTime) {
		this.beginTime = beginTime;
	}

	public Long getBeginTime() {
		return beginTime;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponNo(String couponNo) {
		this.couponNo = couponNo;
	}

	public String getCouponNo() {
		return couponNo;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public Long getEndTime() {
		return endTime;
	}

	public void setExperiencePrice(float experiencePrice) {
		this.experiencePrice = experiencePrice;
	}

	public float getExperiencePrice() {
		return experiencePrice;
	}

	public void setIncomePrice(float incomePrice) {
		this.incomePrice = incomePrice;
	}

	public float getIncomePrice() {
		return incomePrice;
	}

	public void setInterestCycle(int interestCycle) {
		this.interestCycle = interestCycle;
	}

	public int getInterestCycle() {
		return interestCycle;
	}

	public void setIsCommon(String isCommon) {
		this.isCommon = isCommon;
	}

	public String getIsCommon() {
		return isCommon;
	}

	public void setIsvalid(String isvalid) {
		this.isvalid = isvalid;
	}

	public String getIsvalid() {
		return isvalid;
	}

	public void setPrincipal(int principal) {
		this.principal = principal;
	}

	public int getPrincipal() {
		return principal;
	}

	public void setRaiseRate(float raiseRate) {
		this.raiseRate = raiseRate;
	}

	public float getRaiseRate() {
		return raiseRate;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public void setUserCouponId(String userCouponId) {
		this.userCouponId = userCouponId;
	}

	public String getUserCouponId() {
		return userCouponId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * This pair lists the getter before the setter, unlike the other fields. The behaviour is the
	 * same plain read and write.
	 */
	public int getRedPaketSource() {
		return redPaketSource;
	}

	public void setRedPaketSource(int redPaketSource) {
		this.redPaketSource = redPaketSource;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes. redPaketSource is quoted the same way
		// although it is an int, so a value of 3 prints as redPaketSource='3'.
		return "RewardDetails{" +
				"batchNo=" + batchNo +
				", beginTime=" + beginTime +
				", couponName='" + couponName + '\'' +
				", couponNo='" + couponNo + '\'' +
				", couponType='" + couponType + '\'' +
				", createTime=" + createTime +
				", endTime=" + endTime +
				", experiencePrice=" + experiencePrice +
				", incomePrice=" + incomePrice +
				", interestCycle=" + interestCycle +
				", isCommon='" + isCommon + '\'' +
				", isvalid='" + isvalid + '\'' +
				", principal=" + principal +
				", raiseRate=" + raiseRate +
				", remark='" + remark + '\'' +
				", status=" + status +
				", updateTime=" + updateTime +
				", userCouponId='" + userCouponId + '\'' +
				", userId='" + userId + '\'' +
				", redPaketSource='" + redPaketSource + '\'' +
				'}';
	}
}
