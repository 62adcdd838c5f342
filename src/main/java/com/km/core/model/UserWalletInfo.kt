package com.km.core.model

import java.io.Serializable
import kf.c_2

/**
 * Building this without an argument gives a zero balance.
 */
data class UserWalletInfo (
    @c_2("balance")
    val balance: Long = 0
): Serializable
