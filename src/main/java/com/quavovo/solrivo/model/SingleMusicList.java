/*
 * Holds one page of a song list response (isEnd, start, length and the ListEntity items) and turns
 * the items into Song objects. ListEntity mirrors the response fields and keeps several numbers as
 * text. The static helpers at the end of ListEntity read its fields for toSongList. toSongList
 * builds one Song per entity. It parses text ids, counts and sizes with NumberParser and picks the
 * first backup URLs, falling back to the main URLs. It also stamps each Song with the current
 * session uid.
 */
package com.quavovo.solrivo.model;

import android.text.TextUtils;

import com.km.core.model.Song;

import numbers.NumberParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import session.UserSession;

public class SingleMusicList {

    /**
     * Paging values stored as received; nothing in this class computes or checks them.
     */
    private int isEnd;
    private int length;
    private int start;
    private List<ListEntity> list;


    public int getIsEnd() {
        return isEnd;
    }

    public int getLength() {
        return length;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public int getStart() {
        return start;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setStart(int start) {
        this.start = start;
    }

    /**
     * A non-static inner class, so building one directly needs an enclosing SingleMusicList. Some
     * getter names differ from their field names, e.g. getTagName reads mTagName.
     */
    public class ListEntity {
        private String addtime;
        private int area;
        private String artist;
        private String artist_cn;
        private String copyright;
        private String count;
        private int erlo;
        private String id;
        private String is_hq;
        private String lyric;
        private String md5;
        private String mp3;
        private String music;
        private String music_cover;
        private String music_guide;
        private String music_orig;
        private String music_size;
        private String name;
        private String name_cn;
        private int own;
        private String path;
        /**
         * Only the first element is used when converting to a Song; later entries are ignored.
         */
        private List<String> path_backup;
        private int pay_type;
        private int pay_value;
        private long qDuration;
        private long qEnd;
        private String qGuidePath;
        private long qStart;
        private int recFlag;
        private int reqNum;
        private int reqType;
        private String score_file;
        private String size;
        private String srcfrom;
        private String tag;
        private int type;
        private String volume;
        private int hot;
        private int vip;
        /**
         * Like path_backup, only the first element becomes the Song's music_orig_backup.
         */
        private List<String> music_guide_backup;
        private int showTag;
        private String mTagName;
        private String mTagUrl;

        private Map<String, Map<String, Double>> coverZones;

        /**
         * Public as well as having accessors; toSongList reads the field directly.
         */
        public int chorusVer;

        public String getAddtime() {
            return addtime;
        }

        public int getArea() {
            return area;
        }

        public String getArtist() {
            return artist;
        }

        public String getArtist_cn() {
            return artist_cn;
        }

        public int getChorusVer() {
            return chorusVer;
        }

        public String getCopyright() {
            return copyright;
        }

        public String getCount() {
            return count;
        }

        public Map<String, Map<String, Double>> getCoverZones() {
            return coverZones;
        }

        public int getErlo() {
            return erlo;
        }

        public int getHot() {
            return hot;
        }

        public String getId() {
            return id;
        }

        public String getIs_hq() {
            return is_hq;
        }

        public String getLyric() {
            return lyric;
        }

        public String getMd5() {
            return md5;
        }

        public String getMp3() {
            return mp3;
        }

        public String getMusic() {
            return music;
        }

        public String getMusic_cover() {
            return music_cover;
        }

        public String getMusic_guide() {
            return music_guide;
        }

        public List<String> getMusic_guide_backup() {
            return music_guide_backup;
        }

        public String getMusic_orig() {
            return music_orig;
        }

        public String getMusic_size() {
            return music_size;
        }

        public String getName() {
            return name;
        }

        public String getName_cn() {
            return name_cn;
        }

        public int getOwn() {
            return own;
        }

        public String getPath() {
            return path;
        }

        public List<String> getPath_backup() {
            return path_backup;
        }

        public int getPay_type() {
            return pay_type;
        }

        public int getPay_value() {
            return pay_value;
        }

        public int getRecFlag() {
            return recFlag;
        }

        public int getReqNum() {
            return reqNum;
        }

        public int getReqType() {
            return reqType;
        }

        public String getScore_file() {
            return score_file;
        }

        public int getShowTag() {
            return showTag;
        }

        public String getSize() {
            return size;
        }

        public String getSrcfrom() {
            return srcfrom;
        }

        public String getTag() {
            return tag;
        }

        public String getTagName() {
            return mTagName;
        }

        public String getTagUrl() {
            return mTagUrl;
        }

        public int getType() {
            return type;
        }

        public int getVip() {
            return vip;
        }

        public String getVolume() {
            return volume;
        }

        public long getqDuration() {
            return qDuration;
        }

        public long getqEnd() {
            return qEnd;
        }

        public String getqGuidePath() {
            return qGuidePath;
        }

        public long getqStart() {
            return qStart;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setArea(int area) {
            this.area = area;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }

        public void setArtist_cn(String artist_cn) {
            this.artist_cn = artist_cn;
        }

        public void setChorusVer(int chorusVer) {
            this.chorusVer = chorusVer;
        }

        public void setCopyright(String copyright) {
            this.copyright = copyright;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setCoverZones(Map<String, Map<String, Double>> coverZones) {
            this.coverZones = coverZones;
        }

        public void setErlo(int erlo) {
            this.erlo = erlo;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_hq(String is_hq) {
            this.is_hq = is_hq;
        }

        public void setLyric(String lyric) {
            this.lyric = lyric;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setMp3(String mp3) {
            this.mp3 = mp3;
        }

        public void setMusic(String music) {
            this.music = music;
        }

        public void setMusic_cover(String music_cover) {
            this.music_cover = music_cover;
        }

        public void setMusic_guide(String music_guide) {
            this.music_guide = music_guide;
        }

        public void setMusic_guide_backup(List<String> music_guide_backup) {
            this.music_guide_backup = music_guide_backup;
        }

        public void setMusic_orig(String music_orig) {
            this.music_orig = music_orig;
        }

        public void setMusic_size(String music_size) {
            this.music_size = music_size;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setName_cn(String name_cn) {
            this.name_cn = name_cn;
        }

        public void setOwn(int own) {
            this.own = own;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setPath_backup(List<String> path_backup) {
            this.path_backup = path_backup;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public void setPay_value(int pay_value) {
            this.pay_value = pay_value;
        }

        public void setRecFlag(int recFlag) {
            this.recFlag = recFlag;
        }

        public void setReqNum(int reqNum) {
            this.reqNum = reqNum;
        }

        public void setReqType(int reqType) {
            this.reqType = reqType;
        }

        public void setScore_file(String score_file) {
            this.score_file = score_file;
        }

        public void setShowTag(int showTag) {
            this.showTag = showTag;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setSrcfrom(String srcfrom) {
            this.srcfrom = srcfrom;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTagName(String tagName) {
            mTagName = tagName;
        }

        public void setTagUrl(String tagUrl) {
            mTagUrl = tagUrl;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public void setqDuration(long qDuration) {
            this.qDuration = qDuration;
        }

        public void setqEnd(long qEnd) {
            this.qEnd = qEnd;
        }

        public void setqGuidePath(String qGuidePath) {
            this.qGuidePath = qGuidePath;
        }

        public void setqStart(long qStart) {
            this.qStart = qStart;
        }

        /**
         * These static accessors take an entity and return one raw field. toSongList uses them,
         * and a null bean throws NullPointerException on the field access.
         */
        static int getType3(ListEntity bean) { return bean.type; }

        static int getVip2(ListEntity bean) { return bean.vip; }

        static int getArea2(ListEntity bean) {
            return bean.area;
        }

        static String getArtist2(ListEntity bean) {
            return bean.artist;
        }

        static String getCopyright2(ListEntity bean) {
            return bean.copyright;
        }

        static String getCount2(ListEntity bean) {
            return bean.count;
        }

        static int getErlo2(ListEntity bean) {
            return bean.erlo;
        }

        static int getHot2(ListEntity bean) {
            return bean.hot;
        }

        static String getId2(ListEntity bean) {
            return bean.id;
        }

        static String getIs_hq2(ListEntity bean) {
            return bean.is_hq;
        }

        static String getLyric2(ListEntity bean) {
            return bean.lyric;
        }

        static String getTagName2(ListEntity bean) {
            return bean.mTagName;
        }

        static String getTagUrl2(ListEntity bean) {
            return bean.mTagUrl;
        }

        static String getMusic2(ListEntity bean) {
            return bean.music;
        }
        static String getMusic_cover2(ListEntity bean) {
            return bean.music_cover;
        }

        /**
         * Returns music_guide, not music_orig, so a Song built by toSongList gets its music_orig
         * from the entity's music_guide field.
         */
        static String getMusic_orig2(ListEntity bean) {
            return bean.music_guide;
        }

        static String getMusic_size2(ListEntity bean) {
            return bean.music_size;
        }
        static String getName2(ListEntity bean) {
            return bean.name;
        }

        static long getqDuration2(ListEntity bean) {
            return bean.qDuration;
        }

        static long getqEnd2(ListEntity bean) {
            return bean.qEnd;
        }

        static String getqGuidePath2(ListEntity bean) {
            return bean.qGuidePath;
        }

        static long getqStart2(ListEntity bean) {
            return bean.qStart;
        }
        static int getRecFlag2(ListEntity bean) {
            return bean.recFlag;
        }

        static int getReqNum2(ListEntity bean) {
            return bean.reqNum;
        }

        static int getReqType2(ListEntity bean) {
            return bean.reqType;
        }

        static String getScore_file2(ListEntity bean) {
            return bean.score_file;
        }

        static int getShowTag2(ListEntity bean) {
            return bean.showTag;
        }

        static String getTag2(ListEntity bean) {
            return bean.tag;
        }
    }

    /**
     * Returns null for a null list and an empty ArrayList for an empty one. Otherwise it returns a
     * new list with one Song per entity, in input order. A null element in the list throws
     * NullPointerException at the first helper call.
     */
    public static ArrayList<Song> toSongList(List<ListEntity> list){
        if(list == null){
            return null;
        }
        ArrayList<Song> songs = new ArrayList<>();
        for(ListEntity listEntity : list){
            Song info = new Song();
            info.setType(ListEntity.getType3(listEntity));
            // The same id text is parsed twice, so songId and musicId always get the same number.
            info.setSongId(NumberParser.parseInt(ListEntity.getId2(listEntity)));
            info.setMusicId(NumberParser.parseInt(ListEntity.getId2(listEntity)));
            info.setLyricUrl(ListEntity.getLyric2(listEntity));
            info.setSongName(ListEntity.getName2(listEntity));
            info.setSinger(ListEntity.getArtist2(listEntity));
            // music_size arrives as a string and is converted with NumberParser.parseLong.
            info.setSongSize(NumberParser.parseLong(ListEntity.getMusic_size2(listEntity)));
            info.erlo = ListEntity.getErlo2(listEntity);
            info.setSongUrl(ListEntity.getMusic2(listEntity));
            info.music_orig = ListEntity.getMusic_orig2(listEntity);
            // Takes the first backup path when the list is present and non-empty, e.g. ["a","b"]
            // gives "a".
            if(listEntity.getPath_backup() != null && !listEntity.getPath_backup().isEmpty()) {
                info.pathBackup = listEntity.getPath_backup().get(0);
            }
            if(listEntity.getMusic_guide_backup() != null && !listEntity.getMusic_guide_backup().isEmpty()) {
                info.music_orig_backup = listEntity.getMusic_guide_backup().get(0);
            }

            // Runs after setSongUrl and the backup copy, so an empty pathBackup (null or "") falls
            // back to the music value set above. For example, path_backup [""] ends up as the
            // music URL.
            if(TextUtils.isEmpty(info.pathBackup)){
                info.pathBackup = info.getSongUrl();
            }

            // Same fallback for the guide backup: an empty value takes music_orig, which came from
            // the entity's music_guide.
            if(TextUtils.isEmpty(info.music_orig_backup)){
                info.music_orig_backup = info.music_orig;
            }

            info.vip = ListEntity.getVip2(listEntity);
            // The uid comes from the session at conversion time, not from the entity, so every
            // Song in one call gets the same belongUid.
            info.setBelongUid(UserSession.getUid());
            info.setTag(ListEntity.getTag2(listEntity));
            info.copyright = NumberParser.parseInt(ListEntity.getCopyright2(listEntity));
            info.showTag = ListEntity.getShowTag2(listEntity);
            info.tagName = ListEntity.getTagName2(listEntity);
            info.tagUrl = ListEntity.getTagUrl2(listEntity);
            info.count = NumberParser.parseInt(ListEntity.getCount2(listEntity));
            info.area = ListEntity.getArea2(listEntity);
            info.reqNum = ListEntity.getReqNum2(listEntity);
            info.reqType = ListEntity.getReqType2(listEntity);
            info.music_cover = ListEntity.getMusic_cover2(listEntity);
            info.score_file = ListEntity.getScore_file2(listEntity);
            info.hot = ListEntity.getHot2(listEntity);
            info.qDuration = ListEntity.getqDuration2(listEntity);
            info.qEnd = ListEntity.getqEnd2(listEntity);
            info.qGuidePath = ListEntity.getqGuidePath2(listEntity);
            info.qStart = ListEntity.getqStart2(listEntity);
            info.is_hq = ListEntity.getIs_hq2(listEntity);
            info.recFlag = ListEntity.getRecFlag2(listEntity);
            info.setCoverZones(listEntity.getCoverZones());
            // Every converted Song gets download state 0 here, whatever state an earlier Song for
            // the same id had.
            info.setDownloadState(0);

            info.chorusVer = listEntity.chorusVer;


            songs.add(info);
        }
        return songs;
    }
}
