/*
 * Carries a gift resource record with a resource id, a sending and a receiving user id, and where
 * the file lives as a file name, a path and a url. Gson maps each field to the key named in its
 * annotation, which matches the field name.
 */
package com.km.core.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class GiftResInfo implements Serializable {

	@SerializedName("fileName")
	private String fileName;

	/**
	 * The int ids default to 0 when their key is absent from the JSON.
	 */
	@SerializedName("fromUid")
	private int fromUid;

	@SerializedName("path")
	private String path;

	@SerializedName("resId")
	private int resId;

	@SerializedName("toUid")
	private int toUid;

	@SerializedName("url")
	private String url;

	public String getFileName() {
		return fileName;
	}

	public int getFromUid() {
		return fromUid;
	}

	public String getPath() {
		return path;
	}

	public int getResId() {
		return resId;
	}

	public int getToUid() {
		return toUid;
	}

	public String getUrl() {
		return url;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFromUid(int fromUid) {
		this.fromUid = fromUid;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public void setToUid(int toUid) {
		this.toUid = toUid;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
