/*
 * Sign-in query result: a total count, a list of signed dates wrapped in SignDate, and a flag for
 * whether the user has signed in, all as strings.
 */
package com.lansanex.player.model.response;

import java.util.List;

public class QuerySignResult {
	private String totalSignin;
	private List<SignDate> dates;
	private String isSignin;

	public String getTotalSignin() {
		return totalSignin;
	}

	public void setTotalSignin(String totalSignin) {
		this.totalSignin = totalSignin;
	}

	public List<SignDate> getDates() {
		return dates;
	}

	public void setDates(List<SignDate> dates) {
		this.dates = dates;
	}

	public String getIsSignin() {
		return isSignin;
	}

	public void setIsSignin(String isSignin) {
		this.isSignin = isSignin;
	}

	/**
	 * Non-static inner class, so each SignDate needs an enclosing QuerySignResult instance.
	 */
	public class SignDate {
		private String signinDate;

		public String getSigninDate() {
			return signinDate;
		}

		public void setSigninDate(String signinDate) {
			this.signinDate = signinDate;
		}
	}
}
