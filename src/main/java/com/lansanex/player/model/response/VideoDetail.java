/*
 * Holds a video's detail page: its cover, a type code that says how the video field is to be read,
 * the current user's praise and collect flags, the counters, the cash-back QR fields, the share
 * URL and a ShopAdvert list. Apart from img, type and video, the fields match PlayerShowDetail's
 * non-image fields, all as strings.
 */
package com.lansanex.player.model.response;

import java.util.List;

/** 视频详情 */
public class VideoDetail {
	/** 发布日期 */
	private String createDate;
	/** 封面图 */
	private String img;
	/** 类型 0 视频流 1 网页链接 */
	private String type;
	/** 视频地址 */
	private String video;
	/** 当前用户是否点赞 1 是 */
	private String ifPraise;
	/** 当前用户是否收藏 1 是 */
	private String ifCollect;
	/** 点赞数 */
	private String praisecount;
	/** 评论数 */
	private String discusscount;
	/** 收藏数 */
	private String collectcount;
	/** 分享数 */
	private String sharecount;
	/** 浏览量 */
	private String readcount;
	/** 返现二维码 */
	private String qrCode;
	/** 返现标题 */
	private String qrCodeTitle;
	/** 返现内容 */
	private String qrCodeContent;
	/** 分享URL */
	private String fxurl;
	/** 广告商铺 */
	private List<PlayerShowDetail.ShopAdvert> shopAdvert;

	public String getCreateDate() {
		return createDate;
	}

	public String getImg() {
		return img;
	}

	/**
	 * The code decides how getVideo is to be read, so check it before using that address.
	 */
	public String getType() {
		return type;
	}

	public String getVideo() {
		return video;
	}

	public String getIfPraise() {
		return ifPraise;
	}

	public String getIfCollect() {
		return ifCollect;
	}

	public String getPraisecount() {
		return praisecount;
	}

	public String getDiscusscount() {
		return discusscount;
	}

	public String getCollectcount() {
		return collectcount;
	}

	public String getSharecount() {
		return sharecount;
	}

	public String getReadcount() {
		return readcount;
	}

	public String getQrCode() {
		return qrCode;
	}

	public String getQrCodeTitle() {
		return qrCodeTitle;
	}

	public String getQrCodeContent() {
		return qrCodeContent;
	}

	public String getFxurl() {
		return fxurl;
	}

	public List<PlayerShowDetail.ShopAdvert> getShopAdvert() {
		return shopAdvert;
	}
}
