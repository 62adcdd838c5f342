/*
 * Carries a room's id, name, owner, limit and type, with display and greeting settings kept in the
 * nested KProperty. The cover image is not a field of the room itself: getRoomCover reads pic_url
 * through propers, and setPropers refuses null so that read does not dereference a null holder
 * after a null is passed in. Both the outer class and KProperty implement Serializable, so a room
 * is written out together with its properties. Flags stored as ints in KProperty become booleans
 * only where a getter does so, as isOfficial does.
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;

public class LRoomInfo implements Serializable {
    /**
     * Mode codes; they are public static but not final, so any code can reassign them at run time.
     */
    public static int MODE_LIVE = 0;
    public static int MODE_LINK = 1;
    public static int MODE_PK = 2;
    long limit;
    String name;
    long owner;
    KProperty propers = new KProperty();
    int roomId;
    long type;

    public long getLimit() {
        return this.limit;
    }

    public String getName() {
        return this.name;
    }

    public long getOwner() {
        return this.owner;
    }

    public KProperty getPropers() {
        return this.propers;
    }

    /**
     * Delegates to the property holder and returns null when no picture URL has been set.
     */
    public String getRoomCover() {
        return this.propers.getPic_url();
    }

    public int getRoomId() {
        return this.roomId;
    }

    public long getType() {
        return this.type;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(long owner) {
        this.owner = owner;
    }

    /**
     * A null argument is ignored and the current holder kept.
     */
    public void setPropers(KProperty propers) {
        if (propers != null) {
            this.propers = propers;
        }
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setType(long type) {
        this.type = type;
    }

    /**
     * Static nested, so it can be built and serialized without an outer LRoomInfo; string fields
     * stay null until set and int fields default to 0.
     */
    public static class KProperty implements Serializable {
        private String begintime;
        private String follow_thanks;
        private int friend_pk_switch;
        private String gift_thanks;
        /**
         * is_office and room_mode are public and have no accessors, so they are read and written
         * directly.
         */
        public int is_office;
        private int on_follow_thanks;
        private int on_gift_thanks;
        private int on_welcome_join;
        private String pic_url;
        public int room_mode;
        private String timelong;
        private int turn_call_list;
        private String welcome_join;

        public String getBegintime() {
            return this.begintime;
        }

        public String getFollow_thanks() {
            return this.follow_thanks;
        }

        public int getFriend_pk_switch() {
            return this.friend_pk_switch;
        }

        public String getGift_thanks() {
            return this.gift_thanks;
        }

        public int getOn_follow_thanks() {
            return this.on_follow_thanks;
        }

        public int getOn_gift_thanks() {
            return this.on_gift_thanks;
        }

        public int getOn_welcome_join() {
            return this.on_welcome_join;
        }

        public String getPic_url() {
            return this.pic_url;
        }

        public String getTimelong() {
            return this.timelong;
        }

        public int getTurn_call_list() {
            return this.turn_call_list;
        }

        public String getWelcome_join() {
            return this.welcome_join;
        }

        /**
         * True only for exactly 1; the default 0 and any other value, such as 2, give false.
         */
        public boolean isOfficial() {
            return this.is_office == 1;
        }

        public void setBegintime(String begintime) {
            this.begintime = begintime;
        }

        public void setFollow_thanks(String follow_thanks_str) {
            this.follow_thanks = follow_thanks_str;
        }

        public void setFriend_pk_switch(int friend_pk_switch) {
            this.friend_pk_switch = friend_pk_switch;
        }

        public void setGift_thanks(String gift_thanks_str) {
            this.gift_thanks = gift_thanks_str;
        }

        public void setOn_follow_thanks(int on_follow_thanks) {
            this.on_follow_thanks = on_follow_thanks;
        }

        public void setOn_gift_thanks(int on_gift_thanks) {
            this.on_gift_thanks = on_gift_thanks;
        }

        public void setOn_welcome_join(int on_welcome_join) {
            this.on_welcome_join = on_welcome_join;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public void setTimelong(String timelong) {
            this.timelong = timelong;
        }

        public void setTurn_call_list(int turn_call_list) {
            this.turn_call_list = turn_call_list;
        }

        public void setWelcome_join(String welcome_join_str) {
            this.welcome_join = welcome_join_str;
        }
    }
}
