/*
 * One player's contribution entry in a ranking: user id, coin total, profile and a reward flag,
 * exposed only through getters and setters.
 */
package com.quavovo.solrivo.model;

import com.km.core.model.UserInfo;

/**
 * 玩家贡献度排名  蓝灯，红灯专用
 */
public class OrderSongRank {
    private int uid;
    /**
     * Stored as a long, so totals above Integer.MAX_VALUE fit.
     */
    private long coin;
    private UserInfo uinfo;
    private int win; //是否获取奖励 1 为是

    public long getCoin() {
        return coin;
    }

    public int getUid() {
        return uid;
    }

    public UserInfo getUinfo() {
        return uinfo;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUinfo(UserInfo uinfo) {
        this.uinfo = uinfo;
    }

    public int getWin() {
        return win;
    }

    public void setWin(int win) {
        this.win = win;
    }
}
