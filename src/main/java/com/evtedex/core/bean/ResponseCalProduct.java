/*
 * Wraps a response parsed by BaseResponse and turns its "calProductVo" object, when present, into
 * a CalProduct.
 */
package com.evtedex.core.bean;

import org.json.JSONObject;

public class ResponseCalProduct extends BaseResponse{
	private CalProduct calProduct;
	
	public ResponseCalProduct() {
		
	}
	public ResponseCalProduct(JSONObject json){
		super(json);
		
		JSONObject jsonCalProduct = json.optJSONObject("calProductVo");
		// optJSONObject yields null when "calProductVo" is absent or not an object. In that case
		// calProduct stays null and CalProduct.fromJson is never called with null.
		if(jsonCalProduct != null){
			this.setCalProduct(CalProduct.fromJson(jsonCalProduct));
		}
		
	}
	public static ResponseCalProduct fromJson(JSONObject json){
		if(json == null){
			return null;
		}
		
		return new ResponseCalProduct(json);
	}
	
	public CalProduct getCalProduct() {
		return calProduct;
	}
	public void setCalProduct(CalProduct calProduct) {
		this.calProduct = calProduct;
	}

}
