/*
 * Partial update for a Moment, matched by usid, where every field left at NO_VALUE means
 * "unchanged" to Moment.swap; outSyncEvent 1 adds a like, 2 removes one.
 */
package com.quavovo.solrivo.circle.model;

public class MomentSimple {

    public static int NO_VALUE=-1;
    public int usid;
    public int likes = NO_VALUE;
    public int is_like = NO_VALUE;
    public int is_live = NO_VALUE;
    public int comments = NO_VALUE;
    public int charm = NO_VALUE;
    public int senders = NO_VALUE;
    public int coins = NO_VALUE;
    public int official = NO_VALUE;
    public int status = NO_VALUE; //动态审核状态；2：未通过 1：删除 0：正常
    public int outSyncEvent=NO_VALUE;

    public MomentSimple(int usid) {
        this.usid = usid;
    }
}
