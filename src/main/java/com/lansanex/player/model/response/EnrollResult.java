/*
 * Holds the enrollment count as a String, not a number; null until set.
 */
package com.lansanex.player.model.response;

public class EnrollResult {
	/** 报名人数 */
	private String totalEnroll;

	public String getTotalEnroll() {
		return totalEnroll;
	}

	public void setTotalEnroll(String totalEnroll) {
		this.totalEnroll = totalEnroll;
	}
}
