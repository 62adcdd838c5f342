/*
 * Holds one first-charge gift entry, filled by Gson from snake_case JSON keys and Serializable so
 * it can be passed whole.
 */
package com.km.core.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field but expand is non-null, and expand stays untyped as Any.
 */
data class FirstChargeGiftItem(
	@SerializedName("item_name")
	val item_name: String,
	// 礼物名
	@SerializedName("item_img")
	val item_img: String,
	// 礼物图
	@SerializedName("item_type_name")
	val item_type_name: String,
	@SerializedName("item_type")
	val item_type: Int,
	// 礼物类型
	@SerializedName("item_id") val item_id: Int,
	// 礼物Id
	@SerializedName("item_num")
	val item_num: Int,
	// 礼物数量
	@SerializedName("item_days")
	val item_days: Int,
	// 礼物可使用天数
	@SerializedName("expand") val expand: Any? = null
) : Serializable
