/*
 * Turns one JSON object into a comment item. It reads fields from a nested comment object, parses
 * sender and receiver with UserInfo.parseFromJson, and takes an owner flag, a reply count and a
 * reply from reply_comments by calling the same parser recursively. Missing keys leave fields at
 * null, 0 or false. A comment, sender or receiver value that is present but not an object throws
 * JSONException out of the top-level call.
 */
package com.quavovo.solrivo.model;

import com.km.core.model.EmojiRes;
import com.km.core.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendsSongCommentItem {

    public long mId ;
    public String mContent;
    public long mCreateAt ;
    public UserInfo mSender ;
    public UserInfo mReceiver ;
    public FriendsSongCommentItem mReplyComment ;
    public boolean mIsReply ;
    public EmojiRes mEmoji;


    /**
     * Returns 0 when no emoji was parsed, which matches the parser: it builds mEmoji only for an
     * emojiId above 0.
     */
    public int getEmojiId() {
        return mEmoji == null ? 0 : mEmoji.getId();
    }
    /**
     * 是否为歌曲作者
     */
    public boolean mIsOwner;
    /**
     * 回复数量
     */
    public int mReplyNum ;

    public static FriendsSongCommentItem parseFriendsSongCommentItemFromJson(JSONObject obj) throws JSONException {
        FriendsSongCommentItem ret = new FriendsSongCommentItem();
        if(obj.has("comment")) {
            JSONObject commentObj = obj.getJSONObject("comment");
            if(commentObj.has("id")) {
                ret.mId = commentObj.getLong("id");
            }
            if(commentObj.has("content")){
                ret.mContent = commentObj.getString("content");
            }
            if(commentObj.has("createAt")) {
                // Scaled by 1000, so a createAt of 1500 becomes 1500000; a value sent in seconds
                // ends up in milliseconds.
                ret.mCreateAt = commentObj.getLong("createAt") * 1000;
            }

            // optInt gives 0 for a missing or non-numeric emojiId, so no EmojiRes is built in that
            // case. The four strings use optString and come through as empty strings when absent.
            if (commentObj.optInt("emojiId") > 0){
                ret.mEmoji = new EmojiRes(commentObj.optInt("emojiId"),
                        commentObj.optString("name"),
                        commentObj.optString("gif_url"),
                        commentObj.optString("svg_url"),
                        commentObj.optString("thumb"));
            }
        }

        if(obj.has("sender")) {
            ret.mSender = UserInfo.parseFromJson(obj.getJSONObject("sender"));
        }

        if(obj.has("receiver")) {
            ret.mReceiver = UserInfo.parseFromJson(obj.getJSONObject("receiver"));
        }

        ret.mIsOwner = obj.optBoolean("is_song_owner");
        ret.mReplyNum = obj.optInt("reply_num");


        JSONArray array = obj.optJSONArray("reply_comments");
        if (null != array) {
            // Every element is parsed, but each one overwrites mReplyComment, so only the last
            // object that parses stays. An element that throws JSONException is skipped and leaves
            // the earlier reply in place.
            for (int i = 0; i < array.length(); i++) {
                JSONObject tmp = array.optJSONObject(i);
                if (null != tmp) {
                    try{
                        ret.mReplyComment = parseFriendsSongCommentItemFromJson(tmp);
                        // Only items taken from reply_comments get mIsReply true; the top-level
                        // item keeps false.
                        ret.mReplyComment.mIsReply = true;
                    }catch (JSONException j){}
                }
            }
        }
        return ret;
    }
}
