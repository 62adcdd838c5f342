package app.barrage2

import com.google.gson.annotations.SerializedName

// 全局弹幕
data class GlobalNoticeImBean(
    @SerializedName("text")
    val text: String,
    @SerializedName("jumpUrl")
    val jumpUrl: String,
    @SerializedName("resource")
    val resource: String,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("msgType")
    val msgType: Int,
    @SerializedName("scene")
    val scene: Int,
    @SerializedName("priority")
    val priority: Int,
    @SerializedName("extra")
    val extra: GlobalNoticeImBeanExtra?,
)
