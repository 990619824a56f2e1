/*
 * Describes one activity entry belonging to a user, built from a JSON object by fromJson. Most
 * fields are copied as strings under keys that match their names. Status is the only numeric
 * field: it is parsed to an int, and -1 means absent or unparseable. The rules list is built from
 * a nested array by fromJsonArray, through ActItem.fromJson. The bean is Serializable, so the
 * ActItem elements in rules must also be serializable when an instance is written out.
 */
package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyActItem implements Serializable {
	private static final long serialVersionUID = 8574546039656763271L;

	/**
	 * 状态
	 */
	private int status = -1;
	/**
	 * 用户活动ID
	 */
	private String userActivityId;
	/**
	 * 是否为用户邀请
	 */
	private String isInvite;
	/**
	 * 活动扩展类型
	 */
	private String activityExtType;
	/**
	 * 领取日期
	 */
	private String createDate;
	/**
	 * 开始日期
	 */
	private String beginDate;
	/**
	 * 结束日期
	 */
	private String endDate;
	/**
	 * 使用日期
	 */
	private String activityDate;
	/**
	 * 本金
	 */
	private String principal;
	/**
	 * 收益金额
	 */
	private String IncomeAmount;
	/**
	 * 计息周期
	 */
	private String interestCycle;
	/**
	 * 利率
	 */
	private String interestRate;
	/**
	 * 邀请人
	 */
	private String sourceUser;
	/**
	 * 姓名
	 */
	private String accountName;
	/**
	 * 账号
	 */
	private String accountNo;
	/**
	 * 活动类型
	 */
	private String activityType;
	/**
	 * 活动id
	 */
	private String activityId;
	/**
	 * 描述
	 */
	private String sourceDesc;
	/**
	 * 已使用描述
	 */
	private String usedDesc;
	/**
	 * 活动扩展类型名称
	 */
	private String activityExtTypeName;
	/**
	 * 加息值
	 */
	private String raiseRate;
	/**
	 * 活动说明
	 */
	private List<ActItem> rules;
	/**
	 * 状态描述
	 */
	private String statusName;
	/**
	 * 是否有效
	 */
	private String activeFlag;

	/**
	 * 
	 * @param json
	 * @return a bean by parsing the given json
	 */
	public static MyActItem fromJson(JSONObject json) {
		// A null json gives a null bean. Otherwise every field below is set, including status,
		// which is always assigned here rather than left to the field initializer.
		MyActItem bean = null;
		if (null != json) {
			bean = new MyActItem();
			// The -1 default survives whenever parsing fails. A status of "2" becomes 2, while
			// text such as "done", or a value beyond int range such as "3000000000", throws
			// NumberFormatException and leaves -1.
			int status = -1;
			try {
				status = Integer.parseInt(FormatUtils.optStringOrEmpty(json, "status"));
			} catch (NumberFormatException e) {
			}
			bean.setStatus(status);
			bean.setUserActivityId(FormatUtils.optStringOrEmpty(json, "userActivityId"));
			bean.setIsInvite(FormatUtils.optStringOrEmpty(json, "isInvite"));
			bean.setActivityExtType(FormatUtils.optStringOrEmpty(json, "activityExtType"));
			bean.setCreateDate(FormatUtils.optStringOrEmpty(json, "createDate"));
			bean.setBeginDate(FormatUtils.optStringOrEmpty(json, "beginDate"));
			bean.setEndDate(FormatUtils.optStringOrEmpty(json, "endDate"));
			bean.setActivityDate(FormatUtils.optStringOrEmpty(json, "activityDate"));
			bean.setPrincipal(FormatUtils.optStringOrEmpty(json, "principal"));
			// The JSON key is lowercase incomeAmount, while the backing field is named
			// IncomeAmount. The getter and setter bridge the two names.
			bean.setIncomeAmount(FormatUtils.optStringOrEmpty(json, "incomeAmount"));
			bean.setInterestCycle(FormatUtils.optStringOrEmpty(json, "interestCycle"));
			bean.setInterestRate(FormatUtils.optStringOrEmpty(json, "interestRate"));
			bean.setSourceUser(FormatUtils.optStringOrEmpty(json, "sourceUser"));
			bean.setAccountName(FormatUtils.optStringOrEmpty(json, "accountName"));
			bean.setAccountNo(FormatUtils.optStringOrEmpty(json, "accountNo"));
			bean.setActivityType(FormatUtils.optStringOrEmpty(json, "activityType"));
			bean.setActivityId(FormatUtils.optStringOrEmpty(json, "activityId"));
			bean.setSourceDesc(FormatUtils.optStringOrEmpty(json, "sourceDesc"));
			bean.setUsedDesc(FormatUtils.optStringOrEmpty(json, "usedDesc"));
			bean.setActivityExtTypeName(FormatUtils.optStringOrEmpty(json, "activityExtTypeName"));
			bean.setRaiseRate(FormatUtils.optStringOrEmpty(json, "raiseRate"));
			// optJSONArray yields null when activityItemList is missing or is not an array, and
			// fromJsonArray passes that null through, so rules can be null rather than an empty
			// list.
			bean.setRules(fromJsonArray(json.optJSONArray("activityItemList")));
			bean.setStatusName(FormatUtils.optStringOrEmpty(json, "statusName"));
			bean.setActiveFlag(FormatUtils.optStringOrEmpty(json, "activeFlag"));
		}
		return bean;
	}

	/**
	 * 
	 * @param jsonArray
	 * @return a {@link java.util.List} by parsing the given jsonArray. In
	 *         details, each json in the given array is itself parsed into a bean
	 *         according to bean's fromJson(JSONObject), and the resultant beans are
	 *         collected into a list.
	 */
	public static List<ActItem> fromJsonArray(JSONArray jsonArray) {
		// Returns null for a null array but an empty list for an empty one, so callers can tell an
		// absent array from one with no entries.
		List<ActItem> beans = null;
		if (null != jsonArray) {
			int count = jsonArray.length();
			// The capacity uses the array length as an upper bound. Entries whose ActItem.fromJson
			// result is null are skipped, so the list can end up shorter than the array.
			beans = new ArrayList<ActItem>(count);
			ActItem bean = null;
			for (int i = 0; i < count; ++i) {
				// optJSONObject returns null for an element that is not a JSON object, such as a
				// number, and ActItem.fromJson receives that null for such positions.
				bean = ActItem.fromJson(jsonArray.optJSONObject(i));
				if (null != bean) {
					beans.add(bean);
				}
			}
		}
		return beans;
	}

	public String getActiveFlag() {
		return activeFlag;
	}

	public void setActiveFlag(String activeFlag) {
		this.activeFlag = activeFlag;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getIncomeAmount() {
		return IncomeAmount;
	}

	/**
	 * Assigns the capitalized field directly; the lowercase parameter name keeps it distinct
	 * without needing this.
	 */
	public void setIncomeAmount(String incomeAmount) {
		IncomeAmount = incomeAmount;
	}

	/**
	 * A static accessor for the serialization constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Holds -1 both for a bean made with the no-arg constructor and for one whose JSON status was
	 * missing or non-numeric.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUserActivityId() {
		return userActivityId;
	}

	public void setUserActivityId(String userActivityId) {
		this.userActivityId = userActivityId;
	}

	public String getIsInvite() {
		return isInvite;
	}

	public void setIsInvite(String isInvite) {
		this.isInvite = isInvite;
	}

	public String getActivityExtType() {
		return activityExtType;
	}

	public void setActivityExtType(String activityExtType) {
		this.activityExtType = activityExtType;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getActivityDate() {
		return activityDate;
	}

	public void setActivityDate(String activityDate) {
		this.activityDate = activityDate;
	}

	public String getPrincipal() {
		return principal;
	}

	public void setPrincipal(String principal) {
		this.principal = principal;
	}

	public String getInterestCycle() {
		return interestCycle;
	}

	public void setInterestCycle(String interestCycle) {
		this.interestCycle = interestCycle;
	}

	public String getInterestRate() {
		return interestRate;
	}

	public void setInterestRate(String interestRate) {
		this.interestRate = interestRate;
	}

	public String getSourceUser() {
		return sourceUser;
	}

	public void setSourceUser(String sourceUser) {
		this.sourceUser = sourceUser;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getSourceDesc() {
		return sourceDesc;
	}

	public void setSourceDesc(String sourceDesc) {
		this.sourceDesc = sourceDesc;
	}

	public String getUsedDesc() {
		return usedDesc;
	}

	public void setUsedDesc(String usedDesc) {
		this.usedDesc = usedDesc;
	}

	public String getActivityExtTypeName() {
		return activityExtTypeName;
	}

	public void setActivityExtTypeName(String activityExtTypeName) {
		this.activityExtTypeName = activityExtTypeName;
	}

	public String getRaiseRate() {
		return raiseRate;
	}

	public void setRaiseRate(String raiseRate) {
		this.raiseRate = raiseRate;
	}

	/**
	 * May return null when the source JSON had no activityItemList array. The stored list itself
	 * is returned, so changes made through it alter this bean's rules.
	 */
	public List<ActItem> getRules() {
		return rules;
	}

	public void setRules(List<ActItem> rules) {
		this.rules = rules;
	}

}
