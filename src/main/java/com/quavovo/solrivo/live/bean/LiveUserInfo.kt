/*
 * Pairs a nullable core UserInfo with nullable live-specific extension data.
 */
package com.quavovo.solrivo.live.bean

import com.km.core.model.UserInfo

data class LiveUserInfo(val uinfo: UserInfo?, val ext: LiveUserInfoExt?)
