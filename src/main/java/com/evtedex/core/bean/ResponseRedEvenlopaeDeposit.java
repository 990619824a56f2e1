/*
 * Holds a RedEvenlopeDeposit parsed from a nested object of the response. When that nested value
 * is missing or not a JSON object, the field stays null. fromJson returns null for null input.
 */
package com.evtedex.core.bean;

import org.json.JSONObject;

/**
 * 一键提现
 */
public class ResponseRedEvenlopaeDeposit extends BaseResponse {

	private RedEvenlopeDeposit redEvenlopeDeposit;

	public ResponseRedEvenlopaeDeposit(){
		
	}
	
	public ResponseRedEvenlopaeDeposit(JSONObject json) {
		super(json);
		JSONObject cmdJson = json.optJSONObject("");
		if(cmdJson != null)
			setRedEvenlopeDeposit(RedEvenlopeDeposit.fromJson(cmdJson));
	}
	
	public static ResponseRedEvenlopaeDeposit fromJson(JSONObject json) {
		return json==null ? null : new ResponseRedEvenlopaeDeposit(json);
	}

	public RedEvenlopeDeposit getRedEvenlopeDeposit() {
		return redEvenlopeDeposit;
	}

	public void setRedEvenlopeDeposit(RedEvenlopeDeposit redEvenlopeDeposit) {
		this.redEvenlopeDeposit = redEvenlopeDeposit;
	}

	
}
