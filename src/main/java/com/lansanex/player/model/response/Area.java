/*
 * Holds the city a location lookup resolved to, as an id and a name.
 */
package com.lansanex.player.model.response;

/** 定位所在城市 */
public class Area {
	/** 城市ID */
	private String areaId;
	/** 城市名称 */
	private String areaName;

	public String getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}
}
