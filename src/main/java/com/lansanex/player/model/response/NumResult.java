/*
 * Carries a single count from a reply, kept as a string.
 */
package com.lansanex.player.model.response;

/** 数量 */
public class NumResult {
	/** 数量 */
	private String num;

	public String getNum() {
		return num;
	}
}
