package com.km.core.model;

import kf.c_2;

public class LiveStatus {

	/**
	 * An unset instance reads as not live, with liveMode 0.
	 */
	@c_2("isLive")
	private boolean isLive;

	@c_2("liveMode")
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
