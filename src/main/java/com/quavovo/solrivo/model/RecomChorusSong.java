/*
 * Song subtype for chorus recommendations that adds a chorus count and reuses the parent's chorus
 * uid field as the recording user's uid. parseChorusSong has the parent's song parser build an
 * instance of this class, then overlays user, type, size and count from the same JSON.
 */
package com.quavovo.solrivo.model;

import com.km.core.model.Song;

import org.json.JSONException;
import org.json.JSONObject;

public class RecomChorusSong extends Song{
    private int mChorusTimes;

    public int getChorusTimes() {
        return mChorusTimes;
    }

    public int getUserUid() {
        return mChorusUid;
    }

    public void setChorusTimes(int count) {
        mChorusTimes = count;
    }

    public void setUserUid(int uid) {
        mChorusUid = uid;
    }

    public static RecomChorusSong parseChorusSong(JSONObject song) throws JSONException {
        RecomChorusSong newSong;
        try {
            // Passing this class makes the parent parser create a RecomChorusSong, so the cast
            // holds; if the name cannot be resolved, the method returns null.
            newSong = (RecomChorusSong) parseSongFromSongFriendsJson(song, Class.forName("com.quavovo.solrivo.model.RecomChorusSong"));
        } catch (ClassNotFoundException e) {
            newSong = null;
        }

        if (newSong == null){
            return null;
        }
        JSONObject userObj = song.optJSONObject("user");
        // Without a user object, singer and uid keep whatever the parent parser set.
        if (userObj != null){
            newSong.setSinger(userObj.optString("nick"));
            newSong.setUserUid(userObj.optInt("uid"));
        }
        // Collapses the server type to two values: 3 or higher becomes 1, so type 4 gives 1 and
        // type 2 gives 0.
        newSong.setSongType(song.optInt("type") >= 3 ? 1 : 0);
        newSong.setSongSize(song.optLong("size"));//byte
        newSong.setChorusTimes(song.optInt("chorusCount"));
        return newSong;
    }
}
