/*
 * Models one ad page and converts lists of pages to and from a JSON array string.
 * parseAdPagesFromJson walks the array and builds each element with parseAdFromJson.
 * toJsonArrayString walks a list and writes each page with toJsonObject, using the same eight keys
 * the parser reads, so output from one can be read by the other.
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsPage implements Serializable{

    public int id;
    public String name;
    public String image;
    public String link;
    public long starttime;
    public long endtime;
    public int showtime ;
    public boolean show;

    /**
     * Only keys present in the object are read. Absent keys keep Java defaults: 0 for numbers,
     * null for strings and false for show. A present key holding a value of the wrong type throws
     * a JSONException to the caller.
     */
    private static AdsPage parseAdFromJson(JSONObject jsonObj) throws JSONException{
        AdsPage page = new AdsPage();
        if( jsonObj.has("id") ){
            page.id = jsonObj.getInt("id");
        }
        if( jsonObj.has("name") ){
            page.name = jsonObj.getString("name");
        }
        if( jsonObj.has("image") ){
            page.image = jsonObj.getString("image");
        }
        if( jsonObj.has("link") ){
            page.link = jsonObj.getString("link");
        }
        if( jsonObj.has("starttime") ){
            page.starttime = jsonObj.getLong("starttime");
        }
        if( jsonObj.has("endtime") ){
            page.endtime = jsonObj.getLong("endtime");
        }
        if( jsonObj.has("showtime") ){
            page.showtime = jsonObj.getInt("showtime");
        }
        if( jsonObj.has("show") ){
            page.show = jsonObj.getBoolean("show");
        }
        return page;
    }

    /**
     * Any exception, whether invalid JSON or an element that is not an object, ends the loop and
     * returns the pages already parsed. For example, a failure at index 2 yields a list of the
     * first two pages, and an unparsable response yields an empty list rather than null.
     */
    public static ArrayList<AdsPage> parseAdPagesFromJson(String response){
        ArrayList<AdsPage> list = new ArrayList<>();
        try
        {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                AdsPage page = parseAdFromJson(jsonObj);
                list.add(page);
            }
        }catch (Exception e){
        }
        return list;
    }

    /**
     * Pages are written in list order. Because the iterator is requested directly, adPages must
     * not be null.
     */
    public static String toJsonArrayString(ArrayList<AdsPage> adPages) {
        JSONArray jsonArray = new JSONArray();
        Iterator<AdsPage> iterator = adPages.iterator();
        while( iterator.hasNext() ) {
            jsonArray.put(toJsonObject(iterator.next()));
        }
        return jsonArray.toString();
    }
    /**
     * A null name, image or link put into a JSONObject leaves that key out, so parsing the output
     * back keeps those fields null. Any exception is caught, and the object is returned with
     * whatever keys were written before the failure.
     */
    private static JSONObject toJsonObject(AdsPage page) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("id", page.id);
            jsonObj.put("name", page.name);
            jsonObj.put("image", page.image);
            jsonObj.put("link",page.link);
            jsonObj.put("starttime",page.starttime);
            jsonObj.put("endtime", page.endtime);
            jsonObj.put("showtime", page.showtime);
            jsonObj.put("show", page.show);
        } catch (Exception e) {

        }
        return jsonObj;
    }

    public long getEndtime() {
        return endtime;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public boolean getShow() {
        return show;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Takes an int rather than a boolean. Any non-zero value means shown, so 2 becomes true and 0
     * becomes false.
     */
    public void setShow(int show) {
        this.show = show != 0;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }
}
