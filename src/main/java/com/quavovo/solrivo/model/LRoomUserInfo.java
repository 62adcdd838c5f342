/*
 * Represents a user as seen inside a room: identity fields (uid, nick, avatar, role) sit on the
 * outer object and a wide set of extra attributes sits in KProperty, mostly stored as raw strings
 * and parsed to ints only when a getter reads them. Outer accessors for sign, fans, VIP and
 * similar values delegate to getPropers, which rebuilds the holder if it is null. The two static
 * methods convert to and from the shared UserInfo model; convertUserInfo keeps the source
 * UserInfo, and getUserInfoFromLRoomUserInfo returns that kept object before building a new one.
 * Role codes map to localized labels in getRoleName.
 */
package com.quavovo.solrivo.model;

import android.text.TextUtils;

import com.km.core.model.UserInfo;
import com.km.solrivo.R;

import java.io.Serializable;

import app.util.LocalizedStrings;

import config.ApiConfig;

public class LRoomUserInfo implements Serializable {
    /**
     * Role codes; getRoleName matches each one exactly, and any other value of role has no label.
     */
    public static final int ROLE_GUEST = 10;
    public static final int ROLE_VIP = 300;
    public static final int ROLE_OWNER = 500;
    public static final int ROLE_ADMIN = 400;
    //黑名单---》禁言
    public static final int ROLE_BLACK = 2000;
    public static final int ROLE_LOCK = 3000;
    /**
     * These public fields are written both directly, as convertUserInfo does, and through the
     * plain setters below.
     */
    public String avatar;
    public String nick;
    public int role;
    public int uid;
    /**
     * Set by convertUserInfo or setUserInfo and returned as-is by getUserInfoFromLRoomUserInfo.
     */
    private UserInfo userInfo;
    /**
     * Starts non-null; setPropers refuses null, and getPropers rebuilds it if it is ever null.
     */
    private KProperty propers = new KProperty();

    /**
     * Throws NullPointerException for a null value. When no UserInfo is cached, a fresh one is
     * built on every call and not stored back, so two calls return different objects.
     */
    public static UserInfo getUserInfoFromLRoomUserInfo(LRoomUserInfo value) {
        // A cached profile wins even if uid, nick or avatar were changed after it was stored, so
        // those later changes do not appear in the result.
        UserInfo userInfo = value.getUserInfo();
        if(userInfo!=null){
            return userInfo;
        }
        // Built from this object's current fields; only the fields set below are filled, the rest
        // are left as new UserInfo() sets them.
        userInfo = new UserInfo();
        userInfo.uid = value.getUid();
        userInfo.nick = value.getNick();
        // sign comes from the holder unchanged, while fansNum is parsed, so a fansNum of "abc" or
        // null arrives as 0.
        userInfo.sign = value.getSign();
        userInfo.fansNum = value.getFansNum();
        userInfo.headImg = value.getAvatar();
        LRoomUserInfo.KProperty prop = value.getPropers();
        if (prop != null) {
            // getSex falls back to -1 rather than 0 for a missing or unparsable sex, and getMedals
            // may give null, for example when medals is null or ",".
            userInfo.sex = prop.getSex();
            userInfo.recentMedals = prop.getMedals();
            userInfo.nb_type = prop.getNbType();
            userInfo.richLv = prop.getRichLv();
        }
        return userInfo;
    }

    /**
     * Fills me from the profile (the reverse of getUserInfoFromLRoomUserInfo) and keeps the profile on
     * it; me is returned. A null profile leaves me as it is.
     */
    public static LRoomUserInfo convertUserInfo(LRoomUserInfo me, UserInfo from) {
        if (from == null) {
            return me;
        }
        // Only these outer fields and the property fields below are overwritten; every other
        // property, role included, keeps its earlier value.
        me.uid = from.uid;
        me.nick = from.nick;
        me.avatar = from.headImg;
        // Keeping the source lets a later getUserInfoFromLRoomUserInfo call return this same
        // object instead of rebuilding one.
        me.userInfo = from;
        LRoomUserInfo.KProperty prop = me.getPropers();
        // Numbers are stored as decimal strings so the parsing getters can read them back, e.g.
        // fansNum 25 becomes "25" and getFansNum returns 25.
        prop.sign = from.sign;
        prop.fansNum = String.valueOf(from.fansNum);
        prop.sex = String.valueOf(from.sex);
        prop.nb_type = String.valueOf(from.nb_type);
        prop.richLv = String.valueOf(from.richLv);
        // isVip() on this object reads true only if this text parses to 1.
        prop.isVip = String.valueOf(from.getVip());
        return me;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Delegated getters return the holder's parsed value, so a missing or non-numeric count reads
     * as 0.
     */
    public int getFansNum() {
        return getPropers().getFansNum();
    }

    public int getIdentity() {
        return getPropers().getIdentity();
    }

    public String getMiddleHeadImg() {
        // Null, empty and full URLs are returned unchanged; any other value is treated as a bare
        // key and gets a size suffix, e.g. "abc" becomes "abc_medium".
        return (getAvatar() == null || getAvatar().equals("") || ApiConfig.isUrl(getAvatar())) ? getAvatar() : getAvatar() + "_medium";
    }

    public String getNick() {
        return nick;
    }

    public LRoomUserInfo.KProperty getPropers() {
        // Rebuilds the holder when it is null, so the delegating accessors here do not dereference
        // null.
        if (propers == null) {
            propers = new LRoomUserInfo.KProperty();
        }
        return propers;
    }

    public int getRole() {
        return role;
    }

    public String getRoleName() {
        // Each known role code maps to one localized label; any other code, including 0 on a fresh
        // instance, gives an empty string. ROLE_BLACK maps to the ban_to_post string.
        switch (role) {
            case ROLE_LOCK:
                return LocalizedStrings.getInstance().getString(R.string.lock);
            case ROLE_OWNER:
                return LocalizedStrings.getInstance().getString(R.string.kroom_owner);
            case ROLE_ADMIN:
                return LocalizedStrings.getInstance().getString(R.string.admin);
            case ROLE_GUEST:
                return LocalizedStrings.getInstance().getString(R.string.audience);
            case ROLE_VIP:
                return LocalizedStrings.getInstance().getString(R.string.vip);
            //禁言
            case ROLE_BLACK:
                return LocalizedStrings.getInstance().getString(R.string.ban_to_post);

            default:
                return "";
        }

    }

    public String getSign() {
        return getPropers().getSign();
    }

    public int getSingerLv() {
        return getPropers().getSingerLv();
    }

    public int getSingerTitleLv() {
        return getPropers().getSingerTitleLv();
    }

    public String getSmallHeadImg() {
        // Same rule as getMiddleHeadImg with the _small suffix: "abc" becomes "abc_small".
        return (getAvatar() == null || getAvatar().equals("") || ApiConfig.isUrl(getAvatar())) ? getAvatar() : getAvatar() + "_small";
    }

    public int getUid() {
        return uid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public int getVipLevel() {
        return getPropers().getVipLevel();
    }

    public int getWorksNum() {
        return getPropers().getWorksNum();
    }

    public String getZone() {
        return getPropers().getZone();
    }

    /**
     * True only when isGuess is 1; unlike most flags here, isGuess is an int field and needs no
     * parsing.
     */
    public boolean isGuess() {
        return getPropers().isGuess == 1;
    }

    /**
     * isVip is stored as a string; only text that parses to 1 counts, so "1" gives true while
     * null, "" or "true" give false.
     */
    public boolean isVip() {
        return getPropers().getIsVip() == 1;
    }

    public void setAvatar(String avatar2) {
        avatar = avatar2;
    }

    /**
     * Numeric setters take strings and store them unparsed; parsing happens on each read, so bad
     * input shows up later as the getter's default value.
     */
    public void setFansNum(String fansNum) {
        getPropers().setFansNum(fansNum);
    }

    public void setIdentity(String identity) {
        getPropers().setIdentity(identity);
    }

    public void setIsVip(String isVip) {
        getPropers().setIsVip(isVip);
    }

    public void setNick(String nick2) {
        nick = nick2;
    }

    /**
     * Null is ignored, keeping the current holder.
     */
    public void setPropers(LRoomUserInfo.KProperty property) {
        if (property != null) {
            propers = property;
        }
    }

    public void setRole(int role2) {
        role = role2;
    }

    public void setSign(String sign) {
        getPropers().setSign(sign);
    }

    public void setSingerLv(String singerLv) {
        getPropers().setSingerLv(singerLv);
    }

    public void setSingerTitleLv(String singerTitleLv) {
        getPropers().setSingerTitleLv(singerTitleLv);
    }

    public void setUid(int uid2) {
        uid = uid2;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setVipLevel(String vipLevel) {
        getPropers().setVipLevel(vipLevel);
    }

    public void setWorksNum(String worksNum) {
        getPropers().setWorksNum(worksNum);
    }

    public void setZone(String zone) {
        getPropers().setZone(zone);
    }

    @Override
    public String toString() {
        // Prints the main fields and the holder's own toString; the cached UserInfo is left out.
        return "LRoomUserInfo{" +
                "uid=" + uid +
                ", nick='" + nick + '\'' +
                ", avatar='" + avatar + '\'' +
                ", role=" + role +
                ", propers=" + propers +
                '}';
    }

    /**
     * Most fields are raw strings; typed getters parse them on each call through parseStringToInt,
     * defaulting to 0 unless a getter says otherwise, while cooldown, guard_type, isGuess, mode
     * and the two treasure_group ints are stored as ints already.
     */
    public static class KProperty implements Serializable {
        public String aliasUid;
        public String av_gender;
        public String av_sign;
        public String avatar_frame;
        public String box_countdown;
        public String boxcnt;
        public String car_id;
        public String car_level;
        public String charm_rank;
        public String contrib_coins;
        private int cooldown;
        public String dress;
        public String fGuardLv;
        public String falias;
        public String familyName;
        public String familyRole;
        public String fansNum;
        public String fid;
        public String font_color;
        public String gender;
        public int guard_type;
        public String host;
        public String identity;
        public String invite_cnt;
        public String invite_countdown;
        public String invite_total;
        public int isGuess;
        public String is_noble;
        public String isVip;
        public String medal;
        public String medals;
        public int mode;
        public String nb_type;
        public String pk_last_mvp_rank;
        public String pk_score;
        public String pk_winning;
        public String resource_url;
        public String richLv;
        public String room_anchor;
        public String seatResUrl;
        public String sex;
        public String sign;
        public String singerLv;
        public String singerTitleLv;
        public String tag_img;
        public String ticket;
        public String total_charm;
        public int treasure_group_fans_level;
        public String treasure_group_name;
        public int treasure_group_winner_rank;
        public String usSingerLv;
        public String vipLevel;
        public String worksNum;
        public String zone;

        /**
         * Shorthand for the two-argument form with default 0, so an absent value and a literal "0"
         * read the same.
         */
        private int parseStringToInt(String str) {
            return parseStringToInt(str, 0);
        }

        /**
         * Fields such as aliasUid, car_id or fid are kept as text but exposed as ints through this
         * parser.
         */
        public int getAliasUid() {
            return parseStringToInt(aliasUid);
        }

        public int getAv_gender() {
            return parseStringToInt(av_gender);
        }

        public String getAv_sign() {
            return av_sign;
        }

        public String getAvatar_frame() {
            return avatar_frame;
        }

        public int getBox_countdown() {
            return parseStringToInt(box_countdown);
        }

        public int getBoxcnt() {
            return parseStringToInt(boxcnt);
        }

        public int getCar_id() {
            return parseStringToInt(car_id);
        }

        public int getCar_level() {
            return parseStringToInt(car_level);
        }

        public int getCharm_rank() {
            return parseStringToInt(charm_rank);
        }

        public String getContrib_coins() {
            return contrib_coins;
        }

        public int getCooldown() {
            return cooldown;
        }

        public String getDress() {
            return dress;
        }

        public String getFalias() {
            return falias;
        }

        public String getFamilyName() {
            return familyName;
        }

        public int getFamilyRole() {
            return parseStringToInt(familyRole);
        }

        public int getFansNum() {
            return parseStringToInt(fansNum);
        }

        public int getFid() {
            return parseStringToInt(fid);
        }

        public String getFont_color() {
            return font_color;
        }

        public int getGender() {
            return parseStringToInt(gender);
        }

        public int getGuard_type() {
            return guard_type;
        }

        /**
         * True only for the exact text "1"; "01", " 1" or null give false.
         */
        public boolean getHost() {
            return "1".equals(host);
        }

        public int getIdentity() {
            return parseStringToInt(identity);
        }

        public String getInvite_cnt() {
            return invite_cnt;
        }

        public String getInvite_countdown() {
            return invite_countdown;
        }

        public String getInvite_total() {
            return invite_total;
        }

        public int getIsNoble() {
            return parseStringToInt(is_noble);
        }

        /**
         * Returns the parsed number itself, unlike isVip on the outer class, which reduces it to a
         * boolean.
         */
        public int getIsVip() {
            return parseStringToInt(isVip);
        }

        /**
         * guard_type is an int, so the result is just whether it equals 1 or 2; any other value,
         * including 0, gives false.
         */
        public boolean getIs_Guard() {
            try {
                int isOpen = Integer.valueOf(guard_type);
                if (isOpen == 1 || isOpen == 2) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }

        /**
         * Parses is_noble directly; null or non-numeric text makes valueOf throw and the method
         * return false, and only a value of 1 returns true.
         */
        public boolean getIs_noble() {
            try {
                if (Integer.valueOf(is_noble).intValue() == 1) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }

        public int getMedal() {
            return parseStringToInt(medal);
        }

        /**
         * Splits the comma-separated list and maps each piece to an int, with 0 for a piece that
         * does not parse: "3,x,5" gives [3, 0, 5]. split drops trailing empty pieces, so ","
         * yields an empty array and the method returns null, while "" yields one empty piece and
         * returns [0].
         */
        public int[] getMedals() {
            if (medals != null) {
                String[] strMedals = medals.split(",");
                if (strMedals.length > 0) {
                    int[] ret = new int[strMedals.length];
                    int i = 0;
                    for (String strMedal : strMedals) {
                        try {
                            ret[i++] = Integer.parseInt(strMedal);
                        } catch (Exception e) {
                            ret[i++] = 0;
                        }
                    }
                    return ret;
                }
            }
            return null;
        }

        /**
         * Numeric form; null or non-numeric nb_type reads as 0, matching the text "0" that
         * getNb_type returns in the same case.
         */
        public int getNbType() {
            return parseStringToInt(nb_type);
        }

        /**
         * Returns the stored text unchanged when it parses as an int, else "0"; null also gives
         * "0", since parseInt(null) throws.
         */
        public String getNb_type() {
            try {
                Integer.parseInt(nb_type);
                return nb_type;
            } catch (Exception e) {
                return "0";
            }
        }

        public int getPkScore() {
            return parseStringToInt(pk_score, 0);
        }

        /**
         * pk_score and pk_winning pass the default explicitly, which is the same 0 the
         * one-argument form uses.
         */
        public int getPkWinning() {
            return parseStringToInt(pk_winning, 0);
        }

        public String getResource_url() {
            return resource_url;
        }

        public int getRichLv() {
            return parseStringToInt(richLv);
        }

        public int getRoom_anchor() {
            return parseStringToInt(room_anchor);
        }

        public String getSeatResUrl() {
            return seatResUrl;
        }

        /**
         * Uses -1 rather than 0 as the fallback, so an unknown sex stays distinct from a stored
         * "0".
         */
        public int getSex() {
            return parseStringToInt(sex, -1);
        }

        public String getSign() {
            return sign;
        }

        public int getSingerLv() {
            return parseStringToInt(singerLv);
        }

        public int getSingerTitleLv() {
            return parseStringToInt(singerTitleLv);
        }

        public String getTag_img() {
            return tag_img;
        }

        public int getTicket() {
            return parseStringToInt(ticket);
        }

        public int getTotal_charm() {
            return parseStringToInt(total_charm);
        }

        public int getTreasure_group_fans_level() {
            return treasure_group_fans_level;
        }

        public String getTreasure_group_name() {
            return treasure_group_name;
        }

        public int getTreasure_group_winner_rank() {
            return treasure_group_winner_rank;
        }

        /**
         * Only null is replaced with "0"; an empty string is returned as it is.
         */
        public String getUsSingerLv() {
            return (usSingerLv == null) ? "0" : usSingerLv;
        }

        public int getVipLevel() {
            return parseStringToInt(vipLevel);
        }

        public int getWorksNum() {
            return parseStringToInt(worksNum);
        }

        public String getZone() {
            return zone;
        }

        public int getfGuardLv() {
            return parseStringToInt(fGuardLv);
        }

        /**
         * True when the last MVP rank parses to a positive number; missing, 0, negative or
         * non-numeric values give false.
         */
        public boolean isMvp() {
            return parseStringToInt(pk_last_mvp_rank, 0) > 0;
        }

        public void setAliasUid(String aliasUid2) {
            aliasUid = aliasUid2;
        }

        public void setAv_gender(String av_gender2) {
            av_gender = av_gender2;
        }

        public void setAv_sign(String av_sign2) {
            av_sign = av_sign2;
        }

        public void setAvatar_frame(String avatar_frame2) {
            avatar_frame = avatar_frame2;
        }

        public void setBox_countdown(String box_countdown2) {
            box_countdown = box_countdown2;
        }

        public void setBoxcnt(String boxcnt2) {
            boxcnt = boxcnt2;
        }

        public void setCar_id(String car_id2) {
            car_id = car_id2;
        }

        public void setCar_level(String car_level2) {
            car_level = car_level2;
        }

        public void setCharm_rank(String charm_rank2) {
            charm_rank = charm_rank2;
        }

        public void setContrib_coins(String contrib_coins2) {
            contrib_coins = contrib_coins2;
        }

        public void setCooldown(int cooldown2) {
            cooldown = cooldown2;
        }

        public void setDress(String dress2) {
            dress = dress2;
        }

        public void setFalias(String falias2) {
            falias = falias2;
        }

        public void setFamilyName(String familyName2) {
            familyName = familyName2;
        }

        public void setFamilyRole(String familyRole2) {
            familyRole = familyRole2;
        }

        public void setFansNum(String fansNum) {
            this.fansNum = fansNum;
        }

        public void setFid(String fid2) {
            fid = fid2;
        }

        public void setFont_color(String font_color2) {
            font_color = font_color2;
        }

        public void setGender(String gender2) {
            gender = gender2;
        }

        public void setGuard_type(int guard_type2) {
            guard_type = guard_type2;
        }

        public void setHost(String host2) {
            host = host2;
        }

        public void setIdentity(String identity2) {
            identity = identity2;
        }

        public void setInvite_cnt(String invite_cnt2) {
            invite_cnt = invite_cnt2;
        }

        public void setInvite_countdown(String invite_countdown2) {
            invite_countdown = invite_countdown2;
        }

        public void setInvite_total(String invite_total2) {
            invite_total = invite_total2;
        }

        public void setIsVip(String isVip2) {
            isVip = isVip2;
        }

        public void setIs_noble(String is_noble2) {
            is_noble = is_noble2;
        }

        public void setMedal(String medal2) {
            medal = medal2;
        }

        public void setMedals(String medals2) {
            medals = medals2;
        }

        public void setNb_type(String nb_type2) {
            nb_type = nb_type2;
        }

        public void setResource_url(String resource_url2) {
            resource_url = resource_url2;
        }

        public void setRichLv(String richLv2) {
            richLv = richLv2;
        }

        public void setRoom_anchor(String room_anchor2) {
            room_anchor = room_anchor2;
        }

        public void setSeatResUrl(String seatResUrl2) {
            seatResUrl = seatResUrl2;
        }

        public void setSex(String sex2) {
            sex = sex2;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSingerLv(String singerLv) {
            this.singerLv = singerLv;
        }

        public void setSingerTitleLv(String singerTitleLv) {
            this.singerTitleLv = singerTitleLv;
        }

        public void setTag_img(String tag_img2) {
            tag_img = tag_img2;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public void setTotal_charm(String total_charm2) {
            total_charm = total_charm2;
        }

        public void setTreasure_group_fans_level(int treasure_group_fans_level2) {
            treasure_group_fans_level = treasure_group_fans_level2;
        }

        public void setTreasure_group_name(String treasure_group_name2) {
            treasure_group_name = treasure_group_name2;
        }

        public void setTreasure_group_winner_rank(int treasure_group_winner_rank2) {
            treasure_group_winner_rank = treasure_group_winner_rank2;
        }

        public void setUsSingerLv(String usSingerLv) {
            this.usSingerLv = usSingerLv;
        }

        public void setVipLevel(String vipLevel) {
            this.vipLevel = vipLevel;
        }

        public void setWorksNum(String worksNum) {
            this.worksNum = worksNum;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }

        public void setfGuardLv(String fGuardLv2) {
            fGuardLv = fGuardLv2;
        }

        @Override
        public String toString() {
            // Covers many fields but not all of them: cooldown, guard_type, isGuess, mode,
            // car_level, contrib_coins, usSingerLv and the pk_ fields, among others, are not
            // printed.
            return "KProperty{" +
                    ", invite_cnt='" + invite_cnt + '\'' +
                    ", invite_countdown='" + invite_countdown + '\'' +
                    ", gender='" + gender + '\'' +
                    ", singerLv='" + singerLv + '\'' +
                    ", singerTitleLv='" + singerTitleLv + '\'' +
                    ", zone='" + zone + '\'' +
                    ", fansNum='" + fansNum + '\'' +
                    ", worksNum='" + worksNum + '\'' +
                    ", sign='" + sign + '\'' +
                    ", isVip='" + isVip + '\'' +
                    ", vipLevel='" + vipLevel + '\'' +
                    ", identity='" + identity + '\'' +
                    ", room_anchor='" + room_anchor + '\'' +
                    ", richLv='" + richLv + '\'' +
                    ", medal='" + medal + '\'' +
                    ", medals='" + medals + '\'' +
                    ", dress='" + dress + '\'' +
                    ", av_gender='" + av_gender + '\'' +
                    ", sex='" + sex + '\'' +
                    ", ticket='" + ticket + '\'' +
                    ", av_sign='" + av_sign + '\'' +
                    ", fid='" + fid + '\'' +
                    ", familyName='" + familyName + '\'' +
                    ", familyRole='" + familyRole + '\'' +
                    ", falias='" + falias + '\'' +
                    ", fGuardLv='" + fGuardLv + '\'' +
                    ", host='" + host + '\'' +
                    ", seatResUrl='" + seatResUrl + '\'' +
                    ", total_charm='" + total_charm + '\'' +
                    ", charm_rank='" + charm_rank + '\'' +
                    ", car_id='" + car_id + '\'' +
                    ", is_noble='" + is_noble + '\'' +
                    ", nb_type='" + nb_type + '\'' +
                    ", boxcnt='" + boxcnt + '\'' +
                    ", box_countdown='" + box_countdown + '\'' +
                    ", resource_url='" + resource_url + '\'' +
                    ", font_color='" + font_color + '\'' +
                    ", avatar_frame='" + avatar_frame + '\'' +
                    ", tag_img='" + tag_img + '\'' +
                    ", aliasUid='" + aliasUid + '\'' +
                    ", treasure_group_winner_rank='" + treasure_group_winner_rank + '\'' +
                    ", treasure_group_name='" + treasure_group_name + '\'' +
                    ", treasure_group_fans_level='" + treasure_group_fans_level + '\'' +
                    '}';
        }

        // Empty or non-numeric input yields the given default
        private int parseStringToInt(String str, int defaultValue) {
            // TextUtils.isEmpty is true for both null and "", so neither reaches valueOf.
            if (TextUtils.isEmpty(str)) {
                return defaultValue;
            }
            try {
                // valueOf accepts an optional sign, so "-3" gives -3, but text with spaces or
                // outside the int range, such as "3000000000", throws and falls back to the
                // default.
                return Integer.valueOf(str);
            } catch (Exception e) {
                return defaultValue;
            }
        }
    }
}
