/*
 * Describes one nearby user; distance arrives as a string of metres, so sorting or formatting it
 * needs parsing first, and sex and isFriend use the same codes as Friend.
 */
package com.lansanex.player.model.response;

/** 附近的人 */
public class NearbyFriend {
	/** 用户ID */
	private String appUserId;
	/** 昵称 */
	private String nickName;
	/** 手机号 */
	private String phone;
	/** 头像 */
	private String photo;
	/** 性别 1 男 2 女 */
	private String sex;
	/** 距离（米） */
	private String distance;
	/** 是否好友 0 否 */
	private String isFriend;

	public String getAppUserId() {
		return appUserId;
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

	public String getSex() {
		return sex;
	}

	public String getDistance() {
		return distance;
	}

	public String getIsFriend() {
		return isFriend;
	}
}
