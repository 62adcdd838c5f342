/*
 * Plain data holder for one coin purchase option: coin count, product id, name, price text, tips,
 * a first_pro value and its Play Billing SkuDetails, with Gson keys matching field names.
 */
package com.quavovo.solrivo.model;

import com.android.billingclient.api.SkuDetails;

import com.google.gson.annotations.SerializedName;

public class CoinProduct {

    @SerializedName("mCount")
    public int mCount;
    @SerializedName("first_pro")
    public int first_pro;
    @SerializedName("tips")
    public String tips;
    @SerializedName("mProductId")
    public String mProductId;
    @SerializedName("mProductName")
    public String mProductName;
    @SerializedName("mProductPrice")
    public String mProductPrice;
    @SerializedName("mSku")
    public SkuDetails mSku;
}
