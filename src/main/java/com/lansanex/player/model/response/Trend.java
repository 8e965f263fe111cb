/*
 * Represents one trend with its author, text, time, the current user's praise flag and count, and
 * lists of images, comments and praisers. Most values are read-only, but setIfPraise,
 * setPraisecount and addComment change a held trend in place.
 */
package com.lansanex.player.model.response;

import com.lansanex.player.model.Img;
import java.util.ArrayList;
import java.util.List;

/** 动态 */
public class Trend {
	/** 主键ID */
	private String id;
	/** 发布人昵称 */
	private String userName;
	/** 发布人头像 */
	private String userPhoto;
	/** 动态内容 */
	private String comment;
	/** 发布时间 */
	private String createDate;
	/** 当前用户是否点赞 1 是 */
	private String ifPraise;
	/** 点赞数 */
	private String praisecount;
	/** 图片列表 */
	private List<Img> imgList;
	/** 评论列表 */
	private List<Comment> commentlist;
	/** 点赞人列表 */
	private List<Praise> praiselist;

	public String getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public String getComment() {
		return comment;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getIfPraise() {
		return ifPraise;
	}

	public void setIfPraise(String ifPraise) {
		this.ifPraise = ifPraise;
	}

	public String getPraisecount() {
		return praisecount;
	}

	/**
	 * The count is a string, so a caller raising it from "3" to "4" parses, adds and formats it
	 * itself.
	 */
	public void setPraisecount(String praisecount) {
		this.praisecount = praisecount;
	}

	public List<Img> getImgList() {
		return imgList;
	}

	public List<Comment> getCommentlist() {
		return commentlist;
	}

	/** Appends a comment posted here, starting the list if the trend had none. */
	public void addComment(Comment comment) {
		// The list is null until set; creating it here means the first addComment on such a trend
		// gives a one-element list instead of a NullPointerException.
		if (commentlist == null) {
			commentlist = new ArrayList<Comment>();
		}
		commentlist.add(comment);
	}

	public List<Praise> getPraiselist() {
		return praiselist;
	}

	/** 点赞人 */
	public static class Praise {
		/** 昵称 */
		private String nickName;
		/** 手机号 */
		private String phone;

		public String getNickName() {
			return nickName;
		}

		public String getPhone() {
			return phone;
		}
	}
}
