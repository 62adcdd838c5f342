/*
 * Bundles an action id with an int image resource value, an int text resource value and a VIP
 * flag. It also defines the IM_FUN_ codes, each a distinct value, that an id can be matched
 * against.
 */
package com.km.core.model;

public class IMFunItem {
	// 添加类型编号
	public static final int IM_FUN_TAKE_PHOTO = 101;
	public static final int IM_FUN_TAKE_ALBUM = 202;
	public static final int IM_FUN_GIFT = 303;
	public static final int IM_FUN_LOCATION = 404;
	public static final int IM_FUN_FAIRNESS = 505;
	public static final int IM_FUN_SNAP_VIDEO = 606; // 拍摄一个视频
	public static final int IM_FUN_VIDEO_LINK = 707; // 视频连接
	public static final int IM_FUN_VOICE_LINK = 808; // 语音连接

	private int id;
	private int imageRes;
	private int textRes;
	private boolean isVip;

	/**
	 * The no-argument form leaves every field at 0 or false until the setters are called.
	 */
	public IMFunItem() {
	}

	/**
	 * This constructor leaves isVip at false, so only the four-argument form marks an entry as
	 * VIP.
	 */
	public IMFunItem(int id, int imageRes, int textRes) {
		this.id = id;
		this.imageRes = imageRes;
		this.textRes = textRes;
	}

	public IMFunItem(int id, int imageRes, int textRes, boolean isVip) {
		this.id = id;
		this.imageRes = imageRes;
		this.textRes = textRes;
		this.isVip = isVip;
	}

	public int getId() {
		return id;
	}

	public int getImageRes() {
		return imageRes;
	}

	public boolean getIsVip() {
		return isVip;
	}

	public int getTextRes() {
		return textRes;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImageRes(int imageRes) {
		this.imageRes = imageRes;
	}

	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}

	public void setTextRes(int textRes) {
		this.textRes = textRes;
	}

}
