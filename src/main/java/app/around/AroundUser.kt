/*
 * Immutable value that describes one nearby user as an AroundUserInfo, holding profile, distance,
 * activity and display flags.
 */
package app.around

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import app.search.SearchApi.PhotoBean
import app.userhead.UserHeadState

/**
 * Only uid, headState, nick, activeSec and flashPurpose must be passed; the rest default to null,
 * empty lists, false or 0.
 */
data class AroundUser(
    val uid: Int,
    val headState: UserHeadState,
    val nick: String,
    val distanceMeter: Int? = null,
    val activeSec: Long?,
    val sign: String? = null,
    val photoList: ImmutableList<PhotoBean> = persistentListOf(),
    val detailList: ImmutableList<String> = persistentListOf(),
    val isOnline: Boolean = false,
    val size: Int? = null,
    val isLive: Boolean = false,
    val hideDistance: Boolean = false,
    val hideActiveTime: Boolean = false,
    val vip: Int = 0,
    val flash: Int = 0,
    val flashPurpose: String,
) : AroundUserInfo
