/*
 * Holds one session list entry: ids, an unread count, a type, a uid, a body, a time, a name, image
 * urls, a remark and several flags. Gson maps these through the annotated key names.
 */
package com.km.core.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SessionItem {
	/**
	 * Sets only mType; every other field starts at null, 0 or false.
	 */
	public SessionItem(int sessionType){
		this.mType = sessionType;
	}
	public SessionItem(){ }
	/** 消息Id */
	@SerializedName("id")
	public String id;

	@SerializedName("mId")
	public String mId;
	
	/** 未读消息数 */
	@SerializedName("mUnReadCount")
	public int mUnReadCount;
	
	/** 类型 */
	@SerializedName("mType")
	public int mType;
	
	/** UID */
	@SerializedName("mUid")
	public int mUid;
	
	/** 消息 */
	@SerializedName("mBody")
	public String mBody;
	
	/** 时间 */
	@SerializedName("mTime")
	public long mTime;
	
	@SerializedName("mIsHi")
	public int mIsHi;
	
	/** 昵称 */
	@SerializedName("mName")
	public String mName;

	/** 头像 */
	@SerializedName("imageUrl")
	public String imageUrl;

	@SerializedName("frameUrl")
	public String frameUrl;

	@SerializedName("isPinned")
	public boolean isPinned;

	@SerializedName("oppositeId")
	public String oppositeId;

	@SerializedName("onLine")
	public boolean onLine;

	@SerializedName("markMatch")
	public boolean markMatch;

	@SerializedName("isMatch")
	public boolean isMatch;

	@SerializedName("remark")
	public String remark;

	@SerializedName("ignoreCount")
	public boolean ignoreCount;

	@SerializedName("settings")
	public int settings;

	/**
	 * These four fields carry no annotation, so Gson uses their field names as keys; chatRoomUsers
	 * stays null until it is assigned.
	 */
	public int chatRoomId;
	public List<String> chatRoomUsers;

	public int relation;
	public int relationLevel;

}
