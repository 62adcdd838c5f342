/*
 * Record of a friend or group request message: its kind comes from the TYPE_ constants, its
 * outcome from the RESULT_ constants, plus sender names, message text, timestamp and flags.
 * isGroupSub tells group records from personal ones, and toString prints every field.
 */
package com.quavovo.solrivo.model;

public class Subscribe {
    /**
     * Types 1 and 2 are the personal request and its result; types 3 to 6 are the group invite and
     * group apply kinds.
     */
    public final static int TYPE_APPLY = 1;

    public final static int TYPE_APPLY_RESULT = 2;

    public long _id;
    public int type;
    public int id;
    public String name;
    public String nick;
    public String word;
    public int result;
    public long timestamp;
    public int deprecated;
    public int mIsNew;
    public int mUid; // 验证消息发送者id

    /**
     * Result codes run from 0 for waiting to 5; codes 3 to 5 are failure outcomes.
     */
    public final static int RESULT_WAIT = 0;
    public final static int RESULT_ACCEPT = 1;
    public final static int RESULT_REJECT = 2;
    public final static int RESULT_FAIL_FULL = 3;
    public final static int RESULT_FAIL_LIMIT = 4;
    public final static int RESULT_FAIL_NOT_EXISTS = 5;

    public final static int TYPE_GROUP_INVITE = 3;
    public final static int TYPE_GROUP_INVITE_RESULT = 4;
    public final static int TYPE_GROUP_APPLY = 5;
    public final static int TYPE_GROUP_APPLY_RESULT = 6;

    /**
     * True for any type other than 1 or 2. That includes unknown values and the default 0, so a
     * record made with the no-arg constructor counts as a group record.
     */
    public boolean isGroupSub() {
        return type != TYPE_APPLY && type != TYPE_APPLY_RESULT;
    }

    @Override
    public String toString() {
        return "Subscribe [_id=" + _id + ", type=" + type + ", id=" + id
                + ", name=" + name + ", nick=" + nick + ", word=" + word + ", result="
                + result + ", timestamp=" + timestamp + ", deprecated="
                + deprecated + ", isnew=" + mIsNew + ", uid=" + mUid + "]";
    }
    
    public Subscribe() {

    }

    /**
     * Arguments are assigned in order; isnew goes to mIsNew and uid goes to mUid.
     */
    public Subscribe(long _id, int type, int id, String name, String nick, String word, int result, long timestamp, int deprecated, int isnew, int uid) {
        this._id = _id;
        this.type = type;
        this.id = id;
        this.name = name;
        this.nick = nick;
        this.word = word;
        this.result = result;
        this.timestamp = timestamp;
        this.deprecated = deprecated;
        this.mIsNew = isnew;
        this.mUid = uid;
    }
}
