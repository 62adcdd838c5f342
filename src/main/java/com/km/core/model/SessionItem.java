package com.km.core.model;

import java.util.List;

import kf.c_2;

public class SessionItem {
	/**
	 * Only mType is set; every other field keeps its default.
	 */
	public SessionItem(int sessionType){
		this.mType = sessionType;
	}
	/**
	 * mType stays 0 here.
	 */
	public SessionItem(){ }
	/** 消息Id */
	@c_2("id")
	public String id;

	@c_2("mId")
	public String mId;
	
	/** 未读消息数 */
	@c_2("mUnReadCount")
	public int mUnReadCount;
	
	/** 类型 */
	@c_2("mType")
	public int mType;
	
	/** UID */
	@c_2("mUid")
	public int mUid;
	
	/** 消息 */
	@c_2("mBody")
	public String mBody;
	
	/** 时间 */
	@c_2("mTime")
	public long mTime;
	
	@c_2("mIsHi")
	public int mIsHi;
	
	/** 昵称 */
	@c_2("mName")
	public String mName;

	/** 头像 */
	@c_2("imageUrl")
	public String imageUrl;

	@c_2("frameUrl")
	public String frameUrl;

	@c_2("isPinned")
	public boolean isPinned;

	@c_2("oppositeId")
	public String oppositeId;

	@c_2("onLine")
	public boolean onLine;

	@c_2("markMatch")
	public boolean markMatch;

	@c_2("isMatch")
	public boolean isMatch;

	@c_2("remark")
	public String remark;

	@c_2("ignoreCount")
	public boolean ignoreCount;

	@c_2("settings")
	public int settings;

	public int chatRoomId;
	public List<String> chatRoomUsers;

	public int relation;
	public int relationLevel;

}
