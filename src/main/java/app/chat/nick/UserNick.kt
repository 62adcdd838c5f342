@file:OptIn(ExperimentalGlideComposeApi::class)

package app.chat.nick

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.model.UserInfo

/** The user's nick; a special nick ([UserInfo.colorNickState]) keeps its background and colour. */
fun UserInfo.toNickState(): UserNickState {
    val colorNick = colorNickState
    val color = colorNick?.textColor?.let {
        try {
            AndroidColor.parseColor(it)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
    val config = if (colorNick != null && colorNick.url.isNotEmpty() && color != null) {
        SpecialBackgroundConfig(colorNick.url, color)
    } else null
    return UserNickState(nick = nick, config = config)
}

/**
 * One line of nick text in [style], ending in "…" when too long. With a special nick the text
 * takes the configured colour over the background image, stretched to the text's bounds.
 */
@Composable
fun UserNick(
    modifier: Modifier = Modifier,
    state: UserNickState?,
    style: TextStyle = LocalTextStyle.current,
) {
    val nick = state?.nick.orEmpty()
    val config = state?.config
    if (config == null) {
        Text(text = nick, modifier = modifier, style = style, maxLines = 1, overflow = TextOverflow.Ellipsis)
    } else {
        Box(modifier, contentAlignment = Alignment.Center) {
            GlideImage(
                model = config.url,
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillBounds,
            )
            Text(
                text = nick,
                modifier = Modifier.padding(horizontal = 6.dp),
                style = style.copy(color = Color(config.color)),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}
