/*
 * Provides a composition-local layout mode defaulting to Grid, and converts UserInfo to SizeInfo,
 * turning a null head image or nick into empty text.
 */
package app.around

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import app.userhead.UserHeadState
import com.km.core.model.UserInfo

val LocalLayoutMode: ProvidableCompositionLocal<LayoutMode> =
    compositionLocalOf { LayoutMode.Grid }

fun UserInfo.toSizeInfo(): SizeInfo =
    SizeInfo(uid, UserHeadState(headImg ?: ""), nick ?: "", size)
