package com.km.tim.model;

import org.json.JSONObject;

public class CherishMsgItem {

    public String mBody;
    public String mName;
    public int mUid;
    public long mTime;
    public int mType;
    public int mTrueLoveSubType;

    public String title;
    public String content;
    public String due_time;
    public String deduction_time;
    public int deduction_coin;
    public String anchor_name;


    public enum TrueLoveType {
        CHERISH_EXPIRE(11), //逾期提醒
        CHERISH_AWARD(12),  //获奖提醒
        CHERISH_PRE_DEDUCTION(13), //预扣费提醒
        CHERISH_DEDUCTION(14);//（确认）扣费提醒

        private final int type;

        TrueLoveType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }


    /**
     * Only keys that are present are read. Missing keys keep Java defaults: null strings and 0
     * ints. A read that throws, including a null json, ends parsing. Fields read before it are
     * kept, and an item is always returned. mBody, mUid, mTime and mType are never set here.
     */
    public static CherishMsgItem parseFromJson(JSONObject json) {
        CherishMsgItem msg = new CherishMsgItem();
        try {
            if(json.has("trueLoveSubType")){
                msg.mTrueLoveSubType = json.getInt("trueLoveSubType");
            }
            if(json.has("name")){
                msg.mName = json.getString("name");
            }
            if(json.has("title")){
                msg.title = json.getString("title");
            }
            if(json.has("content")){
                msg.content = json.getString("content");
            }
            if(json.has("due_time")){
                msg.due_time =  json.getString("due_time");
            }
            if(json.has("deduction_time")){
                msg.deduction_time = json.getString("deduction_time");
            }
            if(json.has("deduction_coin")){
                msg.deduction_coin = json.getInt("deduction_coin");
            }
            if(json.has("anchor_name")){
                msg.anchor_name = json.getString("anchor_name");
            }

        } catch (Exception e) {
        }
        return msg;
    }
}
