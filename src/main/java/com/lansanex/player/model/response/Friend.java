/*
 * Describes a friend or a searched user: id, name, phone and photo, with sex and isFriend kept as
 * code strings that callers compare as text, not numbers.
 */
package com.lansanex.player.model.response;

/** 好友或查找到的用户 */
public class Friend {
	/** 用户ID */
	private String friendId;
	/** 昵称 */
	private String friendName;
	/** 手机号 */
	private String friendPhone;
	/** 头像 */
	private String photo;
	/** 性别 1 男 2 女 */
	private String sex;
	/** 是否好友 0 否 */
	private String isFriend;

	public String getFriendId() {
		return friendId;
	}

	public String getFriendName() {
		return friendName;
	}

	public String getFriendPhone() {
		return friendPhone;
	}

	public String getPhoto() {
		return photo;
	}

	public String getSex() {
		return sex;
	}

	public String getIsFriend() {
		return isFriend;
	}
}
