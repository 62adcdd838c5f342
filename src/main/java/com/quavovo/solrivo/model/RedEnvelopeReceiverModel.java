/*
 * Describes one receiver of a red envelope: ids, a timestamp and the user's profile, with
 * getUidName building a display label from the numeric id.
 */
package com.quavovo.solrivo.model;

import com.km.core.model.UserInfo;

// 抢得红包的用户信息
public class RedEnvelopeReceiverModel {

    private int giftid; // 领取的红包id
    /**
     * A String here, while RedEnvelopeUserRecordModel and the ListBean in RedEnvelopeDetailItem
     * hold rid as an int.
     */
    private String rid;
    private int uid;
    private String gpid; // 红包id
    /**
     * A long, so it holds values beyond the int range.
     */
    private long ts;
    private UserInfo uinfo;

    public int getGiftid() {
        return giftid;
    }

    public String getRid() {
        return rid;
    }

    public int getUid() {
        return uid;
    }

    /**
     * Joins a fixed prefix to the int id; for example, uid 1024 gives "UID1024", and an unset uid
     * gives "UID0".
     */
    public String getUidName() {
        return "UID" + uid;
    }

    public String getGpid() {
        return gpid;
    }

    public long getTs() {
        return ts;
    }

    public UserInfo getUinfo() {
        return uinfo;
    }

    public void setGiftid(int giftid) {
        this.giftid = giftid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setGpid(String gpid) {
        this.gpid = gpid;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setUinfo(UserInfo uinfo) {
        this.uinfo = uinfo;
    }
}
