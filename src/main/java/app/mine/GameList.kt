/*
 * Shows a titled, horizontally scrolling strip of game entries, each a 60dp cropped cover loaded
 * by Glide above the game's name. The caller supplies the list and a click handler. Tapping an
 * entry passes that entry's MinePageGameState back through onClickGame, with the tap rate-limited
 * by throttledClickable. The composable keeps no state of its own, so each recomposition shows
 * whatever gameList holds at that moment.
 */
package app.mine

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.km.solrivo.R
import app.design.Theme
import app.media.ui.throttledClickable
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder

/**
 * The opt-in is needed because GlideImage, placeholder and CrossFade are marked experimental in
 * Glide's Compose integration.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
internal fun GameList(
    modifier: Modifier = Modifier,
    gameList: List<MinePageGameState>,
    onClickGame: (MinePageGameState) -> Unit
) {
    // The caller's modifier applies only to this outer column, not to the title or the row inside
    // it.
    Column(
        modifier = modifier,
    ) {
        // The 15dp horizontal padding matches the row's 15dp contentPadding, so the title and the
        // first cover start at the same x position.
        Text(
            text = stringResource(R.string.fun_a_time),
            modifier = Modifier.padding(horizontal = 15.dp),
            style = TextStyle(
                color = Theme.colors.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            ),
        )
        Spacer(modifier = Modifier.height(15.dp))
        // contentPadding is used instead of padding, so items scroll through the edge area while
        // the first and last items still rest 15dp in from the edges.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 15.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // If gameList is empty, the title and spacer are still drawn above a row with no
            // items.
            items(gameList) { game ->
                Column(
                    modifier = Modifier
                        .throttledClickable { onClickGame(game) },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The same drawable is shown while loading and when loading fails, so a
                    // missing or broken cover URL looks like the default icon. CrossFade fades the
                    // real image in once it arrives. With contentDescription set to null,
                    // accessibility services skip the image and rely on the name text below it.
                    GlideImage(
                        model = game.cover,
                        contentDescription = null,
                        modifier = Modifier.size(60.dp),
                        contentScale = ContentScale.Crop,
                        loading = placeholder(R.drawable.common_icon_game),
                        failure = placeholder(R.drawable.common_icon_game),
                        transition = CrossFade,
                    )
                    Spacer(modifier = Modifier.height(5.dp))
                    // The name has no width or line limit, so a long name widens its column.
                    Text(
                        text = game.name,
                        style = TextStyle(
                            color = Theme.colors.textPrimary.copy(alpha = 0.6f),
                            fontSize = 12.sp,
                        ),
                    )
                }
            }
        }
    }
}
