/*
 * Holds the running totals for praise, comments, shares and collections, each as a String, so
 * callers must parse them before comparing or adding. Each field stays null until its setter is
 * called.
 */
package com.lansanex.player.model.response;

public class PutResult {
	/** 点赞总数 */
	private String totalPraise;
	/** 评论总数 */
	private String totalComment;
	/** 分享总数 */
	private String totalShare;

	/**收藏数*/private String totalCollect;
	public String getTotalShare() {
		return totalShare;
	}

	public void setTotalShare(String totalShare) {
		this.totalShare = totalShare;
	}

	public String getTotalCollect() {
		return totalCollect;
	}

	public void setTotalCollect(String totalCollect) {
		this.totalCollect = totalCollect;
	}

	public String getTotalPraise() {
		return totalPraise;
	}

	public void setTotalPraise(String totalPraise) {
		this.totalPraise = totalPraise;
	}

	public String getTotalComment() {
		return totalComment;
	}

	public void setTotalComment(String totalComment) {
		this.totalComment = totalComment;
	}
}
