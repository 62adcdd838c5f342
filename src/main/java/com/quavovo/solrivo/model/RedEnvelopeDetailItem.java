/*
 * Holds one response as a data part and a status part, with setters filling and getters reading
 * each level. The data part carries counts and a list of entries, and each entry carries a nested
 * user-info object, so a nickname is read through response_data, then list, then uinfo, then nick.
 * Every class in the tree implements Serializable, so the whole graph can go through Java
 * serialization as long as the lists placed in it hold serializable elements. No method checks or
 * converts a value; each accessor reads or writes exactly one field.
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;
import java.util.List;

public class RedEnvelopeDetailItem implements Serializable {

    /**
     * Null until setResponse_data is called, so callers walking down to nested fields must check
     * it first.
     */
    private ResponseDataBean response_data;
    /**
     * Carries only an error string; unlike the other response models, this status has no numeric
     * code.
     */
    private ResponseStatusBean response_status;

    /**
     * Returns the stored reference itself, so changes made through the returned object show up in
     * this one.
     */
    public ResponseDataBean getResponse_data() {
        return response_data;
    }

    public ResponseStatusBean getResponse_status() {
        return response_status;
    }

    public void setResponse_data(ResponseDataBean response_data) {
        this.response_data = response_data;
    }

    public void setResponse_status(ResponseStatusBean response_status) {
        this.response_status = response_status;
    }

    /**
     * Int fields read as 0 when never set, so a real 0 can't be told apart from a value that was
     * never filled in.
     */
    public static class ResponseDataBean implements Serializable {

        /**
         * Top-level id as text; each entry in list holds its own id under the differently spelled
         * gm_id.
         */
        private String gmid;
        private int num;
        private int usetime;
        private int remain;
        /**
         * Null until setList is called; getList hands out this same list, not a copy, so adding to
         * or removing from it changes the model.
         */
        private List<ListBean> list;

        public String getGmid() {
            return gmid;
        }

        public int getNum() {
            return num;
        }

        public int getUsetime() {
            return usetime;
        }

        public int getRemain() {
            return remain;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setGmid(String gmid) {
            this.gmid = gmid;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setUsetime(int usetime) {
            this.usetime = usetime;
        }

        public void setRemain(int remain) {
            this.remain = remain;
        }

        /**
         * Stores the caller's list reference as is, so later changes the caller makes to that list
         * are seen here too.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry of the list; its uid is an int here, while the nested UinfoBean holds uid as a
         * String.
         */
        public static class ListBean implements Serializable {

            private int coin;
            private String gm_id;
            private int rid;
            /**
             * Held as an int, unlike the long ts in RedEnvelopeReceiverModel, so it can't hold
             * values above 2,147,483,647.
             */
            private int ts;
            private int uid;
            /**
             * Null until setUinfo is called; read it with a null check before reaching into
             * profile fields.
             */
            private UinfoBean uinfo;

            public int getCoin() {
                return coin;
            }

            public String getGm_id() {
                return gm_id;
            }

            public int getRid() {
                return rid;
            }

            public int getTs() {
                return ts;
            }

            public int getUid() {
                return uid;
            }

            public UinfoBean getUinfo() {
                return uinfo;
            }

            public void setCoin(int coin) {
                this.coin = coin;
            }

            public void setGm_id(String gm_id) {
                this.gm_id = gm_id;
            }

            public void setRid(int rid) {
                this.rid = rid;
            }

            public void setTs(int ts) {
                this.ts = ts;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setUinfo(UinfoBean uinfo) {
                this.uinfo = uinfo;
            }

            /**
             * Flat profile data. Several count-like values, such as charmValue, fansNum,
             * wealthValue, singerExp and musicAmount, are Strings, so callers must parse them
             * before any arithmetic, and parsing null or non-digit text will fail.
             */
            public static class UinfoBean implements Serializable {

                /**
                 * beginTime and endTime are plain ints with no conversion here; nothing checks
                 * that endTime is not before beginTime.
                 */
                private int beginTime;
                private String birthday;
                private String charmValue;
                private String country;
                private int endTime;
                private String familyAvatar;
                private String familyName;
                private String fansNum;
                private int fatype;
                private int fid;
                private String flower;
                private String headImg;
                private String identity;
                /**
                 * An int rather than a boolean, and no boolean helper exists in this class, so
                 * callers compare the number themselves.
                 */
                private int isVip;
                /**
                 * Wildcard list: readers see each element as Object, and Java serialization of
                 * this object only succeeds if every element is Serializable.
                 */
                private List<?> medals;
                private String musicAmount;
                private String nick;
                private int richLv;
                private String sex;
                private String sign;
                private String singerExp;
                private int singerLv;
                private String singerTitle;
                private String singerTitleLv;
                private String tag;
                /**
                 * A String here, while the enclosing ListBean keeps uid as an int, so comparing
                 * the two needs a conversion.
                 */
                private String uid;
                private int vipExp;
                private int vipLevel;
                private String wealthValue;
                private String zone;

                public int getBeginTime() {
                    return beginTime;
                }

                public String getBirthday() {
                    return birthday;
                }

                public String getCharmValue() {
                    return charmValue;
                }

                public String getCountry() {
                    return country;
                }

                public int getEndTime() {
                    return endTime;
                }

                public String getFamilyAvatar() {
                    return familyAvatar;
                }

                public String getFamilyName() {
                    return familyName;
                }

                public String getFansNum() {
                    return fansNum;
                }

                public int getFatype() {
                    return fatype;
                }

                public int getFid() {
                    return fid;
                }

                public String getFlower() {
                    return flower;
                }

                public String getHeadImg() {
                    return headImg;
                }

                public String getIdentity() {
                    return identity;
                }

                public int getIsVip() {
                    return isVip;
                }

                /**
                 * Returns the stored list itself; with the wildcard type, callers can't add
                 * elements other than null through it.
                 */
                public List<?> getMedals() {
                    return medals;
                }

                public String getMusicAmount() {
                    return musicAmount;
                }

                public String getNick() {
                    return nick;
                }

                public int getRichLv() {
                    return richLv;
                }

                public String getSex() {
                    return sex;
                }

                public String getSign() {
                    return sign;
                }

                public String getSingerExp() {
                    return singerExp;
                }

                public int getSingerLv() {
                    return singerLv;
                }

                public String getSingerTitle() {
                    return singerTitle;
                }

                public String getSingerTitleLv() {
                    return singerTitleLv;
                }

                public String getTag() {
                    return tag;
                }

                public String getUid() {
                    return uid;
                }

                public int getVipExp() {
                    return vipExp;
                }

                public int getVipLevel() {
                    return vipLevel;
                }

                public String getWealthValue() {
                    return wealthValue;
                }

                public String getZone() {
                    return zone;
                }

                public void setBeginTime(int beginTime) {
                    this.beginTime = beginTime;
                }

                public void setBirthday(String birthday) {
                    this.birthday = birthday;
                }

                public void setCharmValue(String charmValue) {
                    this.charmValue = charmValue;
                }

                public void setCountry(String country) {
                    this.country = country;
                }

                public void setEndTime(int endTime) {
                    this.endTime = endTime;
                }

                public void setFamilyAvatar(String familyAvatar) {
                    this.familyAvatar = familyAvatar;
                }

                public void setFamilyName(String familyName) {
                    this.familyName = familyName;
                }

                public void setFansNum(String fansNum) {
                    this.fansNum = fansNum;
                }

                public void setFatype(int fatype) {
                    this.fatype = fatype;
                }

                public void setFid(int fid) {
                    this.fid = fid;
                }

                public void setFlower(String flower) {
                    this.flower = flower;
                }

                public void setHeadImg(String headImg) {
                    this.headImg = headImg;
                }

                public void setIdentity(String identity) {
                    this.identity = identity;
                }

                public void setIsVip(int isVip) {
                    this.isVip = isVip;
                }

                public void setMedals(List<?> medals) {
                    this.medals = medals;
                }

                public void setMusicAmount(String musicAmount) {
                    this.musicAmount = musicAmount;
                }

                public void setNick(String nick) {
                    this.nick = nick;
                }

                public void setRichLv(int richLv) {
                    this.richLv = richLv;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }

                public void setSign(String sign) {
                    this.sign = sign;
                }

                public void setSingerExp(String singerExp) {
                    this.singerExp = singerExp;
                }

                public void setSingerLv(int singerLv) {
                    this.singerLv = singerLv;
                }

                public void setSingerTitle(String singerTitle) {
                    this.singerTitle = singerTitle;
                }

                public void setSingerTitleLv(String singerTitleLv) {
                    this.singerTitleLv = singerTitleLv;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public void setVipExp(int vipExp) {
                    this.vipExp = vipExp;
                }

                public void setVipLevel(int vipLevel) {
                    this.vipLevel = vipLevel;
                }

                public void setWealthValue(String wealthValue) {
                    this.wealthValue = wealthValue;
                }

                public void setZone(String zone) {
                    this.zone = zone;
                }
            }
        }
    }

    /**
     * Holds only the error text, which stays null when never set.
     */
    public static class ResponseStatusBean implements Serializable {

        private String error;

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }
    }
}
