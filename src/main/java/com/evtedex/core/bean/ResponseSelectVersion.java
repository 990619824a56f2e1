/*
 * Parses the versionList array of a response into SelectVersion objects. The JSON constructor
 * passes the object to BaseResponse and hands versionList to fromJsonArray. That method returns
 * null for a null array and otherwise adds each non-null result of SelectVersion.fromJson.
 */
package com.evtedex.core.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseSelectVersion extends BaseResponse {

	private List<SelectVersion> selectVersionList;
	
	public ResponseSelectVersion() {
	}
	
	public ResponseSelectVersion(JSONObject json) {
		super(json);
		// The field is null, not an empty list, when versionList is absent or not an array.
		setSelectVersionList(fromJsonArray(json.optJSONArray("versionList")));
	}
	
	public static ResponseSelectVersion fromJson(JSONObject json){
		return json==null ? null : new ResponseSelectVersion(json);
	}

	public static List<SelectVersion> fromJsonArray(JSONArray json) {
		if(json==null) return null;
		final int N = json.length();
		List<SelectVersion> list = new ArrayList<SelectVersion>(N);
		for(int i=0;i<N;i++){
			SelectVersion data = SelectVersion.fromJson(json.optJSONObject(i));
			if(data!=null){
				list.add(data);
			}
		}
		return list;
	}

	public void setSelectVersionList(List<SelectVersion> selectVersionList) {
		this.selectVersionList = selectVersionList;
	}

	public List<SelectVersion> getSelectVersionList() {
		return selectVersionList;
	}
	
}
