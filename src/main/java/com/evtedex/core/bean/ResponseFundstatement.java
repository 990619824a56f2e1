/*
 * Wraps a fund statement response parsed by BaseResponse, adding the "totalCount" number and the
 * "payList" array turned into FundStatement objects.
 */
package com.evtedex.core.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Corresponds to the fund statement response. More precisely:<br/>
 * <pre>
 * "totalCount"	: 资金流水列表总数
 * "payList"	:资金流水列表
 * </pre>
 */

public class ResponseFundstatement extends BaseResponse {
	private List<FundStatement> fundStatements;
	private int totalCount;


	public ResponseFundstatement() {
	}

	public ResponseFundstatement(JSONObject json) {
		super(json);
		JSONArray jsonArray = json.optJSONArray("payList");
		// optInt yields 0 when "totalCount" is absent or not numeric, so 0 can mean either an
		// empty result or a missing key. The count is read independently of "payList", so it need
		// not equal the number of parsed entries.
		this.setTotalCount(json.optInt("totalCount"));
		this.setfundStatements(fromJsonArray(jsonArray));
	}

	public static ResponseFundstatement fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		return new ResponseFundstatement(json);
	}

	/**
	 * Returns null for a missing array. Otherwise it keeps element order and drops any element for
	 * which FundStatement.fromJson returns null.
	 */
	public static List<FundStatement> fromJsonArray(JSONArray jsonArray) {
		if (jsonArray == null) {
			return null;
		}

		int len = jsonArray.length();
		List<FundStatement> fundStatements = new ArrayList<FundStatement>(len);
		for (int i = 0; i < len; ++i) {
			FundStatement fundStatement = FundStatement.fromJson(jsonArray
					.optJSONObject(i));
			if (fundStatement != null) {
				fundStatements.add(fundStatement);
			}
		}
		return fundStatements;
	}

	public List<FundStatement> getfundStatements() {
		return fundStatements;
	}

	public void setfundStatements(List<FundStatement> fundStatements) {
		this.fundStatements = fundStatements;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int num) {
		this.totalCount = num;
	}
}
