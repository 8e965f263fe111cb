/*
 * Holds one person's trend page: the owner's name, phone, photo and page background, followed by
 * that person's trends as a list of Trend.
 */
package com.lansanex.player.model.response;

import java.util.List;

/** 某人的动态页：主人信息和动态列表 */
public class TrendAll {
	/** 昵称 */
	private String userName;
	/** 手机号 */
	private String phone;
	/** 头像 */
	private String userPhoto;
	/** 动态页背景图 */
	private String dynamicImg;
	/** 动态列表 */
	private List<Trend> dynamicList;

	public String getUserName() {
		return userName;
	}

	public String getPhone() {
		return phone;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public String getDynamicImg() {
		return dynamicImg;
	}

	public List<Trend> getDynamicList() {
		return dynamicList;
	}
}
