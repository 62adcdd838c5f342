/*
 * Serializable invite record whose equality and hash rest on uinfo.uid, so uinfo must be non-null
 * before either is used.
 */
package com.quavovo.solrivo.live.bean;

import com.quavovo.solrivo.model.LRoomUserInfo;

import java.io.Serializable;
import java.util.Objects;

public class PrileTecInviteInfo implements Serializable {
    public LRoomUserInfo uinfo;
    private long expire;

    private final long timestamp = System.currentTimeMillis();

    /**
     * Converts the seconds given to setExpire into an absolute millisecond time counted from
     * construction, not from the setter call. For example, expire 30 on an object built at T gives
     * T + 30000.
     */
    public long getExpire() {
        return expire * 1000 + timestamp;
    }

    public void setExpire(long second) {
        this.expire = second;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PrileTecInviteInfo && (((PrileTecInviteInfo)o).uinfo.uid == uinfo.uid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uinfo.uid);
    }
}
