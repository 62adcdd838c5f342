/*
 * Holds rank, score and total_wins from the constructor; the current and next tier fields start
 * null, and nextRankScore starts at zero.
 */
package com.quavovo.solrivo.live.bean

data class AnchorRank(val rank : String, val score : Int,val total_wins:Int){

    /** 下一等阶 */
    var nextLevel : Int? = null
    /** 下一等阶名 */
    var nextTitle : String? = null
    /** 下一等阶等级图标 */
    var nextIcon : String? = null
    /** 升级所需累计积分 */
    var nextRankScore = 0

    /** 当前所处等阶等级  */
    var cutLevel : Int? = null
    /** 当前所处等阶名称 */
    var curTitle : String? = null
    /** 当前所处等阶等级图标 */
    var curIcon : String? = null
}
