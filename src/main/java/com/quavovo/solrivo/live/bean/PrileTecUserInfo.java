/*
 * Serializable snapshot of a user's current blood and contributing users; its KProperty is
 * separate from PrileTecUpdateInfo's and also empty.
 */
package com.quavovo.solrivo.live.bean;

import com.quavovo.solrivo.model.LRoomUserInfo;

import java.io.Serializable;
import java.util.List;

public class PrileTecUserInfo implements Serializable {
    public LRoomUserInfo uinfo;
    public List<LRoomUserInfo> contriUids; // 贡献
    public KProperty propers;

    public static class KProperty {}
    public int blood; // 现有血量
}
