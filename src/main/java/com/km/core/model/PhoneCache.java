package com.km.core.model;

import java.io.Serializable;

import kf.c_2;

public class PhoneCache implements Serializable {
    /**
     * This fixed id keeps earlier serialized caches loadable after compatible field changes.
     */
    private static final long serialVersionUID = 12345678L;
    @c_2("phone")
    public String phone;
    @c_2("countryCode")
    public int countryCode;
    @c_2("countryName")
    public String countryName;
    @c_2("flag")
    public String flag;

}
