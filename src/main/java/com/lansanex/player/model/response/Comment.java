/*
 * Holds one comment on a trend with its author's nickname, phone and photo and its time. Unlike
 * most models here it has setters, so a comment can be built locally and handed to
 * Trend.addComment.
 */
package com.lansanex.player.model.response;

/** 评论 */
public class Comment {
	/** 评论内容 */
	private String comment;
	/** 评论人昵称 */
	private String nickName;
	/** 评论人手机号 */
	private String phone;
	/** 评论人头像 */
	private String photo;
	/** 评论时间 */
	private String createDate;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
