package com.km.core.model

import redpacket.UserInfo2
import kf.c_2

/**
 * self is required; info and rings default to null.
 */
data class CPInfo(
    @c_2("info") val info: RelationUserItemBean? = null,
    @c_2("rings") val rings: CPRing? = null,
    @c_2("self") val self: UserInfo2
) {
}
