/*
 * One entry of the match list: id, title, background image and a state code string whose values
 * mean the same as ActDetail's state.
 */
package com.lansanex.player.model.response;

/** 赛事列表项 */
public class Game {
	/** 主键ID */
	private String id;
	/** 赛事标题 */
	private String title;
	/** 主题背景图 */
	private String backgroudurl;
	/** 状态 0 未开始 1 报名中 2 已结束 */
	private String state;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getBackgroudurl() {
		return backgroudurl;
	}

	public String getState() {
		return state;
	}
}
