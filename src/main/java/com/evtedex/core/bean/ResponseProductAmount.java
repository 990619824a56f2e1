/*
 * Wraps the productAmount object of a response as a ProductAmount; when that key is missing or not
 * an object, productAmount stays null. fromJson returns null for a null argument.
 */
package com.evtedex.core.bean;

import org.json.JSONObject;

public class ResponseProductAmount extends BaseResponse {

	private ProductAmount productAmount;  //金额信息
	public ResponseProductAmount(){}
	
	public ResponseProductAmount(JSONObject json){
		super(json);
		JSONObject innerJson = json.optJSONObject("productAmount");
		if(innerJson!=null)
			setProductAmount(ProductAmount.fromJson(innerJson));
	}

	public static ResponseProductAmount fromJson(JSONObject json){
		return json==null ? null : new ResponseProductAmount(json);
	}
	
	public ProductAmount getProductAmount() {
		return productAmount;
	}

	public void setProductAmount(ProductAmount productAmount) {
		this.productAmount = productAmount;
	}

	
}
