package com.km.tim.model

import kf.c_2

/**
 * isEnd defaults to 0 and list to null when absent.
 */
data class FriendsAddressResult(@c_2(value = "is_end") val isEnd: Int = 0, @c_2(value = "list") val list: List<FriendsItem>? = null)
