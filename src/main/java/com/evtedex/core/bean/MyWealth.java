/*
 * Summarizes a user's wealth figures as strings: accumulated wealth, yesterday's earnings, and
 * expected, current and total revenue. It also keeps a list of repayment plans. fromJson fills the
 * figures from keys of the same names and hands the repayList array to fromJsonArray, which turns
 * each element into a RepayPlan through RepayPlan.fromJson.
 */
package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyWealth implements Serializable {
	private static final long serialVersionUID = 7516117899608418719L;
	/**
	 * 累计理财
	 */
	private String accumulatedWealth;
	/**
	 * 昨日收益
	 */
	private String yesDayEarn;
	/**
	 * 预计收益
	 */
	private String expectRevenue;
	/**
	 * 待计息本金
	 */
	private String nowRevenue;
	/**
	 * 累计收益
	 */
	private String totalRevenue;

	/**
	 * Filled from the JSON key repayList, not repayPlans. It is null when that key is absent or is
	 * not an array.
	 */
	private List<RepayPlan> repayPlans;

	/**
	 * 
	 * @param json
	 * @return a bean by parsing the given json
	 */
	public static MyWealth fromJson(JSONObject json) {
		// A null json yields null; otherwise all six fields are set.
		MyWealth bean = null;
		if (null != json) {
			bean = new MyWealth();
			bean.setAccumulatedWealth(FormatUtils.optStringOrEmpty(json, "accumulatedWealth"));
			bean.setYesDayEarn(FormatUtils.optStringOrEmpty(json, "yesDayEarn"));
			bean.setExpectRevenue(FormatUtils.optStringOrEmpty(json, "expectRevenue"));
			bean.setNowRevenue(FormatUtils.optStringOrEmpty(json, "nowRevenue"));
			bean.setTotalRevenue(FormatUtils.optStringOrEmpty(json, "totalRevenue"));
			bean.setRepayPlans(MyWealth.fromJsonArray(json.optJSONArray("repayList")));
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
	public static List<RepayPlan> fromJsonArray(JSONArray jsonArray) {
		// A null array gives null, and an empty array gives an empty list. Entries for which
		// RepayPlan.fromJson returns null are left out, so an array of three elements can yield
		// fewer than three plans.
		List<RepayPlan> beans = null;
		if (null != jsonArray) {
			int count = jsonArray.length();
			beans = new ArrayList<RepayPlan>(count);
			RepayPlan bean = null;
			for (int i = 0; i < count; ++i) {
				bean = RepayPlan.fromJson(jsonArray.optJSONObject(i));
				if (null != bean) {
					beans.add(bean);
				}
			}
		}
		return beans;
	}

	public String getAccumulatedWealth() {
		return accumulatedWealth;
	}

	public void setAccumulatedWealth(String accumulatedWealth) {
		this.accumulatedWealth = accumulatedWealth;
	}

	public String getYesDayEarn() {
		return yesDayEarn;
	}

	public void setYesDayEarn(String yesDayEarn) {
		this.yesDayEarn = yesDayEarn;
	}

	public String getExpectRevenue() {
		return expectRevenue;
	}

	public void setExpectRevenue(String expectRevenue) {
		this.expectRevenue = expectRevenue;
	}

	public String getNowRevenue() {
		return nowRevenue;
	}

	public void setNowRevenue(String nowRevenue) {
		this.nowRevenue = nowRevenue;
	}

	/**
	 * Returns the stored list itself, which may be null.
	 */
	public List<RepayPlan> getRepayPlans() {
		return repayPlans;
	}

	public void setRepayPlans(List<RepayPlan> repayPlans) {
		this.repayPlans = repayPlans;
	}

	public String getTotalRevenue() {
		return totalRevenue;
	}

	public void setTotalRevenue(String totalRevenue) {
		this.totalRevenue = totalRevenue;
	}

}
