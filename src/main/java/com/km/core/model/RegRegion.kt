package com.km.core.model

/**
 * 注册地区
 */
enum class RegRegion(val code: String) {
    /**
     * Codes keep leading zeros, so compare them as strings, not numbers.
     */
    VI("002"),  // 越南
    ZH("001"),  // 中国
    EN("000")
}
