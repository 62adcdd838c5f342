/*
 * Mutable holder for one record: ids and counters as ints, four long time values, a UserInfo and a
 * passwd string. Two getters derive values instead of returning a field: getUidName prefixes the
 * uid, and isOpended combines opened with status. toString lists most fields but leaves out ftype
 * and packet_passwd.
 */
package com.quavovo.solrivo.model;

import com.km.core.model.UserInfo;

public class GiftRedEnvelopeInfoModel {
    private int gptype;
    private String id;
    private int num;
    /**
     * btime and etime are stored as given; nothing here checks that etime is not before btime.
     */
    private long btime;
    private long etime;
    private int rid;
    private int uid;
    private int type;
    private int timecost;
    private int status;
    /**
     * An int rather than a boolean; in isOpended, only the value 1 counts.
     */
    private int opened;
    private UserInfo uinfo;
    /**
     * svrtime and loctime are separate fields that nothing here relates or converts.
     */
    private long svrtime;
    private long loctime;

    private int ftype;

    /**
     * 暗号密码
     */
    private String packet_passwd;

    public long getBtime() {
        return btime;
    }

    public long getEtime() {
        return etime;
    }

    public int getFtype() {
        return ftype;
    }

    public int getGptype() {
        return gptype;
    }

    public String getId() {
        return id;
    }

    public long getLoctime() {
        return loctime;
    }

    public int getNum() {
        return num;
    }

    public int getOpened() {
        return opened;
    }

    public String getPacket_passwd() {
        return packet_passwd;
    }

    public int getRid() {
        return rid;
    }

    public int getStatus() {
        return status;
    }

    public long getSvrtime() {
        return svrtime;
    }

    public int getTimecost() {
        return timecost;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }
    /**
     * Plain concatenation: uid 42 gives "UID42", and an unset uid gives "UID0".
     */
    public String getUidName() {
        return "UID" + uid;
    }

    public UserInfo getUinfo() {
        return uinfo;
    }

    /**
     * True when opened is exactly 1 or status is any nonzero value. So opened 0 with status 2
     * gives true, and opened 2 with status 0 gives false.
     */
    public boolean isOpended() {
        return opened == 1 || status != 0;
    }

    public void setBtime(long btime) {
        this.btime = btime;
    }

    public void setEtime(long etime) {
        this.etime = etime;
    }

    public void setFtype(int ftype) {
        this.ftype = ftype;
    }

    public void setGptype(int gptype) {
        this.gptype = gptype;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoctime(long loctime) {
        this.loctime = loctime;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOpened(int opened) {
        this.opened = opened;
    }

    public void setPacket_passwd(String packet_passwd) {
        this.packet_passwd = packet_passwd;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSvrtime(long svrtime) {
        this.svrtime = svrtime;
    }

    public void setTimecost(int timecost) {
        this.timecost = timecost;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUinfo(UserInfo uinfo) {
        this.uinfo = uinfo;
    }

    /**
     * Omits ftype and packet_passwd, so neither appears in the output; uinfo is printed with its
     * own toString, or as null.
     */
    @Override
    public String toString() {
        return "GiftRedEnvelopeInfoModel{" +
                "gptype=" + gptype +
                ", id='" + id + '\'' +
                ", num=" + num +
                ", btime=" + btime +
                ", etime=" + etime +
                ", rid=" + rid +
                ", uid=" + uid +
                ", type=" + type +
                ", timecost=" + timecost +
                ", status=" + status +
                ", opened=" + opened +
                ", uinfo=" + uinfo +
                ", svrtime=" + svrtime +
                ", loctime=" + loctime +
                '}';
    }
}
