package com.quavovo.solrivo.model.antiharassment

/**
 * limit_status 限制状态
 * limit_reason 提示缘由
 * remain 剩余发送条数
 */
data class ResponseCheckSendMsg(val limit_status: Int, val limit_reason: String, var remain: Int)
