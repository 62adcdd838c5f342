/*
 * Plain record of a nearby user: uid, distance text, profile and refresh time.
 */
package com.quavovo.solrivo.model;

import com.km.core.model.UserInfo;

public class NearbyFriend {
    public int uid;
    public String distance;
    public UserInfo userInfo;
    public int refresh_time;
}
