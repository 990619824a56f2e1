/*
 * Wraps a response whose base part is parsed by BaseResponse; its "order" object, when present,
 * becomes an AddOrder.
 */
package com.evtedex.core.bean;

import org.json.JSONObject;

public class ResponseAddOrder extends BaseResponse{
	private AddOrder addOrder;
	
	public ResponseAddOrder() {
		
	}
	public ResponseAddOrder(JSONObject json){
		super(json);
		
		JSONObject jsonAddOrder = json.optJSONObject("order");
		// Without an "order" object the field stays null, and AddOrder.fromJson is not called.
		if(jsonAddOrder != null){
			this.setAddOrder(AddOrder.fromJson(jsonAddOrder));
		}
		
	}
	public static ResponseAddOrder fromJson(JSONObject json){
		if(json == null){
			return null;
		}
		
		return new ResponseAddOrder(json);
	}
	
	public AddOrder getAddOrder() {
		return addOrder;
	}
	public void setAddOrder(AddOrder addOrder) {
		this.addOrder = addOrder;
	}
	
}
