/*
 * Models a gift with an id, price, image url and name, plus a KProperty object of extra
 * attributes. Most of LGiftInfo's extra accessors don't call KProperty's instance getters. They go
 * through package-private static helpers that take the KProperty and read or write its fields
 * directly. Because setPropers ignores null, the held KProperty stays non-null through that
 * setter, which those helpers need since they dereference their argument.
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;

/**
 * The int price here is a separate field from KProperty's string price, and no code in this file
 * copies one into the other.
 */
public class LGiftInfo implements Serializable {
    int id;
    int price;
    String url;
    String name;

    /**
     * Created eagerly so the delegating accessors work before any setPropers call.
     */
    KProperty propers = new KProperty();

    /**
     * A null argument is ignored and the existing KProperty is kept.
     */
    public void setPropers(KProperty propers) {
        if (propers != null)
            this.propers = propers;
    }

    public int getBid() {
        return KProperty.getBid2(propers);
    }

    public int getResource_idx() {
        return KProperty.getResource_idx2(propers);
    }

    public String getResource_new() {
        return KProperty.getResource_new2(propers);
    }

    public String getResource_url() {
        return KProperty.getResource_url2(propers);
    }

    public String getSession() {
        return KProperty.getSession2(propers);
    }

    public int getType() {
        return KProperty.getType2(propers);
    }

    public void setBid(int bid) {
        KProperty.setBid2(propers, bid);
    }

    public void setResource_idx(int resource_idx) {
        KProperty.setResource_idx2(propers, resource_idx);
    }

    public void setResource_new(String resource_new) {
        KProperty.setResource_new2(propers, resource_new);
    }

    public void setResource_url(String resource_url) {
        KProperty.setResource_url2(propers, resource_url);
    }

    public void setSession(String session) {
        KProperty.setSession2(propers, session);
    }

    public void setType(int type) {
        KProperty.setType2(propers, type);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public KProperty getPropers() {
        return propers;
    }

    public String getUrl() {
        return url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Includes propers through KProperty.toString, which shows only type, session, resource_url,
     * resource_new, resource_idx and bid. Price, ticket, charm and the other string fields of
     * KProperty never appear in this text.
     */
    @Override
    public String toString() {
        return "LGiftInfo{" + "id=" + id + ", price=" + price + ", url='"
                + url + '\'' + ", name='" + name + '\'' + ", propers="
                + propers + '}';
    }

    public String getExtra_text() {
        return KProperty.getExtra_text2(propers);
    }

    public void setExtra_text(String extra_text) {
        KProperty.setExtra_text2(propers, extra_text);
    }

    /**
     * True only for a positive lucky_box_type, for example 1 gives true and 0 gives false. That
     * field is reachable only through the static getLucky_box_type helper.
     */
    public boolean isFromLuckyBox() {
        return KProperty.getLucky_box_type(propers) > 0;
    }

    /**
     * Extra gift attributes. Type, bid and resource_idx are ints, and the rest are kept as strings
     * exactly as set, with no parsing.
     */
    static class KProperty implements Serializable {
        private int type;
        private String session;
        private String resource_url;
        private String resource_new;
        private int resource_idx;
        private String price;
        private String ticket;
        private int bid;
        private String charm;

        public int getBid() {
            return bid;
        }

        public void setBid(int bid) {
            this.bid = bid;
        }

        public int getResource_idx() {
            return resource_idx;
        }

        public void setResource_idx(int resource_idx) {
            this.resource_idx = resource_idx;
        }

        public String getResource_new() {
            return resource_new;
        }

        public void setResource_new(String resource_new) {
            this.resource_new = resource_new;
        }

        public String getResource_url() {
            return resource_url;
        }

        public void setResource_url(String resource_url) {
            this.resource_url = resource_url;
        }

        public String getSession() {
            return session;
        }

        public void setSession(String session) {
            this.session = session;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "KProperty{" + "type=" + type + ", session='" + session
                    + '\'' + ", resource_url='" + resource_url + '\''
                    + ", resource_new='" + resource_new + '\''
                    + ", resource_idx=" + resource_idx + ", bid=" + bid + '}';
        }

        private int lucky_box_type;

        // Static field accessors used by LGiftInfo
        static int getLucky_box_type(KProperty property) {
            return property.lucky_box_type;
        }

        static int getType2(KProperty property) {
            return property.type;
        }

        static int getResource_idx2(KProperty property) {
            return property.resource_idx;
        }

        static String getResource_url2(KProperty property) {
            return property.resource_url;
        }

        static String getResource_new2(KProperty property) {
            return property.resource_new;
        }

        static int getBid2(KProperty property) {
            return property.bid;
        }

        static void setType2(KProperty property, int type) {
            property.type = type;
        }

        static void setSession2(KProperty property, String session) {
            property.session = session;
        }

        static void setResource_url2(KProperty property, String resource_url) {
            property.resource_url = resource_url;
        }

        static void setResource_new2(KProperty property, String resource_new) {
            property.resource_new = resource_new;
        }

        static void setResource_idx2(KProperty property, int resource_idx) {
            property.resource_idx = resource_idx;
        }

        static void setBid2(KProperty property, int bid) {
            property.bid = bid;
        }

        static String getSession2(KProperty property) {
            return property.session;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public String getCharm() {
            return charm;
        }

        public void setCharm(String charm) {
            this.charm = charm;
        }

        private String currency;
        private String challenge;

        private String extra_text;

        /**
         * Same field as getExtra_text; both paths read and write the one extra_text value.
         */
        static String getExtra_text2(KProperty property) {
            return property.extra_text;
        }

        static void setExtra_text2(KProperty property, String text) {
            property.extra_text = text;
        }

        private String giftCharm;
        private String giftPopularity;
        private String giftTicket;
        private String realPrice;

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getChallenge() {
            return challenge;
        }

        public void setChallenge(String challenge) {
            this.challenge = challenge;
        }

        public String getExtra_text() {
            return extra_text;
        }

        public void setExtra_text(String extra_text) {
            this.extra_text = extra_text;
        }

        public String getGiftCharm() {
            return giftCharm;
        }

        public void setGiftCharm(String giftCharm) {
            this.giftCharm = giftCharm;
        }

        public String getGiftPopularity() {
            return giftPopularity;
        }

        public void setGiftPopularity(String giftPopularity) {
            this.giftPopularity = giftPopularity;
        }

        public String getGiftTicket() {
            return giftTicket;
        }

        public void setGiftTicket(String giftTicket) {
            this.giftTicket = giftTicket;
        }

        public String getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(String realPrice) {
            this.realPrice = realPrice;
        }
    }
}
