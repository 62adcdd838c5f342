package app.config

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** Most characters a nickname may have (the nick rule: 1 to 20). */
val LocalNicknameMaxLength: ProvidableCompositionLocal<Int> = staticCompositionLocalOf { 20 }

/** Most characters a signature may have. */
val LocalSignatureMaxLength: ProvidableCompositionLocal<Int> = staticCompositionLocalOf { 30 }
