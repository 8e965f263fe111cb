/*
 * One entry in the player-show list, with the cover image, the review state code and the poster's
 * nickname, phone, sex and level. Every value, counts and codes included, is a string read through
 * a getter; Video has the same shape except that its cover field is named img.
 */
package com.lansanex.player.model.response;

/** 玩家秀列表项 */
public class PlayerShow {
	/** 主键ID */
	private String id;
	/** 标题 */
	private String title;
	/** 封面图 */
	private String img1;
	/** 审核状态 0 已通过 1 待审核 2 未通过 */
	private String state;
	/** 发布人昵称 */
	private String nickName;
	/** 发布人手机号 */
	private String phone;
	/** 发布人性别 1 男 2 女 */
	private String sex;
	/** 发布人等级 */
	private String level;
	/** 发布日期 */
	private String createDate;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImg1() {
		return img1;
	}

	public String getState() {
		return state;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhone() {
		return phone;
	}

	public String getSex() {
		return sex;
	}

	public String getLevel() {
		return level;
	}

	public String getCreateDate() {
		return createDate;
	}
}
