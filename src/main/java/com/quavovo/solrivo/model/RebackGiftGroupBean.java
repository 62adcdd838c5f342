/*
 * Groups returned items under one category, identified by gid and labeled by gname; gifts may be
 * null until setGifts is called, and nothing checks gid against the listed codes.
 */
package com.quavovo.solrivo.model;

import java.util.List;

public class RebackGiftGroupBean {
    private List<RebackGift> gifts;
    private int gid; // 17：太空站礼物 0：背包礼物  15: 家族领地 16： 点亮礼物
    private String gname;

    public int getGid() {
        return gid;
    }

    public List<RebackGift> getGifts() {
        return gifts;
    }

    public String getGname() {
        return gname;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setGifts(List<RebackGift> gifts) {
        this.gifts = gifts;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }
}
