/*
 * Represents a chat-message item carrying a room red envelope. It extends MsgItem, adds the
 * envelope fields and the sender's room user info, and keeps an isOpened flag that lives only on
 * this object. svrtime and loctime sit side by side so callers can relate server and local clocks,
 * but nothing here computes the offset.
 */
package com.quavovo.solrivo.model;

public class RoomRedEnvelope extends MsgItem {
    private int type; // 红包类型
    private int coin; // 猫币数
    private int num; // 红包个数
    private String id; // 红包id
    private String authtoken;
    private long btime; // 开始抢红包的时间
    private long etime;

    private int gptype;
    /**
     * svrtime and loctime are stored only; no method subtracts them or checks that both are set.
     */
    private long svrtime; // 服务器时间
    private long loctime; // 本地时间
    private KRoomUserInfo userInfo;
    /**
     * False until setOpened(true) is called; no method here changes it on its own.
     */
    private boolean isOpened;

    /**
     * uid comes from MsgItem; for example, 42 gives "UID42".
     */
    public String getUidName() {
        return "UID" + uid;
    }

    /**
     * Passes null for from, to and content, with message type 11; the fields are then filled
     * through setters.
     */
    public RoomRedEnvelope() {
        super(null, null, null, 11);
    }

    public RoomRedEnvelope(KRoomUserInfo from, KRoomUserInfo to, String content, int msgType) {
        super(from, to, content, msgType);
    }

    /**
     * A String argument or a null literal selects the String constructor at compile time, since it
     * is more specific; this one is picked for other argument types or an Object-typed expression.
     */
    public RoomRedEnvelope(KRoomUserInfo from, KRoomUserInfo to, Object content, int msgType) {
        super(from, to, content, msgType);
    }

    public String getAuthtoken() {
        return authtoken;
    }

    public long getBtime() {
        return btime;
    }

    public int getCoin() {
        return coin;
    }

    public long getEtime() {
        return etime;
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

    public boolean getOpened() {
        return isOpened;
    }

    public long getSvrtime() {
        return svrtime;
    }

    public int getType() {
        return type;
    }

    public KRoomUserInfo getUserInfo() {
        return userInfo;
    }

    public void setAuthtoken(String authtoken) {
        this.authtoken = authtoken;
    }

    public void setBtime(long btime) {
        this.btime = btime;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setEtime(long etime) {
        this.etime = etime;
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

    public void setOpened(boolean opened) {
        isOpened = opened;
    }

    public void setSvrtime(long svrtime) {
        this.svrtime = svrtime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserInfo(KRoomUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        // Leaves out gptype, svrtime and loctime, so those don't show in output built from this
        // string; userInfo is printed through its own toString.
        return "RoomRedEnvelope{" +
                "uid=" + uid +
                ", type=" + type +
                ", coin=" + coin +
                ", num=" + num +
                ", btime=" + btime +
                ", etime=" + etime +
                ", id='" + id + '\'' +
                ", authtoken='" + authtoken + '\'' +
                ", userInfo=" + userInfo +
                ", isOpened=" + isOpened +
                '}';
    }

}
