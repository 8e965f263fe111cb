/*
 * Describes one friend request, pending or settled: the sender's id, nickname, phone and photo,
 * their note, and the verify code that separates waiting, added and refused, all as strings.
 */
package com.lansanex.player.model.response;

/** 好友申请 */
public class ApplyFriend {
	/** 申请ID */
	private String applyId;
	/** 申请人昵称 */
	private String nickName;
	/** 申请人手机号 */
	private String phone;
	/** 申请人头像 */
	private String photo;
	/** 附言 */
	private String msg;
	/** 状态 0 待处理 1 已添加 2 已拒绝 */
	private String verify;

	public String getApplyId() {
		return applyId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhone() {
		return phone;
	}

	public String getPhoto() {
		return photo;
	}

	public String getMsg() {
		return msg;
	}

	public String getVerify() {
		return verify;
	}
}
