/*
 * Serializable description of one gift. Two fields carry Gson @SerializedName annotations, so Gson
 * maps JSON key id to giftId and key image to url. Every other field uses its own name as its key.
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class GiftBean implements Serializable {
    /**
     * Renaming giftId leaves the JSON key id unchanged, since Gson takes the key from the
     * annotation.
     */
    @SerializedName("id")
    private int giftId;
    private String name;
    /**
     * The same applies to url: Gson reads and writes it under the key image.
     */
    @SerializedName("image")
    private String url;
    // 礼物价格
    private int price;
    private int charm;
    private int type;// 礼物类型
    private int lucky_award;
    private String resource_new;
    private String resource_url;
    private int resource_idx;
    /**
     * Kept separate from session below; nothing here links the two values.
     */
    private String sessionId;
    /**
     * Without an annotation, Gson uses the field name isGlobalGift as its key, while the accessors
     * are named isGlobalGift and setGlobalGift.
     */
    private boolean isGlobalGift;// 全服礼物
    private String session;

	public int getCharm() {
		return charm;
	}

	public int getGiftId() {
		return giftId;
	}

	public int getLucky_award() {
		return lucky_award;
	}

	public String getName() {
		return name;
	}

	public int getPrice() {
		return price;
	}

	public int getResource_idx() {
		return resource_idx;
	}

	public String getResource_new() {
		return resource_new;
	}

	public String getResource_url() {
		return resource_url;
	}

	public String getSession() {
		return session;
	}

	public String getSessionId() {
		return sessionId;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public boolean isGlobalGift() {
		return isGlobalGift;
	}

	public void setCharm(int charm) {
		this.charm = charm;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public void setGlobalGift(boolean isGlobalGift) {
		this.isGlobalGift = isGlobalGift;
	}

	public void setLucky_award(int lucky_award) {
		this.lucky_award = lucky_award;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setResource_idx(int resource_idx) {
		this.resource_idx = resource_idx;
	}

	public void setResource_new(String resource_new) {
		this.resource_new = resource_new;
	}

	public void setResource_url(String resource_url) {
		this.resource_url = resource_url;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
