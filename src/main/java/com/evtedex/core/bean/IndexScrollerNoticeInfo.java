/*
 * Scrolling notice holding just a title, readable but with no setter.
 */
package com.evtedex.core.bean;

/**
 * 首页滚动公告
 */
public class IndexScrollerNoticeInfo {
	private String title;

	public String getTitle() {
		return title;
	}
}
