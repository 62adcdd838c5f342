/*
 * Gson model of three integer flags that a web page sends to open a wallet panel.
 */
package com.km.core.model

import com.google.gson.annotations.SerializedName

data class WebOpenWalletPanelBean(
    @SerializedName(value = "showBeforeView", alternate = ["showBeforeView "])
    val showBeforeView: Int,
    @SerializedName("type")
    val type: Int,
    @SerializedName("trackChargeSource")
    val trackChargeSource: Int
)
