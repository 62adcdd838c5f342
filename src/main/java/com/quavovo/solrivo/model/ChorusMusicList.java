/*
 * Holds a list of SongEntity records, each with a nested UserEntity uploader, alongside isEnd and
 * lastId values, and converts those records into the app's Song objects. Both toSongList overloads
 * walk the entity list in order and create one RecomChorusSong per entry. They copy fields through
 * SongEntity's static accessors, parse numeric strings with NumberParser, and stamp each song with
 * the current UserSession uid. The overloads differ in how the cover is chosen and in which extra
 * fields are copied. Every entity must carry a non-null user, or the conversion throws partway
 * through.
 */
package com.quavovo.solrivo.model;

import android.text.TextUtils;

import com.km.core.model.GPInfo;
import com.km.core.model.Song;

import numbers.NumberParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import session.UserSession;

public class ChorusMusicList {

    /**
     * isEnd and lastId are only stored and returned here; nothing in this class reads them.
     */
    private int isEnd;
    private String lastId;
    private List<SongEntity> song;

    public int getIsEnd() {
        return isEnd;
    }

    public String getLastId() {
        return lastId;
    }

    public List<SongEntity> getSong() {
        return song;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setSong(List<SongEntity> song) {
        this.song = song;
    }

    
    public class SongEntity {

        private String id;
        private String music_id;
        private String name;
        private String music_guide;
        private String path;
        /**
         * toSongList uses only the first entry of this list and ignores the rest.
         */
        private List<String> path_backup;
        /**
         * music_cover and song_cover are alternatives. The one-argument toSongList falls back to
         * song_cover when music_cover is empty, and the two-argument overload picks one by its
         * flag.
         */
        private String music_cover;
        private String song_cover;
        private String tag;
        /**
         * Parsed to an int during conversion. A value of 3 or more maps to song type 1, and
         * anything lower maps to 0.
         */
        private String type;
        private String is_hq;
        private String lyric;
        private int vip;
        private int hot;
        private String size;
        private String createAt;
        private String chorusCount;
        private String score_file;
        private UserEntity user;
        private String copyright;
        private String count;
        private int showTag;
        private String mTagName;
        private String mTagUrl;
       private  GPInfo gp_info;
        /**
         * Unlike the other fields, chorusVer is public. Both toSongList overloads read it directly
         * rather than through the getter.
         */
        public int chorusVer;

        /**
         * Maps a string key to a map of named double values. Only the one-argument toSongList
         * passes it on to the song.
         */
        private  Map<String, Map<String, Double>> coverZones;

        public String getId() {
            return id;
        }

        public String getMusic_id() {
            return music_id;
        }

        public String getName() {
            return name;
        }

        public String getMusic_guide() {
            return music_guide;
        }

        public String getPath() {
            return path;
        }

        public List<String> getPath_backup() {
            return path_backup;
        }

        public String getMusic_cover() {
            return music_cover;
        }

        public String getSong_cover() {
            return song_cover;
        }

        public String getTag() {
            return tag;
        }

        public String getType() {
            return type;
        }

        public String getIs_hq() {
            return is_hq;
        }

        public String getLyric() {
            return lyric;
        }

        public int getVip() {
            return vip;
        }

        public int getHot() {
            return hot;
        }

        public String getSize() {
            return size;
        }

        public String getCreateAt() {
            return createAt;
        }

        public String getChorusCount() {
            return chorusCount;
        }

        public int getChorusVer() {
            return chorusVer;
        }

        public String getScore_file() {
            return score_file;
        }

        public UserEntity getUser() {
            return user;
        }

        public String getCopyright() {
            return copyright;
        }

        public String getCount() {
            return count;
        }

        public int getShowTag() {
            return showTag;
        }

        public String getTagName() {
            return mTagName;
        }

        public String getTagUrl() {
            return mTagUrl;
        }

        public GPInfo getGp_info() {
            return gp_info;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMusic_id(String music_id) {
            this.music_id = music_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMusic_guide(String music_guide) {
            this.music_guide = music_guide;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setPath_backup(List<String> path_backup) {
            this.path_backup = path_backup;
        }

        public void setMusic_cover(String music_cover) {
            this.music_cover = music_cover;
        }

        public void setSong_cover(String song_cover) {
            this.song_cover = song_cover;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setIs_hq(String is_hq) {
            this.is_hq = is_hq;
        }

        public void setLyric(String lyric) {
            this.lyric = lyric;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public void setChorusCount(String chorusCount) {
            this.chorusCount = chorusCount;
        }

        public void setChorusVer(int chorusVer) {
            this.chorusVer = chorusVer;
        }

        public void setScore_file(String score_file) {
            this.score_file = score_file;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public void setCopyright(String copyright) {
            this.copyright = copyright;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setShowTag(int showTag) {
            this.showTag = showTag;
        }

        public void setTagName(String tagName) {
            this.mTagName = tagName;
        }

        public void setTagUrl(String tagUrl) {
            this.mTagUrl = tagUrl;
        }
        public void setCoverZones(Map<String, Map<String, Double>> coverZones) {
            this.coverZones = coverZones;
        }
        public Map<String, Map<String, Double>> getCoverZones() {
            return coverZones;
        }
        public void setGp_info(GPInfo gp_info) {
            this.gp_info = gp_info;
        }
        /**
         * These static accessors read fields directly and are what toSongList uses in place of the
         * getters. Each throws NullPointerException when given a null entity.
         */
        static int hotOf(SongEntity entity) {
            return entity.hot;
        }

        static String copyrightOf(SongEntity songEntity) {
            return songEntity.copyright;
        }

        static int vipOf(SongEntity entity) {
            return entity.vip;
        }

        static String musicIdOf(SongEntity entity) {
            return entity.music_id;
        }

        static String pathOf(SongEntity entity) {
            return entity.path;
        }

        static String lyricOf(SongEntity entity) {
            return entity.lyric;
        }

        static String nameOf(SongEntity entity) {
            return entity.name;
        }

        static String musicGuideOf(SongEntity entity) {
            return entity.music_guide;
        }

        static String idOf(SongEntity entity) {
            return entity.id;
        }

        static int showTagOf(SongEntity entity) {
            return entity.showTag;
        }

        static String tagOf(SongEntity entity) {
            return entity.tag;
        }

        static String isHqOf(SongEntity entity) {
            return entity.is_hq;
        }

        static String musicCoverOf(SongEntity entity) {
            return entity.music_cover;
        }

        static String songCoverOf(SongEntity entity) {
            return entity.song_cover;
        }

        static String scoreFileOf(SongEntity entity) {
            return entity.score_file;
        }

        static UserEntity userOf(SongEntity entity) {
            return entity.user;
        }

        static String typeOf(SongEntity entity) {
            return entity.type;
        }

        static String sizeOf(SongEntity entity) {
            return entity.size;
        }

        static String chorusCountOf(SongEntity entity) {
            return entity.chorusCount;
        }

        static String tagNameOf(SongEntity entity) {
            return entity.mTagName;
        }

        static String tagUrlOf(SongEntity entity) {
            return entity.mTagUrl;
        }

        static String countOf(SongEntity entity) {
            return entity.count;
        }
        /**
         * Uploader of a chorus song. As an inner class of SongEntity, it can only be created
         * through a SongEntity instance.
         */
        public class UserEntity {

            private String uid;
            private String nick;
            private int star;

            public String getUid() {
                return uid;
            }

            public String getNick() {
                return nick;
            }

            public int getStar() {
                return star;
            }
            public void setUid(String uid) {
                this.uid = uid;
            }


            public void setNick(String nick) {
                this.nick = nick;
            }

            public void setStar(int star) {
                this.star = star;
            }

            /**
             * A null user throws here, and toSongList calls this for every entity, so each entity
             * needs a user.
             */
            static String uidOf(UserEntity user) {
                return user.uid;
            }

            static String nickOf(UserEntity user) {
                return user.nick;
            }

            static int starOf(UserEntity user) { return user.star; }

        }
    }
    
    /**
     * Converts entities one for one and in order into RecomChorusSong objects marked type 1. The
     * entity id is used as both the song id and the chorus id. The returned list is new, and the
     * input list is not modified.
     */
    public static ArrayList<Song> toSongList(List<ChorusMusicList.SongEntity> entities){
        ArrayList<Song> songList = new ArrayList<Song>();
        for(ChorusMusicList.SongEntity entity : entities) {
            RecomChorusSong song = new RecomChorusSong();
            song.setType(1);
            song.setSongId(NumberParser.parseInt(ChorusMusicList.SongEntity.idOf(entity)));
            song.mChorusId = NumberParser.parseInt(ChorusMusicList.SongEntity.idOf(entity));
            song.setMusicId(NumberParser.parseInt(ChorusMusicList.SongEntity.musicIdOf(entity)));
            song.setSongUrl(ChorusMusicList.SongEntity.pathOf(entity));
            song.setLyricUrl(ChorusMusicList.SongEntity.lyricOf(entity));
            song.setSongName(ChorusMusicList.SongEntity.nameOf(entity));
            song.music_orig = ChorusMusicList.SongEntity.musicGuideOf(entity);
            // Only the first backup path is used.
            // An empty first entry falls back to the main song URL, and a null or empty list leaves
            // pathBackup untouched.
            if(entity.getPath_backup() != null && !entity.getPath_backup().isEmpty()){
                song.pathBackup = entity.getPath_backup().get(0);
                if (TextUtils.isEmpty(song.pathBackup)){
                    song.pathBackup = song.getSongUrl();
                }
            }
            song.vip = ChorusMusicList.SongEntity.vipOf(entity);
            // Every song is stamped with the current session uid, not the uploader's uid; the
            // uploader's uid goes to setUserUid further down.
            song.setBelongUid(UserSession.getUid());
            song.setTag(ChorusMusicList.SongEntity.tagOf(entity));
            song.copyright = NumberParser.parseInt(ChorusMusicList.SongEntity.copyrightOf(entity));
            song.showTag = ChorusMusicList.SongEntity.showTagOf(entity);
            song.tagName = ChorusMusicList.SongEntity.tagNameOf(entity);
            song.tagUrl = ChorusMusicList.SongEntity.tagUrlOf(entity);
            // count is parsed only when it is non-empty. A null or empty count leaves song.count
            // untouched instead of being passed to the parser.
            if (!TextUtils.isEmpty(ChorusMusicList.SongEntity.countOf(entity))) {
                song.count = NumberParser.parseInt(ChorusMusicList.SongEntity.countOf(entity));
            }
            // in case of server omitting cover
            if (TextUtils.isEmpty(ChorusMusicList.SongEntity.musicCoverOf(entity))) {
                song.music_cover = ChorusMusicList.SongEntity.songCoverOf(entity);
            } else {
                song.music_cover = ChorusMusicList.SongEntity.musicCoverOf(entity);
            }
            //添加scorefile
            song.score_file = ChorusMusicList.SongEntity.scoreFileOf(entity);
            // gp_info, coverZones, is_hq and hot are copied only by this overload; the
            // two-argument version leaves them unset.
            song.gp_info = entity.getGp_info();
            // If userOf returns null, nickOf throws, which aborts the conversion of the whole list
            // rather than skipping that entity.
            song.setSinger(ChorusMusicList.SongEntity.UserEntity.nickOf(ChorusMusicList.SongEntity.userOf(entity)));
            song.setUserUid(NumberParser.parseInt(ChorusMusicList.SongEntity.UserEntity.uidOf(ChorusMusicList.SongEntity.userOf(entity))));
            // Parsed type 3 or higher gives song type 1, and anything lower gives 0. For example,
            // 2 maps to 0 and 4 maps to 1.
            int type = NumberParser.parseInt(ChorusMusicList.SongEntity.typeOf(entity));
            int songType = 0;
            if (type >= 3) {
                songType = 1;
            }
            song.setSongType(songType);
            song.setSongSize(NumberParser.parseLong(ChorusMusicList.SongEntity.sizeOf(entity)));
            song.setChorusTimes(NumberParser.parseInt(ChorusMusicList.SongEntity.chorusCountOf(entity)));
            song.is_hq = ChorusMusicList.SongEntity.isHqOf(entity);
            song.hot = ChorusMusicList.SongEntity.hotOf(entity);
            song.star = SongEntity.UserEntity.starOf(SongEntity.userOf(entity));
            // Each converted song starts with download state 0, whatever state any earlier Song
            // for the same track had.
            song.setDownloadState(0);
            song.setCoverZones(entity.getCoverZones());
            song.chorusVer = entity.chorusVer;
            songList.add(song);
        }

        return songList;
    }

    /**
     * Same mapping as the one-argument overload, with two differences. The cover comes from the
     * flag instead of a fallback, and gp_info, coverZones, is_hq and hot are not copied.
     */
    public static ArrayList<Song> toSongList(List<ChorusMusicList.SongEntity> entities, boolean showOriginCover) {
        ArrayList<Song> songList = new ArrayList<>();
        for (ChorusMusicList.SongEntity entity : entities) {
            RecomChorusSong song = new RecomChorusSong();
            song.setType(1);
            song.setSongId(NumberParser.parseInt(ChorusMusicList.SongEntity.idOf(entity)));
            song.mChorusId = NumberParser.parseInt(ChorusMusicList.SongEntity.idOf(entity));
            song.setMusicId(NumberParser.parseInt(ChorusMusicList.SongEntity.musicIdOf(entity)));
            song.setSongUrl(ChorusMusicList.SongEntity.pathOf(entity));
            song.setLyricUrl(ChorusMusicList.SongEntity.lyricOf(entity));
            song.setSongName(ChorusMusicList.SongEntity.nameOf(entity));
            song.music_orig = ChorusMusicList.SongEntity.musicGuideOf(entity);
            if (entity.getPath_backup() != null && !entity.getPath_backup().isEmpty()) {
                song.pathBackup = entity.getPath_backup().get(0);
                if (TextUtils.isEmpty(song.pathBackup)) {
                    song.pathBackup = song.getSongUrl();
                }
            }
            song.vip = ChorusMusicList.SongEntity.vipOf(entity);
            song.setBelongUid(UserSession.getUid());
            song.setTag(ChorusMusicList.SongEntity.tagOf(entity));
            song.copyright = NumberParser.parseInt(ChorusMusicList.SongEntity.copyrightOf(entity));
            song.showTag = ChorusMusicList.SongEntity.showTagOf(entity);
            song.tagName = ChorusMusicList.SongEntity.tagNameOf(entity);
            song.tagUrl = ChorusMusicList.SongEntity.tagUrlOf(entity);
            if (!TextUtils.isEmpty(ChorusMusicList.SongEntity.countOf(entity))) {
                song.count = NumberParser.parseInt(ChorusMusicList.SongEntity.countOf(entity));
            }
            // true always takes song_cover and false always takes music_cover. There is no
            // fallback when the chosen value is empty.
            if (showOriginCover) {
                song.music_cover = ChorusMusicList.SongEntity.songCoverOf(entity);
            } else {
                song.music_cover = ChorusMusicList.SongEntity.musicCoverOf(entity);
            }

            //添加scorefile
            song.score_file = ChorusMusicList.SongEntity.scoreFileOf(entity);
            song.setSinger(ChorusMusicList.SongEntity.UserEntity.nickOf(ChorusMusicList.SongEntity.userOf(entity)));
            song.setUserUid(NumberParser.parseInt(ChorusMusicList.SongEntity.UserEntity.uidOf(ChorusMusicList.SongEntity.userOf(entity))));
            // star is read here, before type, unlike the other overload. Each setter is
            // independent, so the order does not change the result.
            song.star=SongEntity.UserEntity.starOf(SongEntity.userOf(entity));
            int type = NumberParser.parseInt(ChorusMusicList.SongEntity.typeOf(entity));
            int songType = 0;
            if (type >= 3) {
                songType = 1;
            }
            song.setSongType(songType);
            song.setSongSize(NumberParser.parseLong(ChorusMusicList.SongEntity.sizeOf(entity)));
            song.setChorusTimes(NumberParser.parseInt(ChorusMusicList.SongEntity.chorusCountOf(entity)));
            song.setDownloadState(0);
            song.chorusVer = entity.chorusVer;
            songList.add(song);
        }

        return songList;
    }
}
