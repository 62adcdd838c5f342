/*
 * Country entry that Gson maps from img, name, code, url, mobileCode and fs_code keys, plus a
 * manual parser for JSON that names the country differently.
 */
package com.km.core.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class Country implements Serializable {

    @SerializedName("img")
    public String flag;
    @SerializedName("name")
    public String name;
    @SerializedName("code")
    public int code;
    @SerializedName("url")
    public String url;

    @SerializedName("mobileCode")
    public int mobileCode;

    @SerializedName("fs_code")
    public String fs_code;

    /**
     * Reads the name from "country" and the dial code from "code", copying it into both mobileCode
     * and code; opt calls turn missing keys into empty strings or 0, and url stays null.
     */
    public static Country parseCountryFromJson(JSONObject jsonObj) {
        Country cot = new Country();
        cot.flag = jsonObj.optString("img");
        cot.name = jsonObj.optString("country");
        cot.mobileCode = jsonObj.optInt("code");
        cot.fs_code = jsonObj.optString("fs_code");
        cot.code = cot.mobileCode;
        return cot;
    }
}
