package com.km.tim.model

import kf.c_2

/**
 * msgId must be present; qoute may be null.
 */
data class MessageExtra(
    @c_2(value = "msgId") val msgId: String,
    @c_2(value = "qoute") val qoute: String?
)
