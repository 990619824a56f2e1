package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of investment records with the paging fields that came with it. totalCount, pageNo and
 * pageSize are kept as strings and are never parsed here.
 */
public class InvestmentRecord {

	/**
	 * 总数
	 */
	private String totalCount;
	/**
	 * 页码
	 */
	private String pageNo;
	/**
	 * 每页返回记录数
	 */
	private String pageSize;

	private List<InvestmentRecordList> investmentRecordLists;

	/**
	 * 
	 * @param json
	 * @return a bean by parsing the given json
	 */
	public static InvestmentRecord fromJson(JSONObject json) {
		InvestmentRecord bean = null;
		if (null != json) {
			bean = new InvestmentRecord();
			// The array is read from the key "investRecordList", which differs from the field
			// name. If the key is absent or not an array, the list is null, not empty.
			bean.setInvestmentRecordLists(InvestmentRecord.fromJsonArray(json.optJSONArray("investRecordList")));
			bean.setPageNo(FormatUtils.optStringOrEmpty(json, "pageNo"));
			bean.setPageSize(FormatUtils.optStringOrEmpty(json, "pageSize"));
			bean.setTotalCount(FormatUtils.optStringOrEmpty(json, "totalCount"));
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
	public static List<InvestmentRecordList> fromJsonArray(JSONArray jsonArray) {
		// A null array gives null, and an empty array gives an empty list. Entries that are not
		// JSON objects are dropped, so the list can be shorter than the array, but it keeps the
		// array order.
		List<InvestmentRecordList> beans = null;
		if (null != jsonArray) {
			int count = jsonArray.length();
			beans = new ArrayList<InvestmentRecordList>(count);
			InvestmentRecordList bean = null;
			for (int i = 0; i < count; ++i) {
				bean = InvestmentRecordList.fromJson(jsonArray.optJSONObject(i));
				if (null != bean) {
					beans.add(bean);
				}
			}
		}
		return beans;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getPageNo() {
		return pageNo;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public List<InvestmentRecordList> getInvestmentRecordLists() {
		return investmentRecordLists;
	}

	public void setInvestmentRecordLists(List<InvestmentRecordList> investmentRecordLists) {
		this.investmentRecordLists = investmentRecordLists;
	}

}
