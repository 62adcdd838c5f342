/*
 * Gson-mapped page of FriendsItem entries, with the is_end flag kept as an integer.
 */
package com.km.tim.model

import com.google.gson.annotations.SerializedName

data class FriendsAddressResult(@SerializedName(value = "is_end") val isEnd: Int = 0, @SerializedName(value = "list") val list: List<FriendsItem>? = null)
