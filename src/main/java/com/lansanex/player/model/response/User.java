/*
 * Holds a user's profile and credentials after login: phone, nickname, photo URL, user id, token,
 * Easemob password, another token, delete flag, sex and birthday, all as strings. App.currentUser
 * has this type. MALE and FEMALE give the codes 1 and 2 for the sex field; 0, meaning unknown, has
 * no constant.
 */
package com.lansanex.player.model.response;

/**登入返回信息*/public class User {
	/** 手机号码 */
	private String phone;
	/** 昵称 */
	private String nickName;
	/** 图像地址 */
	private String photo;
	/** 用户id */
	private String appUserId;
	/** 用户识别token */
	private String token;
	/** 逻辑删除  0 否 1 是 */
	private String delFlag;

	/**0未知 1 男 2 女*/
	private String sex;
	private String birthDay;//生日
	private String easemobPwd;//环信 密码
	private String otherToken;
	/**
	 * Sex is a String, so compare it with equals; a null sex matches neither constant.
	 */
	public static final String MALE = "1";
	public static final String FEMALE = "2";

	public String getBirthDay() {//生日
		return birthDay;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	/**
	 * Nothing here limits the flag to the two documented values.
	 */
	public String getDelFlag() {
		return delFlag;
	}

	public void setDelFlag(String delFlag) {
		this.delFlag = delFlag;
	}

	public String getEasemobPwd() {
		return easemobPwd;
	}

	public void setEasemobPwd(String easemobPwd) {
		this.easemobPwd = easemobPwd;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getOtherToken() {
		return otherToken;
	}

	public void setOtherToken(String otherToken) {
		this.otherToken = otherToken;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	/**
	 * Returns the token as stored; nothing here checks whether it is empty or expired.
	 */
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
