package com.km.core.model;

import java.io.Serializable;

import kf.c_2;

import org.json.JSONObject;

public class Country implements Serializable {

    @c_2("img")
    public String flag;
    @c_2("name")
    public String name;
    @c_2("code")
    public int code;
    @c_2("url")
    public String url;

    @c_2("mobileCode")
    public int mobileCode;

    @c_2("fs_code")
    public String fs_code;

    /**
     * The name is read from "country", not "name", and mobileCode is copied into code. url stays
     * null. Missing keys give empty strings or 0.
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
