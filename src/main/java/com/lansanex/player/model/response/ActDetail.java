/*
 * Holds an activity's full detail page as strings: texts and images, the state code, the current
 * user's enrol, praise and collect flags, the counters, the cash-back QR fields, the share URL and
 * a list of ShopAdvert entries taken from PlayerShowDetail. Counters such as praisecount are
 * strings, so any arithmetic on them needs parsing first. Only getters exist, so nothing in this
 * class changes a detail once it holds its values.
 */
package com.lansanex.player.model.response;

import java.util.List;

/** 活动详情 */
public class ActDetail {
	/** 主键ID */
	private String id;
	/** 活动标题 */
	private String title;
	/** 活动城市 */
	private String area;
	/** 开始日期 */
	private String beginDate;
	/** 状态 0 未开始 1 报名中 2 已结束 */
	private String state;
	/** 当前用户是否报名 1 是 */
	private String ifEnrol;
	/** 封面图 */
	private String imgurl1;
	/** 活动介绍 */
	private String rule;
	/** 介绍图 */
	private String ruleimgurl;
	/** 奖项 */
	private String reward;
	/** 奖项图 */
	private String rewardimg;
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

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getArea() {
		return area;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public String getState() {
		return state;
	}

	/**
	 * The flag is text, so test it as "1".equals(getIfEnrol()); that comparison is also false when
	 * the field was never set.
	 */
	public String getIfEnrol() {
		return ifEnrol;
	}

	public String getImgurl1() {
		return imgurl1;
	}

	public String getRule() {
		return rule;
	}

	public String getRuleimgurl() {
		return ruleimgurl;
	}

	public String getReward() {
		return reward;
	}

	public String getRewardimg() {
		return rewardimg;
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

	/**
	 * The element type is shared with PlayerShowDetail and VideoDetail.
	 */
	public List<PlayerShowDetail.ShopAdvert> getShopAdvert() {
		return shopAdvert;
	}
}
