/*
 * Holds one ranking entry whose properties are bound to JSON keys through Gson's SerializedName,
 * and converts it into the row state used by the rank list. The companion's extension reads the
 * nested rankInfo for score and rank and turns level numbers into level states. Note that anchorLv
 * feeds both the user level state (with singerTitle) and the anchor level state.
 */
package com.km.live.model

import app.guard.GuardLevelState
import app.prinemex.AnchorLevelState
import app.ui.NumberFormatter
import app.user.level.UserLevelState
import app.userhead.UserHeadState
import com.km.live.ui.live.RankListViewModel.RankListState
import com.google.gson.annotations.SerializedName

data class LiveRankUserInfo(

        // 头像
        @SerializedName("headImg")
        val headImg: String = "",

        // 昵称
        @SerializedName("nick")
        val nick: String = "",

        // 排行数据
        @SerializedName("rankInfo")
        val rankInfo: RankInfo? = null,

        @SerializedName("uid")
        val uid: Int = 0,

        @SerializedName("size")
        val size: Int = 0,

        @SerializedName("activeFlag")
        val activeFlag: Int = 0,

        @SerializedName("singerTitle")
        val singerTitle: String = "",

        // 主播等级 level
        @SerializedName("anchorLv")
        val anchorLv: Int = 0,

        // 守护等级 level
        @SerializedName("guardLv")
        val guardLv: Int = 0
) {
    companion object {
        /**
         * The extension lives in the companion, so callers outside this class must import it from
         * LiveRankUserInfo.Companion to call it on an instance.
         */
        fun LiveRankUserInfo.toRankListState(): RankListState {
            // A null rankInfo gives a score of 0, which is still passed through formatCompactInt,
            // and a rank of 0.
            return RankListState(
                    uid = this.uid,
                    headState = UserHeadState(this.headImg),
                    nick = this.nick,
                    rainbowCount = NumberFormatter.formatCompactInt(this.rankInfo?.score ?: 0),
                    rank = this.rankInfo?.rank ?: 0,
                    userLevelState = UserLevelState(this.singerTitle, this.anchorLv),
                    anchorLevelState = AnchorLevelState(this.anchorLv),
                    guardLevelState = GuardLevelState(this.guardLv)
            )
        }
    }
}
