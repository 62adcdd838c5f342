/*
 * Draws a full-width, 50dp-high row holding a single start-aligned 65 by 50dp tap target with a
 * centered 25dp return icon. Taps reach onClickBack through the app's throttledClickable modifier,
 * which is given 1000L.
 */
package app.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.media.ui.throttledClickable
import com.km.login.R

@Composable
fun BackNavButton(modifier: Modifier = Modifier, onClickBack: () -> Unit) {
    Row(modifier = modifier.fillMaxWidth().height(50.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // The box, not the image, takes the clicks, so the touch area is 65 by 50dp though the
        // drawn icon is 25dp.
        Box(
            modifier = Modifier
                .size(65.dp, 50.dp)
                .throttledClickable(1000L, onClick = onClickBack),
            contentAlignment = Alignment.Center
        ) {
            // With a null content description, accessibility services get no label for this icon.
            Image(painter = painterResource(id = R.drawable.nav_comm_icon_return_def), contentDescription = null, modifier = Modifier.size(25.dp))
        }
    }
}
