/*
 * Draws a 32 by 24 dp follow badge whose look is chosen from a FocusButtonAndWelviLioState. When
 * isFocus is false, or when level is not positive, it shows a fixed drawable. Otherwise it shows a
 * remotely loaded icon with the level number printed over it. Taps hand the same state object back
 * through onClick.
 */
package app.welvilio.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import app.media.ui.dinFontFamily
import app.media.ui.throttledClickable

/**
 * The button keeps no state of its own and redraws from whatever state it receives, so the branch
 * shown always follows the latest isFocus and level.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun followStatusButton(
    modifier: Modifier = Modifier,
    state: FocusButtonAndWelviLioState,
    onClick: (FocusButtonAndWelviLioState) -> Unit,
) {

    Box(
        modifier = modifier
            .size(32.dp, 24.dp)
            .throttledClickable(indication = null) {
                // The null indication means no ripple is shown, and the state passed back is the
                // one captured at this composition.
                onClick(state)
            }
    ) {
        if (!state.isFocus) {
            // Only a negative level picks the red icon: level -1 gives video_icon_follow_red,
            // while level 0 or 5 gives video_icon_follow_fans.
            val img = if (state.level < 0) R.drawable.video_icon_follow_red
            else R.drawable.video_icon_follow_fans
            Image(
                painter = painterResource(img),
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )

        } else {
            // Unlike the branch above, zero also falls here, so a focused state with level 0 shows
            // the fans drawable rather than the remote icon.
            if (state.level <= 0) {
                Image(
                    painter = painterResource(R.drawable.video_icon_follow_fans),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                // Placeholder background while rendering in a preview
                if (LocalInspectionMode.current) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Gray)
                    )
                }

                // Box children stack in order, so this image paints over the grey preview box and
                // the text below paints over the image.
                GlideImage(
                    model = state.icon,
                    modifier = Modifier.fillMaxSize(),
                    contentDescription = null,
                )
                // Prints the raw level at the top centre, so level 7 shows as 7.
                Text(
                    text = state.level.toString(),
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 3.dp),
                    style = TextStyle(
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        fontSize = 13.sp,
                        fontFamily = dinFontFamily
                    )
                )
            }

        }
    }

}
