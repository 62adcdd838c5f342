/*
 * Opens the report web page for a chosen target. Each method builds a JSON object with the
 * target's ids and a numeric targetType. It turns the JSON string into bytes and encodes them with
 * encodeBytes. The result goes to navToWeb as the "extra_target_extra" string, with
 * GlobalConfig.reportUrl as the page. No state is kept between calls.
 */
package app.ui

import android.content.Context
import app.config.GlobalConfig
import app.navigation.navToWeb
import app.util.encodeBytes
import org.json.JSONObject

object ReportRequester {
    /**
     * targetType is ordinal + 1, so MOMENT is 1, COMMENT 2, SCORE 3, USER 4, USER_SCORE 5,
     * LIVE_ROOM 6 and CHAT_ROOM 7; reordering or inserting entries changes the numbers sent.
     */
    enum class ReportTargetType {
        MOMENT, COMMENT, SCORE, USER, USER_SCORE, LIVE_ROOM, CHAT_ROOM
    }

    fun reportMoment(context: Context, momentId: String) {
        val json = JSONObject().apply {
            put("momentId", momentId)
            put("targetType", ReportTargetType.MOMENT.ordinal + 1)
        }
        // Example: reportMoment with id "m1" encodes the bytes of a JSON object holding momentId
        // "m1" and targetType 1.
        val base64Extra = json.toString().toByteArray().encodeBytes()
        val reportPageUrl = GlobalConfig.reportUrl
        context.navToWeb(reportPageUrl) {
            it.withString("extra_target_extra", base64Extra)
        }
    }

    fun reportComment(context: Context, momentId: String, commentId: String) {
        val json = JSONObject().apply {
            put("momentId", momentId)
            put("commentId", commentId)
            // Comment reports carry both momentId and commentId, with targetType 2.
            put("targetType", ReportTargetType.COMMENT.ordinal + 1)
        }
        val base64Extra = json.toString().toByteArray().encodeBytes()
        val reportPageUrl = GlobalConfig.reportUrl
        context.navToWeb(reportPageUrl) {
            it.withString("extra_target_extra", base64Extra)
        }
    }

    fun reportScore(context: Context, momentId: String, scoreId: String) {
        val json = JSONObject().apply {
            put("momentId", momentId)
            // Score reports send momentId and scoreId with targetType 3.
            put("scoreId", scoreId)
            put("targetType", ReportTargetType.SCORE.ordinal + 1)
        }
        val base64Extra = json.toString().toByteArray().encodeBytes()
        val reportPageUrl = GlobalConfig.reportUrl
        context.navToWeb(reportPageUrl) {
            it.withString("extra_target_extra", base64Extra)
        }
    }

    fun reportUser(context: Context, uid: Int) {
        val json = JSONObject().apply {
            // The uid goes in as a JSON number, unlike the string ids of other targets.
            put("targetUid", uid)
            put("targetType", ReportTargetType.USER.ordinal + 1)
        }
        val base64Extra = json.toString().toByteArray().encodeBytes()
        val reportPageUrl = GlobalConfig.reportUrl
        context.navToWeb(reportPageUrl) {
            it.withString("extra_target_extra", base64Extra)
        }
    }

    fun reportUserScore(context: Context, id: String) {
        val json = JSONObject().apply {
            // The given id goes under "evaluationId", with targetType 5.
            put("evaluationId", id)
            put("targetType", ReportTargetType.USER_SCORE.ordinal + 1)
        }
        val base64Extra = json.toString().toByteArray().encodeBytes()
        val reportPageUrl = GlobalConfig.reportUrl
        context.navToWeb(reportPageUrl) {
            it.withString("extra_target_extra", base64Extra)
        }
    }

    fun reportChatRoom(context: Context, uid: Int) {
        val json = JSONObject().apply {
            // A chat room is keyed by a numeric targetUid, like a user, but with targetType 7.
            put("targetUid", uid)
            put("targetType", ReportTargetType.CHAT_ROOM.ordinal + 1)
        }
        val base64Extra = json.toString().toByteArray().encodeBytes()
        val reportPageUrl = GlobalConfig.reportUrl
        context.navToWeb(reportPageUrl) {
            it.withString("extra_target_extra", base64Extra)
        }
    }

    /**
     * A live room goes by its id, as a string, under "targetUid" with targetType 6.
     */
    fun reportLiveRoom(context: Context, roomId: String) {
        val json = JSONObject().apply {
            put("targetUid", roomId)
            put("targetType", ReportTargetType.LIVE_ROOM.ordinal + 1)
        }
        val base64Extra = json.toString().toByteArray().encodeBytes()
        context.navToWeb(GlobalConfig.reportUrl) {
            it.withString("extra_target_extra", base64Extra)
        }
    }
}
