/*
 * Holds one shop's detail page: name, image, introduction, address, phone and opening hours, all
 * strings. beginTime and endTime are kept as text, so comparing them with the clock requires
 * parsing first.
 */
package com.lansanex.player.model.response;

/** 商铺详情 */
public class ShopDetail {
	/** 商铺名称 */
	private String shopName;
	/** 商铺图片 */
	private String shopImg;
	/** 商铺介绍 */
	private String shopIntroduce;
	/** 地址 */
	private String shopAddress;
	/** 电话 */
	private String shopTel;
	/** 营业开始时间 */
	private String beginTime;
	/** 营业结束时间 */
	private String endTime;

	public String getShopName() {
		return shopName;
	}

	public String getShopImg() {
		return shopImg;
	}

	public String getShopIntroduce() {
		return shopIntroduce;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public String getShopTel() {
		return shopTel;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getEndTime() {
		return endTime;
	}
}
