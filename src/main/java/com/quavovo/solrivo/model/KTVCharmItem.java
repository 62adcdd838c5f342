/*
 * Serializable holder for a charm entry: a type and sub_type, a charm name, and an image URL, VIP
 * flag and VIP level for each of three slots.
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;

public class KTVCharmItem implements Serializable {
    public int sub_type;

    public String type;
    public String firstImgUrl;
    public boolean firstIsVip;
    public int firstVipLevel;

    public String secondImgUrl;
    public boolean secondIsVip;
    public int secondVipLevel;

    public String thirdImgUrl;
    public boolean thirdIsVip;
    public int thirdVipLevel;
    public String charmName;

}
