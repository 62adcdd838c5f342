/*
 * Fills its public fields from a JSON string that carries the extras of a chorus gift message.
 */
package com.quavovo.solrivo.model;

import org.json.JSONObject;

public class ChorusGiftAccountMsgInfo {
    public int subType;

    public int coin;
    public int remain;
    public int total;
    public long song_add_time;
    public long song_del_time;
    public String url;
    public String song_name;
    public String song_chorus_uname;
    public String nick;

    /**
     * Keys missing from the JSON give 0 for the int and long fields and an empty string for the
     * String fields. If extras is not valid JSON, the exception is ignored and every field keeps
     * its previous value, so a reused instance can still hold data from an earlier message.
     */
    public void parseJson(String extras) {
        try{
            JSONObject jsonObject = new JSONObject(extras);
            subType = jsonObject.optInt("subType");
            coin = jsonObject.optInt("coin");
            remain = jsonObject.optInt("remain");
            total=jsonObject.optInt("total");
            song_add_time=jsonObject.optLong("song_add_time");
            song_del_time=jsonObject.optLong("song_del_time");
            url=jsonObject.optString("url");
            song_name=jsonObject.optString("song_name");
            song_chorus_uname=jsonObject.optString("song_chorus_uname");
            nick=jsonObject.optString("nick");
        }catch (Exception e){
        }
    }
}
