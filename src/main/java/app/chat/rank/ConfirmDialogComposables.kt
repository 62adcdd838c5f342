/*
 * Holds reusable composable lambdas as fields of one object. Three of them render a fixed
 * localized string as Text. The fourth maps a MicState to a 15 dp microphone icon. Callers pass
 * these lambdas into composable slots instead of writing their own.
 */
package app.chat.rank

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.km.core.R

object ConfirmDialogComposables {
    val switchMicConfirmLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.switch_mic_confirm_title))
    }

    val applyJoinMicLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.apply_join_mic))
    }

    val leaveMicConfirmLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.leave_mic_confirm_title))
    }

    val micStateIconLambda: @Composable (state: MicState) -> Unit = { state ->
        Image(
            painter = painterResource(
                id = when(state) {
                    // Close and Talking each get their own drawable. Silent, the only other value,
                    // falls to the else branch and shows the plain mic-on icon.
                    MicState.Close -> R.drawable.video_icon_micro_off
                    MicState.Talking -> R.drawable.video_icon_micro_online
                    else -> R.drawable.video_icon_micro_on
                }
            ),
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            contentScale = ContentScale.Fit,
        )
    }
}
