/*
 * Holds a player show's detail page: up to ten image addresses img1 to img10, the current user's
 * praise and collect flags, counters for praises, comments, collects, shares and reads, the
 * cash-back QR fields, the share URL and a list of ShopAdvert entries. Every value is a string,
 * counters included. ShopAdvert, nested here, is also the element type of the shop lists in
 * ActDetail and VideoDetail.
 */
package com.lansanex.player.model.response;

import java.util.List;

/** 玩家秀详情 */
public class PlayerShowDetail {
	/** 发布日期 */
	private String createDate;
	/** 图片1 */
	private String img1;
	/** 图片2 */
	private String img2;
	/** 图片3 */
	private String img3;
	/** 图片4 */
	private String img4;
	/** 图片5 */
	private String img5;
	/** 图片6 */
	private String img6;
	/** 图片7 */
	private String img7;
	/** 图片8 */
	private String img8;
	/** 图片9 */
	private String img9;
	/** 图片10 */
	private String img10;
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
	private List<ShopAdvert> shopAdvert;

	public String getCreateDate() {
		return createDate;
	}

	public String getImg1() {
		return img1;
	}

	public String getImg2() {
		return img2;
	}

	public String getImg3() {
		return img3;
	}

	public String getImg4() {
		return img4;
	}

	public String getImg5() {
		return img5;
	}

	public String getImg6() {
		return img6;
	}

	public String getImg7() {
		return img7;
	}

	public String getImg8() {
		return img8;
	}

	public String getImg9() {
		return img9;
	}

	/**
	 * Ten image getters here against nine slots in PlayerShowAdd; a slot with no picture returns
	 * null.
	 */
	public String getImg10() {
		return img10;
	}

	public String getIfPraise() {
		return ifPraise;
	}

	public String getIfCollect() {
		return ifCollect;
	}

	/**
	 * Counters are strings; "12" must be parsed before it can be raised to 13 and shown again.
	 */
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

	public List<ShopAdvert> getShopAdvert() {
		return shopAdvert;
	}

	/** 详情页里的广告商铺 */
	public static class ShopAdvert {
		/** 商铺ID */
		private String id;
		/** 商铺名称 */
		private String shopName;
		/** 商铺图片 */
		private String shopImg;
		/** 简介 */
		private String summary;

		/**
		 * ShopAdvert is a static nested class, so instances exist without an enclosing
		 * PlayerShowDetail, which is what lets ActDetail and VideoDetail hold lists of it.
		 */
		public String getId() {
			return id;
		}

		public String getShopName() {
			return shopName;
		}

		public String getShopImg() {
			return shopImg;
		}

		public String getSummary() {
			return summary;
		}
	}
}
