package com.quavovo.solrivo.model;

import com.android.billingclient.api.SkuDetails;

import kf.c_2;

/**
 * Purchasable coin entry; mSku holds the billing library's SkuDetails, the rest are plain values.
 */
public class CoinProduct {

    @c_2("mCount")
    public int mCount;
    @c_2("first_pro")
    public int first_pro;
    @c_2("tips")
    public String tips;
    @c_2("mProductId")
    public String mProductId;
    @c_2("mProductName")
    public String mProductName;
    @c_2("mProductPrice")
    public String mProductPrice;
    @c_2("mSku")
    public SkuDetails mSku;
}
