/*
 * Holds one composable lambda that draws a 15 dp mic icon chosen by a speaking flag. Its Boolean
 * parameter lets TalkRoomItem pass it straight to Crossfade as content, so the fading state picks
 * the icon.
 */
package app.chat.rank

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.km.core.R

object MicStateIconComposables {
    val micIconLambda: @Composable (isSpeaking: Boolean) -> Unit = { isSpeaking ->
        Image(
            painter = painterResource(
                id = if (isSpeaking) {
                    R.drawable.video_icon_micro_online
                } else {
                    R.drawable.video_icon_micro_on
                }
            ),
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            contentScale = ContentScale.Fit,
        )
    }
}
