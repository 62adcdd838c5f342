/*
 * Groups a round's mic items, an st value and the related room users.
 */
package com.quavovo.solrivo.model;

import java.util.ArrayList;

public class PKRoundInfo {
    public ArrayList<KMicItem> items;

    public int st;

    public ArrayList<KRoomUserInfo> uinfos;
}
