/*
 * Holds one song entry for list and playback screens: identifiers, upload and privacy state,
 * chorus and gift counters, score display options, and playback settings such as volumes, effect,
 * voice offset and a play range. Apart from the SongID accessors and a level check that always
 * returns false, it has no behavior, and all other state is read and written directly through
 * public fields.
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;

/**
 * 试唱歌曲
 * 自唱歌曲
 */
public class MySong implements Serializable {

    /**
     * isUpLoad starts at 0, the value of UNUPLOAD.
     */
    public static final int UNUPLOAD = 0;
    public static final int UPLOADED = 1;
    public static final int UPLOADING = 2;
    public int viewType;
    public String section;
    public String kid;
    public String playTime;
    public String desc;
    public String Singer;
    /**
     * SongName is non-null from construction, while the other String fields start as null.
     */
    public String SongName = "";
    private int SongID;
    public int UploadId;
    public int headset;
    public int type;

    public int recordType;
    public int isUpLoad = 0;
    public int privacy;
    public boolean isClick;
    public int progress;

    public boolean isPlaying;

    public boolean isTitle;
    /**
     * These codes, 100 to 102, do not overlap the upload states 0 to 2.
     */
    public static final int HEAD =  100;
    public static final int SECTION = 101;
    public static final int ITEM = 102;

    public int volume;
    public int mode;

    /**
     * 我发现的歌曲ID
     */
    public int tid = 0;

    public int uploadProgress;

    /**
     * 合唱ID
     */
    public int chorusId;
    public int mChorusUid;

    public long timeSpan;
    public int gp_have;
    public int gp_gift_num;
    public int gp_divide;

    /**
     * 滚屏歌词地址
     */
    public String LyricUrl;
    public long songTime;

    public String mMusicCover;
    public String mMusicOrig;
    public int mMusicId;

    /**
     * 是否显示分数
     */
    public boolean mShowScore;
    public String mScore;
    public String mSizeType; //分数尺寸
    public float mMusicVolumn;
    public float mHumanVolumn;
    public int mSoundEffect;
    public int mVoiceOffset;

    public long startMs = -1; //默认从头播
    public long endMs = -1;//默认播放到歌曲末
    public long accompanyDuration = -1; //伴奏默认播放全程
    public long mvOffset;//默认无偏移

    public int songPkPeriodId = -1;//PK排期中Id

    /**
     * Always false for this class; no field is consulted.
     */
    public boolean isLevelE() {
        return false;
    }

    public int getSongID() {
        return SongID;
    }

    public void setSongID(int songID) {
        SongID = songID;
    }
}
