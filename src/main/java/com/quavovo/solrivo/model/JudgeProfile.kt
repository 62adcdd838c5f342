/*
 * Immutable data holder pairing base info with its lottery and vote award configurations.
 */
package com.quavovo.solrivo.model

data class JudgeProfile(
    val base_info: BaseInfo,
    val lottery_award_conf: java.util.ArrayList<String>,
    val vote_award_conf: VoteAwardConf
)
