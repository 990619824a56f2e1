/*
 * Extends AppResponse with a list of IndexControlInfo entries that stays null until setData is
 * called.
 */
package com.evtedex.core.bean;

import java.util.List;

public class IndexControlResponse extends AppResponse {
	List  <IndexControlInfo>  data;

	public List<IndexControlInfo> getData() {
		return data;
	}

	public void setData(List<IndexControlInfo> data) {
		this.data = data;
	}
}
