/*
 * Holds a phone number with its country code, name and flag; the fixed serialVersionUID keeps
 * Java-serialized copies readable while the fields stay compatible.
 */
package com.km.core.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class PhoneCache implements Serializable {
    private static final long serialVersionUID = 12345678L;
    @SerializedName("phone")
    public String phone;
    @SerializedName("countryCode")
    public int countryCode;
    @SerializedName("countryName")
    public String countryName;
    @SerializedName("flag")
    public String flag;

}
