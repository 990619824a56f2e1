/*
 * Holds one activity's investment figures (term, yearly rate, expected income, principal and
 * activity id) as text, filled from a JSON object by fromJson. Values stay exactly as received, so
 * any number parsing is left to the caller.
 */
package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The class is Serializable, so Java object streams can write it whole. Changing serialVersionUID
 * makes copies serialized earlier fail to read back with an InvalidClassException.
 */
public class ActItem implements Serializable {
	private static final long serialVersionUID = 3531545032772174733L;
	private String interestCycle;//投资期限
    private String interestRate;//年化利率
    private String incomeAmount;//总投资预期收益
    private String principal;//累计投资
    private String activityId;//活动ID
    /**
     * Returns null for a null object rather than an empty item, so callers must check the result.
     * Otherwise each of the five fields is set from the key with the same name through
     * FormatUtils.optStringOrEmpty.
     */
    public static ActItem fromJson(JSONObject json) {
    	if (json == null) return null;
    	
    	ActItem info = new ActItem();
    	info.setInterestCycle(FormatUtils.optStringOrEmpty(json, "interestCycle"));
    	info.setInterestRate(FormatUtils.optStringOrEmpty(json, "interestRate"));
    	info.setIncomeAmount(FormatUtils.optStringOrEmpty(json, "incomeAmount"));
    	info.setPrincipal(FormatUtils.optStringOrEmpty(json, "principal"));
    	info.setActivityId(FormatUtils.optStringOrEmpty(json, "activityId"));
   	return info;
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

	public String getIncomeAmount() {
		return incomeAmount;
	}

	public void setIncomeAmount(String incomeAmount) {
		this.incomeAmount = incomeAmount;
	}

	public String getPrincipal() {
		return principal;
	}

	public void setPrincipal(String principal) {
		this.principal = principal;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
    
    
}
