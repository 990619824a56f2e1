/*
 * Parses the productList array of a response into Product objects. fromJsonArray sizes its list to
 * the array length and adds each non-null result of Product.fromJson. A missing array therefore
 * gives null, and an empty one gives an empty list.
 */
package com.evtedex.core.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseProducts extends BaseResponse {

	private List<Product> productList;  //产品 
	
	public ResponseProducts(){}
	
	public ResponseProducts(JSONObject json){
		super(json);
		setProductList(fromJsonArray(json.optJSONArray("productList")));
	}
	public static ResponseProducts fromJson(JSONObject json){
		return json==null ? null : new ResponseProducts(json);
	}
	public static List<Product> fromJsonArray(JSONArray json) {
		if(json==null) return null;
		final int N = json.length();
		List<Product> list = new ArrayList<Product>(N);
		for(int i=0;i<N;i++){
			Product data = Product.fromJson(json.optJSONObject(i));
			if(data!=null){
				list.add(data);
			}
		}
		return list;
	}
	public List<Product> getProductList() {
		return productList;
	}

	public void setProductList(List<Product> productList) {
		this.productList = productList;
	}

	
}
