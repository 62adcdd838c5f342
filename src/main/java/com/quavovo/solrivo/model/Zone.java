/*
 * A serializable zone with an id, a name and some flags.
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Zone implements Serializable {
    public boolean mIsCheck;
    public boolean mIsParent;
    public int mChildrenCount;
    public String mParentName;
    public int id;
    public String name;

    /**
     * A missing key leaves id at 0 or name null. A present key of the wrong type makes getInt or
     * getString throw JSONException.
     */
    public static Zone parseZoneFromJson(JSONObject obj) throws JSONException {

        Zone zone = new Zone();
        if(obj.has("id"))
            zone.id = obj.getInt("id");
        if(obj.has("name"))
            zone.name = obj.getString("name");
        return zone;
    }
}
