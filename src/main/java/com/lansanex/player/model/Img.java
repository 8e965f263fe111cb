/*
 * Holds one picture address inside a trend's image list.
 */
package com.lansanex.player.model;

/** 动态图片 */
public class Img {
	/** 图片地址 */
	private String img;

	public String getImg() {
		return img;
	}
}
