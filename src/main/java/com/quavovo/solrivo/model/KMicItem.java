/*
 * Holds one entry (its own id, song, uid and time) plus a nested Propers object of mostly
 * server-supplied attributes, and builds both from JSON with Gson through the two parse methods.
 * The outer class forwards start, time length, song name and lyric URL to the Propers returned by
 * getPropers. It also derives readiness, video or live mode and ownership from that object.
 * Several Propers numbers are held as strings and converted to int only when read. Items compare
 * and hash by id alone.
 */
package com.quavovo.solrivo.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import session.UserSession;

import util.DeviceUtils;

public class KMicItem implements Serializable {
    /**
     * Kept as strings to match the type of the String field score_st.
     */
    public static final String SCORE_ST_NOT_SHOW = "0";
    public static final String SCORE_ST_SHOW = "1";

    public static final int TYPE_MUSIC      = 0;
    public static final int TYPE_VIDEO      = 1;
    public static final int TYPE_LIVE       = 2;
    public static final int TYPE_RING       = 3;
    public static final int TYPE_CHOURS     = 4;

    /**
     * The only field equals and hashCode look at, so two items with the same id are treated as the
     * same entry.
     */
    private int id;
    private int song;
    private int uid;
    private int time;

    /**
     * Gson fills these fields by matching JSON keys to the field names, so renaming a field
     * changes which key it reads. The values ticket, rid, delete, finish, chorus_reqnum_v1,
     * chorus_key_uid_v1 and chorus_apply_mode_v1 are stored as text and turned into ints by their
     * getters.
     */
    public static class Propers implements Serializable {
        private int start;
        public int charm;
        private int timeLong;
        private int music_type;
        private int chorus_applied_v1;
        private int chorus_partner_charm_v1;
        private int partner_v1;
        private int chorus_v1;
        private int partner_st_v1;
        private int video;

        /**
         * Stored as text; getDelete and getFinish turn these into the numeric flags that isReady
         * tests against 1.
         */
        private String delete;
        private String finish;
        private String ticket;
        private String rid;

        private String lyricUrl;
        private String lyricUrl_secret;
        private String songName;
        private String rtmpPush;
        private String videoLiveUrl;
        private String videoUrl;
        private String rtmpPull;
        private String scoreFile;
        private String score_st;

        private String partner_avatar_v1;
        private String partner_nick_v1;

        private String chorus_apply_mode_v1;
        private String chorus_key_v1;
        private String chorus_key_uid_v1;
        private String chorus_key_channel_v1;
        private String chorus_reqnum_v1;
        private String chorus_lyric_url_v1;
        private String chorus_lyric_id;

        private String music_url;
        private String music_cover;
        private String music_artist;
        private String music_orig;

        public String getMusic_url() {
            return music_url;
        }

        public void setMusic_url(String music_url) {
            this.music_url = music_url;
        }

        public String getMusic_cover() {
            return music_cover;
        }

        public void setMusic_cover(String music_cover) {
            this.music_cover = music_cover;
        }

        public String getMusic_artist() {
            return music_artist;
        }

        public void setMusic_artist(String music_artist) {
            this.music_artist = music_artist;
        }

        public String getMusic_orig() {
            return music_orig;
        }

        public void setMusic_orig(String music_orig) {
            this.music_orig = music_orig;
        }

        public String getChorus_lyric_id() {
            return chorus_lyric_id;
        }

        public void setChorus_lyric_id(String chorus_lyric_id) {
            this.chorus_lyric_id = chorus_lyric_id;
        }

        public String getChorus_lyric_url_v1() {
            return chorus_lyric_url_v1;
        }

        public void setChorus_lyric_url_v1(String chorus_lyric_url_v1) {
            this.chorus_lyric_url_v1 = chorus_lyric_url_v1;
        }

        /**
         * Null or empty text gives 0; any other text must be a decimal int or Integer.valueOf
         * throws NumberFormatException, e.g. "3" gives 3 and "3a" throws.
         */
        public int getChorus_reqnum_v1() {
            if (TextUtils.isEmpty(chorus_reqnum_v1)) {
                return 0;
            }

            return Integer.valueOf(chorus_reqnum_v1);
        }

        public void setChorus_reqnum_v1(String chorus_reqnum_v1) {
            this.chorus_reqnum_v1 = chorus_reqnum_v1;
        }

        public String getChorus_key_channel_v1() {
            return chorus_key_channel_v1;
        }

        public void setChorus_key_channel_v1(String chorus_key_channel_v1) {
            this.chorus_key_channel_v1 = chorus_key_channel_v1;
        }

        /**
         * Same empty-to-0 and NumberFormatException rule as getChorus_reqnum_v1.
         */
        public int getChorus_key_uid_v1() {
            if (TextUtils.isEmpty(chorus_key_uid_v1)) {
                return 0;
            }
            return Integer.valueOf(chorus_key_uid_v1);
        }

        public void setChorus_key_uid_v1(String chorus_key_uid_v1) {
            this.chorus_key_uid_v1 = chorus_key_uid_v1;
        }

        public String getChorus_key_v1() {
            return chorus_key_v1;
        }

        public void setChorus_key_v1(String chorus_key_v1) {
            this.chorus_key_v1 = chorus_key_v1;
        }

        public int getChorus_apply_mode_v1() {
            if (TextUtils.isEmpty(chorus_apply_mode_v1)) {
                return 0;
            }

            return Integer.valueOf(chorus_apply_mode_v1);
        }

        public void setChorus_apply_mode_v1(String chorus_apply_mode_v1) {
            this.chorus_apply_mode_v1 = chorus_apply_mode_v1;
        }

        public int getChorus_partner_charm_v1() {
            return chorus_partner_charm_v1;
        }

        public void setChorus_partner_charm_v1(int chorus_partner_charm_v1) {
            this.chorus_partner_charm_v1 = chorus_partner_charm_v1;
        }

        public String getPartner_nick_v1() {
            return partner_nick_v1;
        }

        public void setPartner_nick_v1(String partner_nick_v1) {
            this.partner_nick_v1 = partner_nick_v1;
        }

        public String getScore_st() {
            return score_st;
        }

        public void setScore_st(String score_st) {
            this.score_st = score_st;
        }

        public String getPartner_avatar_v1() {
            return partner_avatar_v1;
        }

        public void setPartner_avatar_v1(String partner_avatar_v1) {
            this.partner_avatar_v1 = partner_avatar_v1;
        }

        public int getPartner_st_v1() {
            return partner_st_v1;
        }

        public void setPartner_st_v1(int partner_st_v1) {
            this.partner_st_v1 = partner_st_v1;
        }

        /**
         * Same string-to-int rule: a null or empty ticket reads as 0.
         */
        public int getTicket() {
            if (TextUtils.isEmpty(ticket)) {
                return 0;
            }
            return Integer.valueOf(ticket);
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public int getMusic_type() {
            return music_type;
        }

        public void setMusic_type(int music_type) {
            this.music_type = music_type;
        }

        public int getPartner_v1() {
            return partner_v1;
        }

        public void setPartner_v1(int partner_v1) {
            this.partner_v1 = partner_v1;
        }

        public int getChorus_v1() {
            return chorus_v1;
        }

        public void setChorus_v1(int chorus_v1) {
            this.chorus_v1 = chorus_v1;
        }

        public int getChorus_applied_v1() {
            return chorus_applied_v1;
        }

        public void setChorus_applied_v1(int chorus_applied_v1) {
            this.chorus_applied_v1 = chorus_applied_v1;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        /**
         * Private, as is getLyricUrl below, so the outer class reaches both only through the
         * static extract helpers and KMicItem.getLyricUrl chooses between them.
         */
        private String getLyricUrl_secret() {
            return lyricUrl_secret;
        }

        public void setLyricUrl_secret(String lyricUrl_secret) {
            this.lyricUrl_secret = lyricUrl_secret;
        }

        private String getLyricUrl() {
            return lyricUrl;
        }

        public void setLyricUrl(String lyricUrl) {
            this.lyricUrl = lyricUrl;
        }

        public void setRtmpPull(String rtmpPull) {
            this.rtmpPull = rtmpPull;
        }

        public String getRtmpPull() {
            return rtmpPull;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        /**
         * Same string-to-int rule, so an item with no rid reads as 0.
         */
        public int getRid() {
            if (TextUtils.isEmpty(rid)) {
                return 0;
            }
            return Integer.valueOf(rid);
        }

        public void setVideoLiveUrl(String rtmpLive) {
            this.videoLiveUrl = rtmpLive;
        }

        public void setRtmpPush(String rtmpPush) {
            this.rtmpPush = rtmpPush;
        }

        public String getRtmpPush() {
            return rtmpPush;
        }

        public String getVideoLiveUrl() {
            return videoLiveUrl;
        }

        public void setDelete(String delete) {
            this.delete = delete;
        }

        /**
         * Same string-to-int rule; isReady compares the result with 1.
         */
        public int getDelete() {
            if (TextUtils.isEmpty(delete)) {
                return 0;
            }
            return Integer.valueOf(delete);
        }

        public void setVideo(int video) {
            this.video = video;
        }

        public void setFinish(String finish) {
            this.finish = finish;
        }

        public int getFinish() {
            if (TextUtils.isEmpty(finish)) {
                return 0;
            }
            return Integer.valueOf(finish);
        }

        public String getSongName() {
            return songName;
        }

        public void setSongName(String songName) {
            this.songName = songName;
        }

        public int getTimeLong() {
            return timeLong;
        }

        public void setTimeLong(int timeLong) {
            this.timeLong = timeLong;
        }

        public int getVideo() {
            return video;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public String getScoreFile() {
            return scoreFile;
        }

        public void setScoreFile(String scoreFile) {
            this.scoreFile = scoreFile;
        }

        /**
         * Static bridges that let the enclosing class read the two private lyric getters.
         */
        static String extractLyricUrl(Propers propers) {
            return propers.getLyricUrl();
        }

        static String extractLyricUrlSecret(Propers propers) {
            return propers.getLyricUrl_secret();
        }

    }

    /**
     * Starts as an empty Propers, and setPropers ignores null, so values forwarded by the outer
     * setters have a place to go.
     */
    private Propers propers = new Propers();
    public KRoomUserInfo userInfo;

    public int getSong() {
        return song;
    }

    public void setSong(int song) {
        this.song = song;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * A null argument leaves the current Propers in place rather than clearing it.
     */
    public void setPropers(Propers propers) {
        if (propers != null) {
            this.propers = propers;
        }
    }

    // 获取其他相关信息:
    public int getStart() {
        return getPropers().getStart();
    }

    public void setStart(int start) {
        getPropers().setStart(start);
    }

    public int getTimeLong() {
        return getPropers().getTimeLong();
    }


    /**
     * With the device flag on, a non-empty secret field wins. Otherwise the plain lyricUrl is
     * returned, even with the flag on, so an item that only has a plain URL still yields it.
     */
    public String getLyricUrl() {
        if (DeviceUtils.isLyricSecretEnabled()) {
            String result = Propers.extractLyricUrlSecret(getPropers());
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        return Propers.extractLyricUrl(getPropers());
    }

    /**
     * Leaves at most one of the two fields non-empty. With the flag on, "a.lyd" is stored as the
     * secret and lyricUrl becomes "". "a.lrc", or any URL with the flag off, is stored as lyricUrl
     * and the secret is cleared. With the flag on, a null argument throws NullPointerException
     * from endsWith; with it off, null is stored as lyricUrl.
     */
    public void setLyricUrl(String lyricUrl) {
        // 歌词为 .lyd 时，存入加密字段
        if (DeviceUtils.isLyricSecretEnabled() && lyricUrl.endsWith(".lyd")) {
            getPropers().setLyricUrl("");
            getPropers().setLyricUrl_secret(lyricUrl);
        } else {
            getPropers().setLyricUrl_secret("");
            getPropers().setLyricUrl(lyricUrl);
        }
    }

    //是否直播类型
    public boolean isLiveShow(){
        return getPropers().getVideo() == 2;
    }

    //当前的麦序是否是视频类型
    public boolean isVideo() {
        return getPropers().getVideo() == 1;
    }

    /**
     * When the field is null, a fresh empty Propers is returned on each call, so values written
     * through it by setStart, setLyricUrl or setSongName are dropped and reads return defaults.
     */
    public Propers getPropers() {
        return propers == null ? new Propers() : propers;
    }

    public String getSongName() {
        return getPropers().getSongName();
    }

    public void setSongName(String songName) {
        getPropers().setSongName(songName);
    }



    /**
     * Compares ids only. obj is cast to KMicItem without a type check, so an object of another
     * class throws ClassCastException here.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return this.getId() == ((KMicItem)obj).getId();
    }

    /**
     * Built from id alone, which keeps it consistent with equals. For example, id 3 gives 3*3-3 =
     * 6, and ids 0 and 1 both give 0. Large ids wrap around in int arithmetic, but equal ids still
     * hash equal.
     */
    @Override
    public int hashCode() {
        return getId() * getId() - getId();
    }

    /**
     * Removes every left-to-right mark (U+200E), right-to-left override (U+202E), ideographic
     * space (U+3000) and em space (U+2003) from the raw text before parsing, including inside
     * string values such as song names. A null json throws NullPointerException from replaceAll.
     */
    public static KMicItem praseFromJson(String json) {
        json = json.replaceAll("\\u200E", "").replaceAll("\\u202E", "").replaceAll("\\u3000", "").replaceAll("\\u2003", "");
        Gson gson = new Gson();
        return gson.fromJson(json, KMicItem.class);
    }

    /**
     * Applies the same character stripping as praseFromJson. The TypeToken carries the element
     * type, so Gson builds KMicItem objects instead of maps. The ArrayList return type depends on
     * Gson creating an ArrayList for List.
     */
    public static ArrayList<KMicItem> praseListFromJson(String json) {
        json = json.replaceAll("\\u200E", "").replaceAll("\\u202E", "").replaceAll("\\u3000", "").replaceAll("\\u2003", "");
        Gson gson = new Gson();
        return gson.fromJson(json, new TypeToken<List<KMicItem>>() {
        }.getType());
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * True when this item's uid equals the signed-in uid reported by UserSession.
     */
    public boolean isMyMic() {
        return getUid() == UserSession.getUid();
    }

    /**
     * 判断当前麦序是否已结束/删除/准备OK
     * @return bool 
     */

    public boolean isReady() {
        // Ready unless delete or finish parses to 1. Missing or empty values count as 0, so an
        // item with neither set is ready, while finish "1" makes it not ready. Non-numeric text
        // throws from the getters.
        KMicItem.Propers propers = getPropers();
        if (propers == null) return false;

        return !(propers.getDelete() == 1 || propers.getFinish() == 1);
    }
}
