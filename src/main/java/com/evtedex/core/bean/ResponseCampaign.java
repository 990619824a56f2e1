/*
 * Parses the "data" array of a response into ProductCampaign objects, extending AppResponse. It
 * converts each element back to a JSON string and hands that string to Gson.
 */
package com.evtedex.core.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseCampaign extends AppResponse {
	private List<ProductCampaign> data;

	public ResponseCampaign() {

	}

	public ResponseCampaign(JSONObject json) {
		JSONArray jsonArray = json.optJSONArray("data");
		this.setAdList(fromJsonArray(jsonArray));
	}

	public static ResponseCampaign fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		return new ResponseCampaign(json);
	}

	/**
	 * An instance method that writes the data field itself, so the constructor's setAdList call
	 * then stores the same list again. A null array leaves data null, and a new Gson instance is
	 * created for each element.
	 */
	public List<ProductCampaign> fromJsonArray(JSONArray jsonArray) {
		if (jsonArray == null) {
			return null;
		}

		int num = jsonArray.length();
		data = new ArrayList<ProductCampaign>(num);

		for (int i = 0; i < num; i++) {
			String jsonStr = jsonArray.optJSONObject(i).toString();
			ProductCampaign campaign = new Gson().fromJson(jsonStr,
					ProductCampaign.class);
			if (campaign != null) {
				data.add(campaign);
			}
		}
		return data;
	}

	public List<ProductCampaign> getAdList() {
		return data;
	}

	public void setAdList(List<ProductCampaign> adList) {
		this.data = adList;
	}
}
