package com.km.core.model

import kf.c_2

/**
 * All three fields are required Ints with no defaults.
 */
data class WebOpenWalletPanelBean(
    @c_2("showBeforeView ")
    val showBeforeView: Int,
    @c_2("type")
    val type: Int,
    @c_2("trackChargeSource")
    val trackChargeSource: Int
)
