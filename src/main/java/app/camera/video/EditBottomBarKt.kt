/*
 * Draws a full-screen editing overlay from an EditState: the current thumbnail as background, a
 * close icon, a bottom row of delete, shot and select icons, and a progress bar at the top. Taps
 * on close and delete only set local flags, and the matching ConfirmDialog shows while its flag is
 * true. The shot and select icons call onSelect(true) directly, while a confirmed delete calls
 * onSelect(false). Because the bar reads state.elapsedNanos, changing that value from outside
 * redraws it.
 */
package app.camera.video

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.km.tim.R
import app.model.ConfirmDialog

@Composable
fun EditBottomBar(onExit: () -> Unit, onSelect: (Boolean) -> Unit, state: EditState) {
    // Dialog flags are kept with remember, so they survive recomposition but start false again if
    // the composable leaves composition.
    val showExitDialog = remember {
        mutableStateOf(false)
    }
    val showDeleteDialog = remember {
        mutableStateOf(false)
    }
    // Reading the state value here makes a new bitmap trigger recomposition; when it is null, no
    // background image is drawn.
    val thumbnail = state.thumbnail.value
    Box(modifier = Modifier.fillMaxSize()) {
        thumbnail?.let {
            Image(
                bitmap = it.asImageBitmap(),
                contentDescription = "",
                modifier = Modifier.fillMaxSize()
            )
        }
        // The close icon only opens the exit confirmation; leaving happens in that dialog's
        // confirm action.
        Image(
            painter = painterResource(R.drawable.common_icon_close),
            contentDescription = "",
            modifier = Modifier.padding(start = 15.dp, top = 55.dp).size(26.dp)
                .align(Alignment.TopStart)
                .clickable {
                    showExitDialog.value = true
                }
        )
        Row(
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 80.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Delete does not act at once; it opens the confirmation dialog below.
            Image(
                painter = painterResource(R.drawable.common_icon_garbage),
                contentDescription = "",
                modifier = Modifier.size(40.dp)
                    .clickable {
                        showDeleteDialog.value = true
                    }
            )
            Spacer(modifier = Modifier.size(40.dp))
            Image(
                painter = painterResource(R.drawable.common_icon_shot),
                contentDescription = "",
                modifier = Modifier.size(70.dp)
                    .clickable {
                        onSelect(true)
                    }
            )
            Spacer(modifier = Modifier.size(40.dp))
            Image(
                painter = painterResource(R.drawable.common_icon_select),
                contentDescription = "",
                modifier = Modifier.size(40.dp)
                    .clickable {
                        onSelect(true)
                    }
            )
        }

        // Elapsed seconds divided by frameRate give the bar fraction; for example, 15,000,000,000
        // ns is 15 s, and 15 / 30 = 0.5, so the bar is half filled.
        val progress = (state.elapsedNanos.value.toFloat() / 1000000000).div(state.frameRate)

        // The positional arguments are progress, modifier, bar color, track color and stroke cap.
        LinearProgressIndicator(
            progress,
            Modifier.fillMaxWidth().align(Alignment.TopCenter).padding(top = 32.dp).height(10.dp),
            Color(0xFFF02436),
            Color(0x4D111520),
            StrokeCap.Square
        )

        // Confirm clears the flag before calling onSelect(false), so the dialog is gone on the
        // next recomposition; dismiss only clears the flag.
        if (showDeleteDialog.value) {
            ConfirmDialog.show(onDismissRequest = { showDeleteDialog.value = false },
                title = { Text(text = "Delete this recording?") },
                dismissAction = { showDeleteDialog.value = false },
                confirmAction = {
                    showDeleteDialog.value = false
                    onSelect(false)
                })
        }
        // Confirm clears the flag, then calls onExit; dismissing leaves the editor open.
        if (showExitDialog.value) {
            ConfirmDialog.show(onDismissRequest = { showExitDialog.value = false },
                title = { Text(text = "Exit editing?") },
                dismissAction = { showExitDialog.value = false },
                confirmAction = {
                    showExitDialog.value = false
                    onExit.invoke()
                })
        }
    }
}
