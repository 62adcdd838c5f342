/*
 * Carries per-message translation data, mapped by Gson keys and Serializable. Every field is
 * mutable and defaults to null or 0, so an empty instance can be created first and filled in
 * later.
 */
package com.km.core.model

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class TranslationMsgInfo(
    @SerializedName("translateBody")
    var translateBody: String? = null,
    @SerializedName("translateStatus")
    var translateStatus: Int = 0,
    @SerializedName("removeEmojiContent")          //待翻译的消息体
    var removeEmojiContent: String? = null,
    @SerializedName("needTranslate")
    var needTranslate: String? = null,
    @SerializedName("emoJiIdList")
    var emoJiIdList: List<String>? = null,
    //暂存原始 nick
    @SerializedName("originNick")
    var originNick: String? = null,
    //展示用 nick
    @SerializedName("transferNick")
    var transferNick: String? = null,
    @SerializedName("displayExplainText")
    var displayExplainText: String? = null,
    @SerializedName("fyIndex")
    var fyIndex: Int = 0,
) : Serializable
