/*
 * Banner entry of image link, target link and name, exposed only through getters with no setters.
 */
package com.evtedex.core.bean;

/**
 * 广告位(横幅)：图片、链接和名称
 */
public class IndexControlInfo {
	private String imageUrl;
	private String contentUrl;
	private String name;

	public String getImageUrl() {
		return imageUrl;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public String getName() {
		return name;
	}
}
