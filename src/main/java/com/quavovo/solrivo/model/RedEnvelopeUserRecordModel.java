/*
 * Holds one entry of a user's red-envelope record: ids, status and type codes, counts, cost, times
 * and an optional passphrase. Only getUidName does more than read a field.
 */
package com.quavovo.solrivo.model;

// 我的红包记录
public class RedEnvelopeUserRecordModel {

    private String id;
    private int uid;
    private int status;
    private int num;
    /**
     * btime and etime are longs while ctime is a String, so all three can't be compared without
     * parsing ctime first.
     */
    private long btime;
    private long etime;
    private int gptype;
    private int type;
    /**
     * currency is an int code and cost a plain int; no conversion between currencies happens here.
     */
    private int currency;
    private int cost;
    /**
     * Stored apart from num; nothing here keeps remain_num at or below num.
     */
    private int remain_num;
    private String ctime;
    private int ftype;
    /**
     * An int here, while RedEnvelopeReceiverModel holds rid as a String.
     */
    private int rid;
    private int timecost; // 耗时
    /**
     * Null when never set.
     */
    private String packet_passwd; // 口令

    public String getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    /**
     * For example, uid 7 gives "UID7".
     */
    public String getUidName() {
        return "UID" + uid;
    }

    public int getStatus() {
        return status;
    }

    public int getNum() {
        return num;
    }

    public String getPacket_passwd() {
        return packet_passwd;
    }

    public long getBtime() {
        return btime;
    }

    public long getEtime() {
        return etime;
    }

    public int getGptype() {
        return gptype;
    }

    public int getType() {
        return type;
    }

    public int getCurrency() {
        return currency;
    }

    public int getCost() {
        return cost;
    }

    public int getRemain_num() {
        return remain_num;
    }

    public String getCtime() {
        return ctime;
    }

    public int getFtype() {
        return ftype;
    }

    public int getRid() {
        return rid;
    }

    public int getTimecost() {
        return timecost;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPacket_passwd(String packet_passwd) {
        this.packet_passwd = packet_passwd;
    }

    public void setBtime(long btime) {
        this.btime = btime;
    }

    public void setEtime(long etime) {
        this.etime = etime;
    }

    public void setGptype(int gptype) {
        this.gptype = gptype;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCurrency(int currency) {
        this.currency = currency;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setRemain_num(int remain_num) {
        this.remain_num = remain_num;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setFtype(int ftype) {
        this.ftype = ftype;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setTimecost(int timecost) {
        this.timecost = timecost;
    }
}
