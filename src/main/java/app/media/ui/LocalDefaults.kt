/*
 * Declares composition locals for a count, flag, user head state, VIP status and a file-private
 * name. Each falls back to a private helper's default: zero, false, null or NoVip.
 */
package app.media.ui

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import app.userhead.UserHeadState

// CompositionLocal 的默认值
private fun defaultName(): String? = null
private fun defaultFlag(): Boolean = false
private fun defaultUserInfo(): UserHeadState? = null
private fun defaultCount(): Int = 0
private fun defaultVipStatus(): VipStatus = VipStatus.NoVip

/**
 * compositionLocalOf tracks its readers, so a new value recomposes only the composables that read
 * it.
 */
val LocalCount: ProvidableCompositionLocal<Int> = compositionLocalOf { defaultCount() }
val LocalFlag: ProvidableCompositionLocal<Boolean> = compositionLocalOf { defaultFlag() }
val LocalUserInfo: ProvidableCompositionLocal<UserHeadState?> = compositionLocalOf { defaultUserInfo() }
val LocalVipStatus: ProvidableCompositionLocal<VipStatus> = compositionLocalOf { defaultVipStatus() }
private val LocalName: ProvidableCompositionLocal<String?> = compositionLocalOf { defaultName() }
