/*
 * Plain data holder for a game's details: title, dates, city and address, award, rules, cashback
 * QR text, images, the current user's enrol, collect and praise flags, and counters. Every field
 * is a String except the advert list, so dates, counts and flags arrive unparsed and callers must
 * convert them. Only the implicit no-argument constructor exists, so each value is filled through
 * its setter and stays null until then.
 */
package com.lansanex.player.model.response;

import java.util.List;

/**游戏详情对象*/public class GameDetail {
	/** 主键ID AI */
	private String id;
	/** 游戏标题 */
	private String title;
	/** 活动城市 */
	private String area;
	/** 比赛开始日期 */
	private String beginDate;
	/** 比赛结束日期 */
	private String endDate;
	/** 活动地址 */
	private String range;
	/** 活动奖励 */
	private String award;
	/** 活动描述 */
	private String comment;
	/** 活动规则 */
	private String rule;
	/** 返现CODE */
	private String qrCode;
	/** 返现标题 */
	private String qrCodeTitle;
	/** 返现内容 */
	private String qrCodeContent;
	/** 主题背景图 */
	private String backgroudurl;
	/** 规则图 ，用,分隔 */
	private String ruleimgurl;
	/** 创建日期 */
	private String createDate;
	/** 当前用户是否报名 */
	private String ifEnrol;
	/** 当前用户是否收藏 */
	private String ifCollect;
	/** 当前用户是否点赞 */
	private String ifPraise;
	/** 点赞人数 */
	private String praisecount;
	/** 收藏人数 */
	private String collectcount;
	/** 分享人数 */
	private String sharecount;
	/** 评论数 */
	private String discusscount;
	/** 浏览量 */
	private String readcount;
	/** 奖励照片 */
	private String reward;
	/** 获奖图库 */
	private String rewardimg;
	/** 分享URL */
	private String fxurl;
	/** 广告图 */
	private List<PlayerShowDetail.ShopAdvert> shopAdvert;//获取商家的图片

	/**
	 * Reuses the ShopAdvert type nested in PlayerShowDetail; null when no list was set, so check
	 * before iterating.
	 */
	public List<PlayerShowDetail.ShopAdvert> getShopAdvert() {
		return shopAdvert;
	}

	public void setShopAdvert(List<PlayerShowDetail.ShopAdvert> shopAdvert) {
		this.shopAdvert = shopAdvert;
	}

	/**
	 * The code, title and content QR fields are independent strings, and nothing here keeps them
	 * consistent.
	 */
	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public String getQrCodeTitle() {
		return qrCodeTitle;
	}

	public void setQrCodeTitle(String qrCodeTitle) {
		this.qrCodeTitle = qrCodeTitle;
	}

	public String getQrCodeContent() {
		return qrCodeContent;
	}

	public void setQrCodeContent(String qrCodeContent) {
		this.qrCodeContent = qrCodeContent;
	}

	/**
	 * Flags are held as text like every other field, so compare with equals and expect null if
	 * never set.
	 */
	public String getIfEnrol() {
		return ifEnrol;
	}

	public void setIfEnrol(String ifEnrol) {
		this.ifEnrol = ifEnrol;
	}

	public String getFxurl() {//获取分享的url
		return fxurl;
	}

	public void setFxurl(String fxurl) {
		this.fxurl = fxurl;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAward() {
		return award;
	}

	public void setAward(String award) {
		this.award = award;
	}

	public String getBackgroudurl() {
		return backgroudurl;
	}

	public void setBackgroudurl(String backgroudurl) {
		this.backgroudurl = backgroudurl;
	}

	/**
	 * Dates are raw strings; nothing here parses them, checks their format or checks that
	 * beginDate comes before endDate.
	 */
	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	/**
	 * Counters are strings too; parse them before doing arithmetic and handle null or non-numeric
	 * text.
	 */
	public String getCollectcount() {
		return collectcount;
	}

	public void setCollectcount(String collectcount) {
		this.collectcount = collectcount;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getDiscusscount() {
		return discusscount;
	}

	public void setDiscusscount(String discusscount) {
		this.discusscount = discusscount;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * The key is a String, so compare ids with equals rather than numerically.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIfCollect() {//是否收藏
		return ifCollect;
	}

	public void setIfCollect(String ifCollect) {
		this.ifCollect = ifCollect;
	}

	public String getIfPraise() {//是否点赞
		return ifPraise;
	}

	public void setIfPraise(String ifPraise) {
		this.ifPraise = ifPraise;
	}

	public String getPraisecount() {//点赞数
		return praisecount;
	}

	public void setPraisecount(String praisecount) {
		this.praisecount = praisecount;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getReadcount() {
		return readcount;
	}

	public void setReadcount(String readcount) {
		this.readcount = readcount;
	}

	public String getReward() {
		return reward;
	}

	public void setReward(String reward) {
		this.reward = reward;
	}

	public String getRewardimg() {
		return rewardimg;
	}

	public void setRewardimg(String rewardimg) {
		this.rewardimg = rewardimg;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	/**
	 * Returns the joined string unchanged; callers must split it to get each image URL.
	 */
	public String getRuleimgurl() {//规则
		return ruleimgurl;
	}

	public void setRuleimgurl(String ruleimgurl) {
		this.ruleimgurl = ruleimgurl;
	}

	public String getSharecount() {
		return sharecount;
	}

	public void setSharecount(String sharecount) {
		this.sharecount = sharecount;
	}

	public String getTitle() {//获取标题
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
