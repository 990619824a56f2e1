/*
 * Parses one page of notices. It reads pageNo, pageSize and totalCount, plus the
 * enterpriseNoticeList array, whose elements fromJsonArray turns into EnterpriseNotice objects.
 * BaseResponse receives the whole object first, and fromJson returns null for null input.
 */
package com.evtedex.core.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseNotice extends BaseResponse {

	private int pageNo;  //当前页号
    private int pageSize; //每页显示的记录数
    private int totalCount; //总共的记录数
    private List<EnterpriseNotice> enterpriseNoticeList;  //公告列表
    
    public ResponseNotice(){
    	
    }
    
    public ResponseNotice(JSONObject json) {
		super(json);
		// optInt gives 0 for missing or non-numeric keys, so a response without paging data reads
		// as page 0 with size 0.
		setPageNo(json.optInt("pageNo"));
		setPageSize(json.optInt("pageSize"));
		setTotalCount(json.optInt("totalCount"));
		// Null when the array is absent; an empty JSON array gives an empty list instead.
		setEnterpriseNoticeList(fromJsonArray(json.optJSONArray("enterpriseNoticeList")));
	}

	public static ResponseNotice fromJson(JSONObject json){
		return json==null ? null : new ResponseNotice(json);
	}

	public static List<EnterpriseNotice> fromJsonArray(JSONArray json) {
		if(json==null) return null;
		final int N = json.length();
		List<EnterpriseNotice> list = new ArrayList<EnterpriseNotice>(N);
		for(int i=0;i<N;i++){
			EnterpriseNotice data = EnterpriseNotice.fromJson(json.optJSONObject(i));
			// Elements that EnterpriseNotice.fromJson maps to null are dropped. For example, a
			// 5-element array with one such entry gives a 4-item list, while totalCount still
			// holds the server's figure.
			if(data!=null){
				list.add(data);
			}
		}
		return list;
	}


	public int getPageNo() {
		return pageNo;
	}


	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}


	public int getPageSize() {
		return pageSize;
	}


	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}


	public int getTotalCount() {
		return totalCount;
	}


	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}


	public List<EnterpriseNotice> getEnterpriseNoticeList() {
		return enterpriseNoticeList;
	}


	public void setEnterpriseNoticeList(List<EnterpriseNotice> enterpriseNoticeList) {
		this.enterpriseNoticeList = enterpriseNoticeList;
	}
    
    
}
