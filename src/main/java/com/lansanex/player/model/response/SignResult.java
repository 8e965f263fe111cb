/*
 * Holds only a sign-in total, stored as a String.
 */
package com.lansanex.player.model.response;

public class SignResult {
	private String totalSignin;

	public String getTotalSignin() {
		return totalSignin;
	}

	public void setTotalSignin(String totalSignin) {
		this.totalSignin = totalSignin;
	}
}
