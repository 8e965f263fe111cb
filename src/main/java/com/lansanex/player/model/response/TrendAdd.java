/*
 * Collects a new trend before posting: its text in comment plus nine image slots img1 to img9,
 * each with its own getter and setter. Slots never set stay null; setting only img1 and img2, for
 * example, leaves img3 to img9 null. PlayerShowAdd has the same slots with title in place of
 * comment.
 */
package com.lansanex.player.model.response;

/** 发布动态的请求内容 */
public class TrendAdd {
	/** 动态内容 */
	private String comment;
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

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public String getImg2() {
		return img2;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public String getImg3() {
		return img3;
	}

	public void setImg3(String img3) {
		this.img3 = img3;
	}

	public String getImg4() {
		return img4;
	}

	public void setImg4(String img4) {
		this.img4 = img4;
	}

	public String getImg5() {
		return img5;
	}

	public void setImg5(String img5) {
		this.img5 = img5;
	}

	public String getImg6() {
		return img6;
	}

	public void setImg6(String img6) {
		this.img6 = img6;
	}

	public String getImg7() {
		return img7;
	}

	public void setImg7(String img7) {
		this.img7 = img7;
	}

	public String getImg8() {
		return img8;
	}

	public void setImg8(String img8) {
		this.img8 = img8;
	}

	/**
	 * img9 is the last slot; the class has no field for a tenth picture.
	 */
	public String getImg9() {
		return img9;
	}

	public void setImg9(String img9) {
		this.img9 = img9;
	}
}
