/*
 * Two composable settings rows, one for room list decoration and one for a pendant, share the same
 * layout. Each shows a red medium-weight title with a settings button pushed to its right, and an
 * 80dp Glide preview beneath when an image URL is given. The two functions differ only in the
 * title string resource, so a layout change must be made in both.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.settings.ui.SettingsButton
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R

@OptIn(ExperimentalGlideComposeApi::class)
@androidx.compose.runtime.Composable
fun RoomDecorationSetting(
    modifier: Modifier = Modifier,
    imageUrl: String? = null,
    onClickSetting: () -> Unit
) {
    // The caller's modifier is applied to the outer column, which always fills the available
    // width.
    Column(modifier = modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.setting_room_list_decoration),
                style = TextStyle(
                    color = Color.Red,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            )
            // The spacer expands into the row's leftover width, which pushes the settings button
            // to the right edge.
            Spacer(modifier = Modifier.fillMaxWidth().weight(1f, fill = false))
            SettingsButton(onClick = onClickSetting)
        }

        // With a null image URL, both the gap and the preview are skipped, so the row is only the
        // title line.
        imageUrl?.let {
            Spacer(modifier = Modifier.height(10.dp))
            // The translucent black rounded background is drawn behind the image area and shows
            // wherever the image does not cover it. The image has no content description, so it is
            // treated as decorative.
            GlideImage(
                model = it,
                contentDescription = null,
                modifier = Modifier
                    .size(80.dp)
                    .background(Color.Black.copy(alpha = 0.3f), RoundedCornerShape(8.dp))
            )
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@androidx.compose.runtime.Composable
fun PendantSetting(
    modifier: Modifier = Modifier,
    imageUrl: String? = null,
    onClickSetting: () -> Unit
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.setting_room_pendant),
                style = TextStyle(
                    color = Color.Red,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            )
            // This is the same spacer as in RoomDecorationSetting, and it keeps the button
            // right-aligned.
            Spacer(modifier = Modifier.fillMaxWidth().weight(1f, fill = false))
            SettingsButton(onClick = onClickSetting)
        }

        imageUrl?.let {
            Spacer(modifier = Modifier.height(10.dp))
            GlideImage(
                model = it,
                contentDescription = null,
                modifier = Modifier
                    .size(80.dp)
                    .background(Color.Black.copy(alpha = 0.3f), RoundedCornerShape(8.dp))
            )
        }
    }
}
