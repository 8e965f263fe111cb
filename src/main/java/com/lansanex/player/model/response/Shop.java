/*
 * One shop list entry with id, name and image; ShopDetail carries the fuller record.
 */
package com.lansanex.player.model.response;

/** 商铺列表项 */
public class Shop {
	/** 主键ID */
	private String id;
	/** 商铺名称 */
	private String shopName;
	/** 商铺图片 */
	private String shopImg;

	public String getId() {
		return id;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopImg() {
		return shopImg;
	}
}
