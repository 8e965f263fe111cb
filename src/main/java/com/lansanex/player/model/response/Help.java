/*
 * One help entry: an id, a title and its body text, read through getters.
 */
package com.lansanex.player.model.response;

/** 帮助条目 */
public class Help {
	/** 主键ID */
	private String id;
	/** 标题 */
	private String title;
	/** 内容 */
	private String comment;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getComment() {
		return comment;
	}
}
