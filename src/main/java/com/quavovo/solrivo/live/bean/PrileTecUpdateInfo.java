/*
 * Serializable update of a uid's blood level, with the added amount and the contributing users;
 * KProperty declares no members.
 */
package com.quavovo.solrivo.live.bean;

import com.quavovo.solrivo.model.LRoomUserInfo;

import java.io.Serializable;
import java.util.List;

public class PrileTecUpdateInfo implements Serializable {
    public List<LRoomUserInfo> contriUids; // 贡献
    public KProperty propers;
    public static class KProperty {}

    public int uid;
    public int blood; // 现有血量
    public int add_blood;
}
