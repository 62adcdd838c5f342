package family

import java.io.Serializable

/**
 * Serializable, so every field added here must also be serializable.
 */
data class BaseFamilyData(
    val cover: String, // 封面
    val name: String,       // 名称
    val desc: String,   // 描述
    val applyNum: Int        // 申请人数
) : Serializable
