package app.gift.model2

import java.io.Serializable
import com.google.gson.annotations.SerializedName

// 作用：封装接口返回的红包配置信息，自动适配后端字段
data class RedPacketConfigBean(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("image")
    var image: String? = null
) : Serializable
