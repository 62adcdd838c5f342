/*
 * Plays the video at the given URI on a loop in full screen, with overlay controls stacked on top
 * in one Box. An ExoPlayer is built once and handed to a PlayerView. The same player is released
 * when the screen leaves composition. The snap photo chip flips the shared state.enabled flag, and
 * the send button calls onSend. A local flag shows the exit confirmation dialog, and another local
 * flag shows PreviewSlider, which edits state.progress and calls onSaveVolume on confirm.
 */
package app.camera.video

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.km.tim.R
import app.model.ConfirmDialog
import app.roomstate.RoomViewModel
import theme.AppTheme
import app.navigation.stringRes
import app.media.ui.ToggleSwitch

/**
 * Full-screen looping video preview with an exit action, a snap photo toggle and a send button.
 */
@Composable
fun PreviewScreen(
    onExit: () -> Unit,
    onVip: () -> Unit,
    onSaveVolume: () -> Unit,
    uri: String,
    onSend: () -> Unit,
    state: RoomViewModel.UiState
) {
    val context = LocalContext.current

    // The player is remembered with only context as its key, so a recomposition with a different
    // uri keeps playing the first media item until the context changes.
    val exoPlayer = remember(context) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(uri))
            // REPEAT_MODE_ALL with a single media item restarts it at the end, so the preview
            // loops until the screen is disposed.
            repeatMode = Player.REPEAT_MODE_ALL
            // The media item must be set and prepare called before play; otherwise the player has
            // nothing to load and play does not start playback.
            prepare()
            play()
        }
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The factory runs once when the view is created, so the remembered player is attached a
        // single time; useController false hides PlayerView's own transport controls beneath the
        // overlay.
        AndroidView(
            factory = { context ->
                PlayerView(context).apply {
                    player = exoPlayer
                    useController = false
                }
            },
            modifier = Modifier.fillMaxSize()
        )
        // Tapping the close icon only raises this flag; onExit is called solely from the dialog's
        // confirm action further down.
        var showExitDialog by remember { mutableStateOf(false) }
        Image(
            painter = painterResource(id = R.drawable.common_icon_close_arrow),
            contentDescription = "",
            modifier = Modifier
                .padding(start = 15.dp, top = 55.dp)
                .size(26.dp)
                .align(Alignment.TopStart)
                .clickable { showExitDialog = true }
        )
        // Controls whether the volume editing panel is shown
        var sliderPosition by remember { mutableStateOf(false) }
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 38.dp, bottom = 120.dp)
        ) {
            // The whole chip is one tap target that inverts state.enabled, and the icon below
            // picks its drawable from the same value.
            Row(
                modifier = Modifier
                    .background(Color(0x66000000), RoundedCornerShape(15.dp))
                    .padding(horizontal = 10.dp, vertical = 5.dp)
                    .clickable {
                        state.enabled.value = !state.enabled.value
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon shows the selected drawable when state.enabled is true and the
                // empty-circle drawable when it is false.
                Image(
                    painter = painterResource(
                        id = if (state.enabled.value) R.drawable.common_icon_select_h45
                        else R.drawable.common_icon_quan_h45
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(15.dp)
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = stringRes(R.string.snap_photo),
                    textAlign = TextAlign.Center,
                    style = TextStyle(color = Color.White, fontSize = 14.sp)
                )
            }
        }
        // The send button is pinned 50 dp above the bottom edge, while the snap chip sits 120 dp
        // up on the right so the two do not overlap.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 50.dp)
        ) {
            ToggleSwitch(
                modifier = Modifier.width(300.dp),
                content = { Text(text = stringResource(id = R.string.send)) },
                checkedColor = { AppTheme.colors.primary },
                onClick = { onSend() }
            )
        }
        // The volume panel is declared after the other children, so the Box draws it above them
        // along the bottom edge. Confirming hides the panel first and then asks the caller to
        // persist the volume.
        if (sliderPosition) {
            PreviewSlider(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
                state = state,
                onConfirm = {
                    sliderPosition = false
                    onSaveVolume()
                }
            )
        }
        // Dismissing or cancelling only clears the flag. Confirming clears it and then calls
        // onExit.
        if (showExitDialog) {
            ConfirmDialog.show(
                onDismissRequest = { showExitDialog = false },
                title = { Text(text = stringResource(id = R.string.exit_preview)) },
                dismissAction = { showExitDialog = false },
                confirmAction = {
                    showExitDialog = false
                    onExit()
                }
            )
        }
    }
    // The Unit key means the effect is set up once, and onDispose runs when PreviewScreen leaves
    // composition, freeing the player that remember built.
    DisposableEffect(Unit) {
        onDispose { exoPlayer.release() }
    }
}

/**
 * Bottom sheet style panel with a title, a confirm button and a slider bound to state.progress. It
 * keeps no state of its own, so the caller decides when it is shown and what confirming does.
 */
@Composable
fun PreviewSlider(
    modifier: Modifier = Modifier,
    state: RoomViewModel.UiState,
    onConfirm: () -> Unit
) {
    // The caller's modifier comes first, so its alignment applies to the panel. Only the top
    // corners are rounded, which fits a panel anchored to the bottom edge.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
    ) {
        // The title and the confirm button share one Box and are placed with CenterStart and
        // CenterEnd, so they sit on the same row at opposite ends.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 25.dp, vertical = 20.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = R.string.edit_volume),
                modifier = Modifier.align(Alignment.CenterStart),
                style = TextStyle(
                    color = AppTheme.colors.textPrimary,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium
                )
            )
            ToggleSwitch(
                modifier = Modifier
                    .width(60.dp)
                    .height(32.dp)
                    .align(Alignment.CenterEnd),
                content = { Text(text = stringResource(id = R.string.confirm)) },
                checkedColor = { AppTheme.colors.primary },
                onClick = { onConfirm() }
            )
        }
        // The 60 dp bottom padding lifts the slider row clear of the bottom edge of the screen.
        Row(
            modifier = Modifier.padding(start = 25.dp, top = 10.dp, end = 25.dp, bottom = 60.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = com.km.core.R.string.original_sound),
                style = TextStyle(color = AppTheme.colors.textPrimary, fontSize = 14.sp)
            )
            Spacer(modifier = Modifier.width(15.dp))
            // Uses the Slider's default range of 0f to 1f and writes each drag step straight into
            // state.progress; persisting is left to onConfirm.
            Slider(
                value = state.progress.value,
                onValueChange = { state.progress.value = it },
                modifier = Modifier.width(260.dp)
            )
        }
    }
}
