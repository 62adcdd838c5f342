package app.evaluation

import com.google.gson.annotations.SerializedName

/**
 * 挂件
 *
 * @param id 挂件id
 * @param name 挂件名称
 * @param picUrl 预览图
 * @param resourceUrl 下载地址
 * @param expireSec 剩余有效时间
 * @param expireTime 过期时间
 */
data class PendantNetItemBean(

    @SerializedName(value = "id")
    val id: Int,

    @SerializedName(value = "name")
    val name: String?,

    @SerializedName(value = "pic_url")
    val picUrl: String?,

    @SerializedName(value = "resource_url")
    val resourceUrl: String?,

    @SerializedName(value = "resource_type")
    val resourceType: Int,

    @SerializedName(value = "type")
    val type: Int,

    @SerializedName(value = "own")
    val own: Int,

    @SerializedName(value = "using")
    val using: Int,

    @SerializedName(value = "expire_sec")
    val expireSec: Long,

    @SerializedName(value = "expire_time")
    val expireTime: Long,
)
