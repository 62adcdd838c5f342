package com.km.live.model

import java.io.Serializable

import kf.c_2

/**
 * Both fields default to null, so a tag may lack id or name.
 */
data class RoomTag(
    @c_2("id") val id: Int? = null,
    @c_2("name") val name: String? = null
) : Serializable
