package com.km.core.model.im

import java.io.Serializable
import kf.c_2

/**
 * Plain class, not data class: equality is by identity. Only groupId is non-null, defaulting to
 * empty.
 */
class IMWrapGroupMessage: Serializable {

    @c_2("body")
    var body: String? = null
    @c_2("oppositeId")
    var oppositeId: String? = null
    @c_2("status")
    var status: Int = 0
    @c_2("timestamp")
    var timestamp: Long = 0
    @c_2("type")
    var type: Int = 0
    @c_2("groupId")
    var groupId:String = ""
}
