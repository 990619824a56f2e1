/*
 * Maps one advert JSON object onto a bean of ten String fields. fromJson reads the JSON, and the
 * getters and setters pass the values through unchanged. No field is converted, so the dates, the
 * sort position and the click type all stay as text, and comparing or sorting them is left to
 * callers.
 */
package com.evtedex.core.bean;

import com.evtedex.core.utils.FormatUtils;

import org.json.JSONObject;

/**
 * Corresponds to advert object of returned data. More precisely:<br/>
 * 
 * <pre>
 * "advertVo": {
 *         "beginDate"	: 开始日期,
 *         "endDate"	: 结束日期,
 *         "adDetailUrl": 广告详情,
 *         "adName"		: 广告名称,
 *         "adType"		: 点击广告跳转类型
 *                      	1:外部浏览器
 *                       	2:webview
 *                    		3:应用到应用
 *                    		4:应用内部网页
 *                    		5:什么也不做
 *         "adUrl"		: 广告图片orurl,
 *         "adSort"		: 广告排序
 *         "adChannel"	: 广告渠道号
 *         "adId"		: 广告Id
 * }
 * </pre>
 * 
 */
public class RFAd {
	private String adUrl;
	/**
	 * Held as a String, so a check such as "2".equals(getAdType()) matches the value directly,
	 * while an int comparison would need parsing first.
	 */
	private String adType;
	private String productId;
	private String adDetailUrl;
	private String adName;
	private String adChannel;
	private String adId;
	private String beginDate;
	private String endDate;
	/**
	 * As text, adSort orders lexically: "10" comes before "9" unless callers parse it to a number
	 * first.
	 */
	private String adSort;

	/**
	 * Returns null for a null object. Otherwise it copies each of the ten keys into the field of
	 * the same name through FormatUtils.optStringOrEmpty, in declaration order. productId is read
	 * as well, although the table above does not list it.
	 */
	public static RFAd fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}

		RFAd advert = new RFAd();
		advert.setAdUrl(FormatUtils.optStringOrEmpty(json, "adUrl"));
		advert.setAdType(FormatUtils.optStringOrEmpty(json, "adType"));
		advert.setProductId(FormatUtils.optStringOrEmpty(json, "productId"));
		advert.setAdDetailUrl(FormatUtils.optStringOrEmpty(json, "adDetailUrl"));
		advert.setAdName(FormatUtils.optStringOrEmpty(json, "adName"));
		advert.setAdChannel(FormatUtils.optStringOrEmpty(json, "adChannel"));
		advert.setAdId(FormatUtils.optStringOrEmpty(json, "adId"));
		advert.setBeginDate(FormatUtils.optStringOrEmpty(json, "beginDate"));
		advert.setEndDate(FormatUtils.optStringOrEmpty(json, "endDate"));
		advert.setAdSort(FormatUtils.optStringOrEmpty(json, "adSort"));
		return advert;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public String getAdType() {
		return adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getAdDetailUrl() {
		return adDetailUrl;
	}

	public void setAdDetailUrl(String adDetailUrl) {
		this.adDetailUrl = adDetailUrl;
	}

	public String getAdName() {
		return adName;
	}

	public void setAdName(String adName) {
		this.adName = adName;
	}

	public String getAdChannel() {
		return adChannel;
	}

	public void setAdChannel(String adChannel) {
		this.adChannel = adChannel;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getAdSort() {
		return adSort;
	}

	public void setAdSort(String adSort) {
		this.adSort = adSort;
	}

}
