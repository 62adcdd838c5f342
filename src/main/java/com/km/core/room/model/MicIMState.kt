package com.km.core.room.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName
/**
 * 麦位状态变化通知
 */
data class MicIMState(
    @SerializedName("uid")
    val uid: Int = 0,
    @SerializedName("lock")
    val lock: Int = 0,
    @SerializedName("mic_mute_op")
    val micMuteOp: Int = 0,/**用户  禁麦**/
    @SerializedName("mic_mute_op_admin")
    val micMuteOpAdmin: Int = 0,/**管理员禁麦**/
    /**头像**/
    @SerializedName("headImg")
    val headImg: String? = null,
    /**用户昵称**/
    @SerializedName("nick")
    val nick: String? = null,
    /**动效**/
    @SerializedName("ap_url")
    val apUrl: String? = null,
    @SerializedName("role")
    val role: Int,
    @SerializedName("charm")
    val charm: Int,
    /**CP情侣uid**/
    @SerializedName("cp_uid")
    val cpUid: Int,
) : Serializable {

}
