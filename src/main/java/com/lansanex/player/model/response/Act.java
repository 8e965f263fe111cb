/*
 * Carries one entry of the activity list as plain strings, read-only through getters; the type
 * code and creation date stay unparsed text.
 */
package com.lansanex.player.model.response;

/** 活动列表项 */
public class Act {
	/** 主键ID */
	private String id;
	/** 活动标题 */
	private String title;
	/** 类型 0 传统 其余 公益 */
	private String type;
	/** 封面图 */
	private String imgurl1;
	/** 创建日期 */
	private String createDate;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getImgurl1() {
		return imgurl1;
	}

	public String getCreateDate() {
		return createDate;
	}
}
