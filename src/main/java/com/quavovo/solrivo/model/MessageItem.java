/*
 * Holds one message entry as public fields with no methods, so callers read and write the fields
 * directly; fields that are never assigned keep Java defaults such as 0, false or null.
 */
package com.quavovo.solrivo.model;

public class MessageItem {
    public int mId;
    public long mTime;
    public int mType;
    public String mName;
    public String mAuthor;
    public boolean mIsRead;//是否已读
    public long mCommentId;//评论id
    public int mAnswerEmojiId;//回复的表情id
    public String mComment;//评论内容
    public long mAnswerId;//回评id
    public String mAnswerNick;//回评昵称
    public String mAnswer;//回评回复内容
    public int mAnswerUid;
    public String mSong;//评论的歌曲
    public int mUid;//评论用户uid
    public String mBody;
    public String mCover;//封面
    public String mGift;//礼物名称
    public int mSongId;//评论的歌曲id

    public int mSubType;
    public int is_return;
    public int finished_return;
    public int src_record_id;//源id

    public int emojiId;//表情id
}
