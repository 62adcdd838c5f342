package app.media.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import app.userhead.UserHeadState

/** The composition locals of LocalDefaults.kt under one name. */
object LocalDefaults {
    val localCount: ProvidableCompositionLocal<Int> get() = LocalCount
    val localFlag: ProvidableCompositionLocal<Boolean> get() = LocalFlag
    val localUserInfo: ProvidableCompositionLocal<UserHeadState?> get() = LocalUserInfo
    val localVipStatus: ProvidableCompositionLocal<VipStatus> get() = LocalVipStatus

    /** The VIP status provided above the caller ([LocalVipStatus]). */
    val current: VipStatus
        @Composable get() = LocalVipStatus.current
}
