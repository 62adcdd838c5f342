/*
 * Immutable data class grouping login values; deviceId, lang, deviceInfo, type and simulation
 * cannot be null.
 */
package com.km.login.model

data class LoginParams(
    val account: String?,
    val passwd: String?,
    val deviceId: String,
    val lang: String,
    val type: Int,
    val lat: String?,
    val lng: String?,
    val simCode: String?,
    val network: String?,
    val deviceInfo: String,
    val simulation: Int,
)
