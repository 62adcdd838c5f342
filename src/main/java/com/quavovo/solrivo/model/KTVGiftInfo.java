/*
 * Plain gift record with public fields, including price, ticket, num, resource data and a
 * KRoomUserInfo held in to.
 */
package com.quavovo.solrivo.model;

public class KTVGiftInfo {
    public int id;
    public int price;
    public String url;
    public String name;
    public int ticket;
    public KRoomUserInfo to;
    public int resource_idx;
    public String resource_url;
    public boolean isFreeTicket;
    public int num;
}
