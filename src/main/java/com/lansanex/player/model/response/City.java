/*
 * One province or city entry with an id and a short display name.
 */
package com.lansanex.player.model.response;

/** 省份或城市 */
public class City {
	/** 主键ID */
	private String id;
	/** 简称 */
	private String shortName;

	public String getId() {
		return id;
	}

	public String getShortName() {
		return shortName;
	}
}
