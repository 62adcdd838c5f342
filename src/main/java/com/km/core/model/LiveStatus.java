/*
 * Holds a live flag and an int live mode read from JSON; these read as false and 0 when Gson finds
 * no matching key.
 */
package com.km.core.model;

import com.google.gson.annotations.SerializedName;

public class LiveStatus {

	@SerializedName("isLive")
	private boolean isLive;

	@SerializedName("liveMode")
	private int liveMode;

	public boolean getIsLive() {
		return isLive;
	}

	public int getLiveMode() {
		return liveMode;
	}

	public void setIsLive(boolean isLive) {
		this.isLive = isLive;
	}

	public void setLiveMode(int liveMode) {
		this.liveMode = liveMode;
	}
}
