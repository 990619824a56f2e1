/*
 * Holds two string values, rEENum and rENNum, read from a JSON object by fromJson. fromJson
 * returns null for a null object and otherwise takes each value from the key of the same name via
 * FormatUtils.optStringOrEmpty.
 */
package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import org.json.JSONObject;

public class RedEvenlopeDeposit {
	private String rEENum;
	private String rENNum;

	public static RedEvenlopeDeposit fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		RedEvenlopeDeposit rDeposit = new RedEvenlopeDeposit();
		rDeposit.setrEENum(FormatUtils.optStringOrEmpty(json, "rEENum"));
		rDeposit.setrENNum(FormatUtils.optStringOrEmpty(json, "rENNum"));
		return rDeposit;
	}

	public String getrEENum() {
		return rEENum;
	}

	public void setrEENum(String rEENum) {
		this.rEENum = rEENum;
	}

	public String getrENNum() {
		return rENNum;
	}

	public void setrENNum(String rENNum) {
		this.rENNum = rENNum;
	}

}
