/*
 * Carries the room-member details: an apply limit, a member limit and a nested UInfo with the
 * user's uid and is_admin flag, all set and read through plain accessors.
 */
package com.quavovo.solrivo.model;

/**
 * 房间成员信息BO
 */
public class MemberRoomDetailBO {

    private int apply_room_limit;

    private UInfo uinfo;

    private int member_room_limit;

    public int getApply_room_limit() {
        return apply_room_limit;
    }

    public UInfo getUinfo() {
        return uinfo;
    }

    public int getMember_room_limit() {
        return member_room_limit;
    }

    public void setApply_room_limit(int apply_room_limit) {
        this.apply_room_limit = apply_room_limit;
    }

    public void setUinfo(UInfo uinfo) {
        this.uinfo = uinfo;
    }

    public void setMember_room_limit(int member_room_limit) {
        this.member_room_limit = member_room_limit;
    }

    /**
     * UInfo is a non-static inner class, so it can only be created through an existing
     * MemberRoomDetailBO, as in bo.new UInfo(); it stays null until setUinfo is called.
     */
    public class UInfo {

        private int uid;
        private int is_admin;

        public int getUid() {
            return uid;
        }

        public int getIs_admin() {
            return is_admin;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setIs_admin(int is_admin) {
            this.is_admin = is_admin;
        }
    }
}
