/*
 * Renders one member's video view as a dialog anchored to the top-end of the window, over an
 * undimmed, ripple-free backdrop. The window is read from the hosting view on each composition and
 * adjusted in a SideEffect. Tapping the backdrop clears the selected seat through
 * PartyHostManager, while the video view, padded 90.dp from the top and 12.dp from the end, gets
 * its own pointer input so its taps do not reach the backdrop beneath it.
 */
package app.live.ui2

import android.view.Gravity

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider

import app.invite.CallViewCallback
import app.invite.PartyHostManager
import app.invite.VideoViewProvider

internal class InviteDialogContent(
    private val videoView: VideoViewProvider,
    private val member: PartyMember,
    private val callback: CallViewCallback,
    private val isIamHostState: State<Boolean>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() = InviteDialogContent()

    @Composable
    private fun InviteDialogContent() {
        // The cast requires a Dialog host whose view parent is a DialogWindowProvider; otherwise
        // it throws ClassCastException.
        val window = (LocalView.current.parent as DialogWindowProvider).window
        SideEffect {
            window.setGravity(Gravity.TOP or Gravity.END)
            window.setDimAmount(0f)
        }

        Box {
            // Backdrop without ripple; a tap clears the live room id
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clickable(
                        interactionSource = null,
                        indication = null,
                        onClick = ::dismissDialog,
                    ),
            )
            // Reading the state here makes a host change recompose this content.
            val isIamHost = isIamHostState.value
            VideoViewComposable(
                modifier = Modifier
                    .padding(
                        top = 90.dp,
                        end = 12.dp,
                    )
                    .pointerInput(Unit) {},
                videoView = videoView,
                isIamHost = isIamHost,
                member = member,
                callback = callback,
            )
        }
    }

    private fun dismissDialog() {
        PartyHostManager.selectSeat(null)
    }
}
