package app.media.ui

import androidx.compose.runtime.Composable

/** The VIP status of LocalDefaults.kt, read through the object. */
object LocalDefaults {
    /** The VIP status provided above the caller ([LocalVipStatus]). */
    val current: VipStatus
        @Composable get() = LocalVipStatus.current
}
