/*
 * Holds one song's metadata, playback paths and download and display state as a mutable,
 * serializable value object. Two static factories build it from JSON objects with different key
 * layouts. Both create the instance by reflection so a subclass can be produced, stamp the current
 * session uid as owner, and fall back from the backup playback path to the main one. Hashing and
 * equality depend only on SongId, so two objects with the same id are interchangeable in sets and
 * maps whatever their other fields hold.
 */
package com.km.core.model;

import android.text.TextUtils;

import session.UserSession;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Song implements Serializable,Cloneable {
    public int SongId;
    public long access;
    public int reqType;
    public int reqNum;
    public int area;
    protected String singer;
    public String songName;
    public String desc;
    public int isSelfImport; // 是否是自己导入的 = 1
    public String playPath;
    private int mMusicId;
    private String SongUrl;//SongUrl 作为使用的播放路径
    public String pathBackup;//pathBackup 作为备用播放路径
    public String lyricUrl;
    public int hasGuide; // 是否有人声，0:无，1:有
    private long songSize;
    public int mChorusId;
    private int type;
    private int songType;
    public int showTag;
    public int hot; // 热门标签;
    public long SongTime;
    public String music_orig;
    public String music_orig_backup;
    public int erlo;
    public long selectedRadioTimeStamp; // 做标签选中的传递使用 添加播放列表时使用;
    public boolean isSelectedRadio; // 是否选中 添加播放列表时使用;
    public int recFlag;
    public String is_hq;
    public void setSongSize(long songSize) {
        this.songSize = songSize;
    }
    public long getSongSize() {
        return songSize;
    }
    public int getSongType() {
        return songType;
    }
    public void setSongType(int songType) {
        this.songType = songType;
    }
    /**
     * Neither parser fills this map; only the setter assigns it, so it stays null on freshly
     * parsed songs.
     */
    private Map<String, Map<String, Double>> coverZones;

    public Map<String, Map<String, Double>> getCoverZones() {
        return coverZones;
    }

    public void setCoverZones(Map<String, Map<String, Double>> coverZones) {
        this.coverZones = coverZones;
    }

    public int getMusicId() {
        return mMusicId;
    }

    public void setMusicId(int musicId) {
        this.mMusicId = musicId;
    }

    // 礼包已领取且还有剩余
    public boolean hasChorusGift(){
        // A missing gp_info means no gift; otherwise status must be exactly 0 and the remaining
        // count positive, so status 0 with remain 0 gives false.
        if(this.gp_info == null)
            return false;
        return gp_info.gp_status == 0 && gp_info.gp_remain_num > 0;
    }

    /**
     * Non-null marks a gift chorus song for isGiftChorusSong; neither parser sets it.
     */
    public GPInfo gp_info;

    /**
     * Values for the private type field: parseSongFromSongFriendsJson always assigns TYPE_OTHERS,
     * while parseToSong leaves type at its default 0, which equals TYPE_MINE.
     */
    public static final int TYPE_MINE = 0;
    public static final int TYPE_OTHERS = 1;
    public static final int UNDOWNLOAD = 0;
    public static final int DOWNLOADED = 1;
    public static final int DOWNLOADING = 2;

    public static final int HIDE_TAG = 0;
    public static final int SHOW_TAG = 1;

    /**
     * Both parsers set this to UserSession.getUid() at parse time, so it records the uid of the
     * session that parsed the song.
     */
    private int belong_uid;
    public int getBelongUid() {
        return belong_uid;
    }
    public void setBelongUid(int belong_uid) {
        this.belong_uid = belong_uid;
    }

    public long qDuration;
    public long qEnd;
    public long qStart; // 要从qStart处开始播放
    public String qGuidePath;
    public int headset;

    public int mChorusUid;
    public int chorusVer;
    public String addDate;
    public int vip;

    public String score_file;
    public String music_cover;
    public int volume;
    public int star;
    public boolean isBgm;
    public int count;
    public String tag;
    public String tagName;
    public String tagUrl;
    private int DownloadState;
    private int DownloadProgress;
    public int copyright;
    public int join_status;

    public String getTag() {
        return tag;
    }

    public void setTag(String _tag) {
        tag = _tag;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String _tagName) {
        tagName = _tagName;
    }

    // 返回解析得到的标签地址
    public String getTagUrl(String imageousnderUrl) {
        // The parameter is not read; the stored tagUrl is returned unchanged.
        return tagUrl;
    }

    public void setTagUrl(String _tagUrl) {
        tagUrl = _tagUrl;
    }

    public String getLyricUrl() {
        return lyricUrl;
    }

    public void setLyricUrl(String _lyricUrl) {
        lyricUrl = _lyricUrl;
    }

    public String getSongUrl() {
        return SongUrl;
    }

    public void setSongUrl(String songUrl) {
        SongUrl = songUrl;
    }

    public String getMusic_cover() {
        return music_cover;
    }

    public void setMusic_cover(String music_cover) {
        this.music_cover = music_cover;
    }

    public int getType() {
        return type;
    }

    public void setType(int _type) {
        type = _type;
    }

    public int getDownloadProgress() {
        return DownloadProgress;
    }

    public void setDownloadProgress(int _progress) {
        DownloadProgress = _progress;
    }

    public int getDownloadState() {
        return DownloadState;
    }

    public void setDownloadState(int _state) {
        DownloadState = _state;
    }

    public int getCopyright() {
        return copyright;
    }
    public void setCopyright(int _copyright) {
        copyright = _copyright;
    }

    public int getShowTag() {
        return showTag;
    }

    public void setShowTag(int _showTag) {
        showTag = _showTag;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int _count) {
        count = _count;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName){
        this.songName = songName;
    }

    public int getSongId() {
        return SongId;
    }

    public void setSongId(int songId){
        SongId = songId;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer){
        this.singer = singer;
    }

    public String getScore_file() {
        return score_file;
    }

    public void setScore_file(String score_file) {
        this.score_file = score_file;
    }

    public int getReqNum() {
        return reqNum;
    }

    public void setReqNum(int reqNum) {
        this.reqNum = reqNum;
    }

    public int getReqType() {
        return reqType;
    }

    public void setReqType(int reqType) {
        this.reqType = reqType;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public int getJoin_status() {
        return join_status;
    }

    public void setJoin_status(int _join_status) {
        join_status = _join_status;
    }

    public boolean hasGuide() {
        // Any nonzero value counts as having a guide, not only 1.
        return hasGuide != 0;
    }

    public boolean hasOrig(){
        // The parsers fill music_orig with optString, which yields an empty string for a missing
        // key, so a song parsed without music_guide reports false.
        return !TextUtils.isEmpty(music_orig);
    }
    /**
     * Needs a public no-arg constructor on cls; if instantiation or access fails the exceptions
     * are swallowed and null is returned. Keys read through has() plus getX throw JSONException
     * when present but not coercible to the type, and that propagates; keys read through optX
     * default to 0 or an empty string.
     */
    public static Song parseToSong(JSONObject jo, Class<?> cls) throws JSONException {
        Song mSong=null;

        try {
            mSong=(Song)cls.newInstance();
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }

        if(mSong==null){
            return null;
        }

        // The JSON type key feeds songType, not the private type field.
        if (jo.has("type")) {
            mSong.songType = jo.getInt("type");
        }
        if (jo.has("id")) {
            // The same id becomes both SongId and the music id, so getMusicId equals getSongId for
            // songs from this parser.
            mSong.SongId = jo.getInt("id");
            mSong.setMusicId(mSong.SongId);
        }
        if (jo.has("lyric")) {
            mSong.lyricUrl = jo.getString("lyric");
        }
        if (jo.has("name")) {
            mSong.songName = jo.getString("name");
        }
        if (jo.has("artist")) {
            mSong.singer = jo.getString("artist");
        }
        if (jo.has("music_size")) {
            mSong.songSize = jo.getLong("music_size");
        }
        if (jo.has("erlo")) {
            mSong.erlo = jo.getInt("erlo");
        }
        // optString returns an empty string when the key is absent, so these two fields are never
        // null after this line.
        mSong.music_orig = jo.optString("music_guide");
        mSong.SongUrl = jo.optString("music");
        if (jo.has("music_guide_backup")) {
            try {
                // Only the first array element is used; a non-array value or an empty array
                // throws, the exception is swallowed, and the fallback below takes over.
                mSong.music_orig_backup = jo.getJSONArray("music_guide_backup").getString(0);
            } catch (JSONException e) {
            }
        }


        if (jo.has("path_backup")) {
            try {
                mSong.pathBackup = jo.getJSONArray("path_backup").getString(0);
            } catch (JSONException e) {
            }
        }

        // These fallbacks must come after both the main and backup reads: with music set to a and
        // no path_backup, pathBackup ends as a; with both absent it becomes an empty string.
        if(TextUtils.isEmpty(mSong.pathBackup)){
            mSong.pathBackup = mSong.SongUrl;
        }
        if(TextUtils.isEmpty(mSong.music_orig_backup)){
            mSong.music_orig_backup = mSong.music_orig;
        }

        mSong.vip = jo.optInt("vip");
        mSong.setBelongUid(UserSession.getUid());

        if (jo.has("tag")) {
            mSong.tag = jo.getString("tag");
        }
        if (jo.has("copyright")) {
            mSong.copyright = jo.getInt("copyright");
        }
        if (jo.has("showTag")) {
            mSong.showTag = jo.getInt("showTag");
        }
        // This parser reads mTagName and mTagUrl, while the other parser reads tagUrl for the same
        // field.
        if (jo.has("mTagName")) {
            mSong.tagName = jo.getString("mTagName");
        }
        if (jo.has("mTagUrl")) {
            mSong.tagUrl = jo.getString("mTagUrl");
        }
        if (jo.has("count")) {
            mSong.count = jo.getInt("count");
        }
        // Missing keys give 0 here rather than leaving the previous value.
        mSong.area  = jo.optInt("area");
        mSong.reqNum = jo.optInt("reqNum");
        mSong.reqType = jo.optInt("reqType");
        if (jo.has("music_cover")) {
            mSong.music_cover = jo.getString("music_cover");
        }
        if (jo.has("score_file")) {
            mSong.score_file = jo.getString("score_file");
        }
        if (jo.has("chorusVer")) {
            mSong.chorusVer = jo.getInt("chorusVer");
        }
        if (jo.has("hot")) {
            mSong.hot = jo.getInt("hot");
        }

        if (jo.has("qDuration")) {
            mSong.qDuration = jo.getLong("qDuration");
        }

        if (jo.has("qEnd")) {
            mSong.qEnd = jo.getLong("qEnd");
        }
        if (jo.has("qStart")) {
            mSong.qStart = jo.getLong("qStart");
        }

        if (jo.has("join_status")) {
            mSong.join_status = jo.getInt("join_status");
        }

        if (jo.has("is_hq")) {
            mSong.is_hq = jo.getString("is_hq");
        }

        if (jo.has("addDate")) {
            mSong.addDate = jo.getString("addDate");
        }
        if (jo.has("is_my_import")) {
            mSong.isSelfImport = jo.getInt("is_my_import");
        }

        if (jo.has("hasGuide")) {
            mSong.hasGuide = jo.getInt("hasGuide");
        }

        return mSong;
    }

    public static Song parseToSong(JSONObject jo)throws JSONException {
        return parseToSong(jo, Song.class);
    }

    /**
     * Creates the instance the same way as parseToSong, returning null on reflection failure, but
     * reads a different layout: the main URL comes from path, the music id comes from its own key,
     * and type is forced to TYPE_OTHERS. It has no music_guide_backup handling, so
     * music_orig_backup stays null, and it skips keys such as type, erlo, music_size, area and
     * reqNum.
     */
    public static Song parseSongFromSongFriendsJson(JSONObject jo, Class<?> cls) throws JSONException{
        Song mSong = null;
        try {
            mSong = (Song) cls.newInstance();
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }

        if(mSong==null){
            return null;
        }

        if(jo.has("id")) {
            // For id 42 both SongId and mChorusId become 42, while the music id stays 0 unless
            // music_id is present.
            mSong.SongId = mSong.mChorusId = jo.getInt("id");
        }
        if (jo.has("music_id")) {
            mSong.setMusicId(jo.getInt("music_id"));
        }
        if(jo.has("path")){
            mSong.SongUrl = jo.getString("path");
        }

        if (jo.has("path_backup")) {
            try {
                mSong.pathBackup = jo.getJSONArray("path_backup").getString(0);
            } catch (JSONException e) {
            }
        }
        // Same backup fallback as in parseToSong; it depends on path having been read just before.
        if(TextUtils.isEmpty(mSong.pathBackup)){
            mSong.pathBackup = mSong.SongUrl;
        }
        if(jo.has("lyric")) {
            mSong.lyricUrl = jo.getString("lyric");
        }
        if(jo.has("name")) {
            mSong.songName = jo.getString("name");
        }
        if(jo.has("desc")) {
            mSong.desc = jo.getString("desc");
        }

        mSong.music_orig = jo.optString("music_guide");
        mSong.vip = jo.optInt("vip");
        mSong.setBelongUid(UserSession.getUid());
        mSong.type = Song.TYPE_OTHERS;
        if(jo.has("tag")) {
            mSong.tag = jo.getString("tag");
        }

        if(jo.has("copyright")) {
            mSong.copyright = jo.getInt("copyright");
        }
        if(jo.has("showTag")) {
            mSong.showTag = jo.getInt("showTag");
        }
        if(jo.has("tagUrl")) {
            mSong.tagUrl = jo.getString("tagUrl");
        }
        if(jo.has("count")) {
            mSong.count = jo.getInt("count");
        }
        if(jo.has("music_cover")) {
            mSong.music_cover = jo.getString("music_cover");
        }
        // Read after music_cover, so when both keys exist song_cover wins.
        if(jo.has("song_cover")) {
            mSong.music_cover = jo.getString("song_cover");
        }

        if(jo.has("score_file")) {
            mSong.score_file = jo.getString("score_file");
        }

        if(jo.has("is_hq")) {
            mSong.is_hq = jo.getString("is_hq");
        }

        if(jo.has("chorusVer")) {
            mSong.chorusVer = jo.getInt("chorusVer");
        }
        if(jo.has("hot")) {
            mSong.hot = jo.getInt("hot");
        }
        if(jo.has("qGuidePath")) {
            mSong.qGuidePath = jo.getString("qGuidePath");
        }
        if (jo.has("qDuration")) {
            mSong.qDuration = jo.getLong("qDuration");
        }

        if (jo.has("qEnd")) {
            mSong.qEnd = jo.getLong("qEnd");
        }
        if (jo.has("qStart")) {
            mSong.qStart = jo.getLong("qStart");
        }

        if (jo.has("join_status")) {
            mSong.join_status = jo.getInt("join_status");
        }
        if (jo.has("addDate")) {
            mSong.addDate = jo.getString("addDate");
        }
        if (jo.has("is_my_import")) {
            mSong.isSelfImport = jo.getInt("is_my_import");
        }
        return mSong;
    }
    public static Song parseSongFromSongFriendsJson(JSONObject jo) throws JSONException{
        return parseSongFromSongFriendsJson(jo, Song.class);
    }

    // 根据SongId计算哈希值
    @Override
    public int hashCode() {
        // Computes id*id minus id, so id 5 gives 20 and ids 0 and 1 both give 0; int
        // multiplication wraps for large ids, and since only SongId is used the result stays
        // consistent with equals.
        return (getSongId() * getSongId()-getSongId());
    }

    // 根据SongId比较是否相同
    @Override
    public boolean equals(Object obj) {
        // instanceof accepts subclasses and rejects null, so a subclass instance equals a plain
        // Song with the same id.
        if (!(obj instanceof Song))
            return false;
        Song s = (Song) obj;
        return getSongId() == s.getSongId();
    }

    @Override
    public Object clone() {
        Song o = null;
        try {
            // Song implements Cloneable, so this field-by-field copy succeeds; reference fields
            // such as gp_info and coverZones are shared with the original.
            o = (Song) super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return o;
    }

    public boolean isStar() {
        // Only the exact value 1 counts as starred.
        return star == 1;
    }

    public boolean isVipSong() {
        // Only vip equal to 1 counts; both parsers read vip with optInt, so a missing key gives 0
        // and false.
        return vip == 1;
    }

    public boolean isGiftChorusSong(){
        return gp_info != null;
    }

    public long timestamp;

    public boolean isHD(){
        // The literal is the receiver, so a null is_hq yields false; the match ignores case.
        return "1".equalsIgnoreCase(is_hq);
    }
}
