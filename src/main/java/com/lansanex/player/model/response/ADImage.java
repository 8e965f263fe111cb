package com.lansanex.player.model.response;

/** 启动页和轮播广告图 */
public class ADImage {
	/** 类型 1 启动页 3 活动 4 玩家秀 5 视频 */
	private String type;
	/** 图片地址 */
	private String imgurl;
	/** 关联内容ID */
	private String serial;
	/** 标题 */
	private String title;

	/**
	 * Type codes are strings such as "1" for the launch page, so compare them with equals.
	 */
	public String getType() {
		return type;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getSerial() {
		return serial;
	}

	public String getTitle() {
		return title;
	}
}
