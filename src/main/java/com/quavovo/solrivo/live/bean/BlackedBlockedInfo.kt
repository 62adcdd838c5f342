/*
 * Holds rid, type and a user list that may be null.
 */
package com.quavovo.solrivo.live.bean

import com.km.core.model.UserInfo

data class BlackedBlockedInfo(val rid : Int, val type : Int,val ulist : List<UserInfo>?)
