/*
 * Describes a red packet dropped in a live room, with its timing, coin amount, packet type and the
 * sender's uid, and resolves the sender's profile on demand. getUserInfo fills the cached userInfo
 * the first time it is needed. It tries LiveRoomJNI first, then UserManager's cache, and finally a
 * blank UserInfo that carries only the uid. The nick and head-image getters and toString all go
 * through it. Once set, userInfo is reused, so a later change of uid does not refresh it unless
 * setUserInfo(null) is called.
 */
package com.quavovo.solrivo.live.bean;

import JNI.pack.LiveRoomJNI;

import com.km.core.model.UserInfo;
import com.quavovo.solrivo.model.LRoomUserInfo;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.util.UserManager;

public final class LiveRoomRedPacket implements Serializable {
    /**
     * isAnchorType treats ftype 1 through 4 as anchor types, so FTYPE_NORMAL and any value outside
     * 1..4 return false.
     */
    public static final int FTYPE_COMMAND = 3;
    public static final int FTYPE_FANS = 2;
    public static final int FTYPE_FOCUS = 1;
    public static final int FTYPE_NORMAL = 0;
    public static final int FTYPE_SHARE = 4;
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    private String authtoken;

    private long btime;

    private int coin;

    private long etime;

    private int ftype;

    private int gptype;

    private String id;

    private boolean isOpened;

    private int num;
    /**
     * Starts as a non-null holder and setPropers rejects null, so getPropers never returns null.
     */
    private KProperty propers = new KProperty();

    private int type;

    private int uid;
    /**
     * Lazily resolved cache of the sender's room profile, filled by getUserInfo.
     */
    private LRoomUserInfo userInfo;

    public static final class KProperty {
        public static final int $stable = 8;

        private String packet_passwd;

        public final String getPacket_passwd() {
            return this.packet_passwd;
        }

        public final void setPacket_passwd(String packet_passwd) {
            this.packet_passwd = packet_passwd;
        }

        @Override
        public String toString() {
            return "KProperty(packet_passwd=" + this.packet_passwd + ')';
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final String getAuthtoken() {
        return this.authtoken;
    }

    public final long getBtime() {
        return this.btime;
    }

    public final int getCoin() {
        return this.coin;
    }

    public final long getEtime() {
        return this.etime;
    }

    public final int getFtype() {
        return this.ftype;
    }

    public final int getGptype() {
        return this.gptype;
    }

    public final String getId() {
        return this.id;
    }

    public final int getNum() {
        return this.num;
    }

    public final KProperty getPropers() {
        return this.propers;
    }

    public final int getType() {
        return this.type;
    }

    public final int getUid() {
        return this.uid;
    }

    /**
     * Fallback display name built from the uid alone, e.g. uid 1024 gives "UID1024".
     */
    public final String getUidName() {
        return "UID" + this.uid;
    }

    public final String getUserHeadImg() {
        // This first call may run the profile lookups; an empty string comes back when they still
        // yield null.
        if (getUserInfo() == null) {
            return "";
        }
        LRoomUserInfo roomUserInfo = getUserInfo();
        Intrinsics.checkNotNull(roomUserInfo);
        return roomUserInfo.getSmallHeadImg();
    }

    public final LRoomUserInfo getUserInfo() {
        if (this.userInfo == null) {
            // First source: the room's native user table, keyed by uid.
            this.userInfo = LiveRoomJNI.getRoomUserInfo(this.uid);
        }
        if (this.userInfo == null) {
            // Second source: the locally cached user; if that is missing too, a new UserInfo
            // carrying only the uid is built.
            UserInfo info = UserManager.getInstance().getCachedUser(this.uid);
            if (info == null) {
                info = new UserInfo();
                info.uid = this.uid;
                String nick = info.nick;
                // The fresh UserInfo's nick is checked rather than assumed, and when null or empty
                // it becomes the UID name, e.g. "UID7" for uid 7.
                if (nick == null || nick.length() == 0) {
                    nick = getUidName();
                }
                info.nick = nick;
            }
            // Whichever source supplied the data, the converted result is stored, so later calls
            // skip all three lookups.
            this.userInfo = LRoomUserInfo.convertUserInfo(new LRoomUserInfo(), info);
        }
        return this.userInfo;
    }

    public final String getUserNick() {
        // Falls back to the UID name both when no profile resolves and when the profile's nick is
        // null or empty.
        if (getUserInfo() == null) {
            return getUidName();
        }
        LRoomUserInfo roomUserInfo = getUserInfo();
        CharSequence nickText = null;
        if (roomUserInfo != null) {
            nickText = roomUserInfo.nick;
        }
        if (nickText == null || nickText.length() == 0) {
            return getUidName();
        }
        LRoomUserInfo currentUserInfo = getUserInfo();
        Intrinsics.checkNotNull(currentUserInfo);
        String nick = currentUserInfo.nick;
        Intrinsics.checkNotNullExpressionValue(nick, "nick");
        return nick;
    }

    public final boolean isAnchorType() {
        // Range check 1 <= ftype < 5: ftype 3 (FTYPE_COMMAND) gives true, while 0 and 5 give
        // false.
        int ftype = this.ftype;
        return 1 <= ftype && ftype < 5;
    }

    public final boolean isOpened() {
        return this.isOpened;
    }

    public final void setAuthtoken(String authtoken) {
        this.authtoken = authtoken;
    }

    public final void setBtime(long btime) {
        this.btime = btime;
    }

    public final void setCoin(int coin) {
        this.coin = coin;
    }

    public final void setEtime(long etime) {
        this.etime = etime;
    }

    public final void setFtype(int ftype) {
        this.ftype = ftype;
    }

    public final void setGptype(int gptype) {
        this.gptype = gptype;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setNum(int num) {
        this.num = num;
    }

    public final void setOpened(boolean isOpened) {
        this.isOpened = isOpened;
    }

    public final void setPropers(KProperty propers) {
        Intrinsics.checkNotNullParameter(propers, "<set-?>");
        this.propers = propers;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Setting null makes the next getUserInfo call resolve the profile again.
     */
    public final void setUserInfo(LRoomUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        int uid = this.uid;
        int type = this.type;
        int ftype = this.ftype;
        int gptype = this.gptype;
        int coin = this.coin;
        int num = this.num;
        long btime = this.btime;
        long etime = this.etime;
        String id = this.id;
        String authtoken = this.authtoken;
        KProperty propers = this.propers;
        boolean isOpened = this.isOpened;
        String uidName = getUidName();
        // Calling getUserInfo here means printing the packet can trigger the native and cache
        // lookups and store their result.
        LRoomUserInfo roomUserInfo = getUserInfo();
        return "LiveRoomRedPacket(uid=" + uid + ", type=" + type + ", ftype=" + ftype + ", gptype=" + gptype + ", coin=" + coin + ", num=" + num + ", btime=" + btime + ", etime=" + etime + ", id=" + id + ", authtoken=" + authtoken + ", propers=" + propers + ", isOpened=" + isOpened + ", uidName='" + uidName + "', userInfo=" + roomUserInfo + ')';
    }
}
