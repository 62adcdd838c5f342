/*
 * Draws the nearby banner from a SearchState. The top is a square card with background art, a
 * centred icon and a translucent strip. The strip holds a count message and, when the list has
 * items, a profile carousel. Below the card is either the current query with a location-changed
 * note while loading, or a pill label. The state's pageIndex drives the message text, and its
 * listState feeds the carousel and its auto-scroll.
 */
package app.chatroom

import android.text.TextUtils
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import app.design.Theme
import app.map3.SearchState
import app.media.ui.ProfileCarousel
import com.km.solrivo.R

@Composable
fun showNearbyBanner(
    modifier: Modifier = Modifier,
    state: SearchState
) {
    val pageIndex = state.pageIndex
    val nearby = stringResource(id = R.string.s_boy_near_by)
    val iAmHere = stringResource(id = R.string.many_boy_are_there)
    // Rebuilds the strip message only when pageIndex or either string resource changes. A positive
    // count is capped as text, so 150 gives "99+" and 7 gives "7". The %s in the nearby string is
    // swapped for bold red markup that still holds %s, String.format fills in the count, and
    // HtmlCompat turns the result into styled text. A count of zero or below falls back to the
    // plain iAmHere string.
    val richText = remember(pageIndex, nearby, iAmHere) {

        return@remember if (pageIndex > 0) {
            val cut = if (pageIndex > 99) "99+" else "$pageIndex"
            val boyCount ="<b><font color=\"#f02436\">%s<font/></b>"
            val cutBoys = nearby.replace("%s",boyCount)
            HtmlCompat.fromHtml(String.format(cutBoys,cut), HtmlCompat.FROM_HTML_MODE_COMPACT)
        } else {
            iAmHere
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {


    // Full width with a 1:1 aspect ratio, so the card is as tall as it is wide; later children
    // draw over the cropped background image.
    Box(modifier =  Modifier
        .fillMaxWidth()
        .aspectRatio(1f), contentAlignment = Alignment.TopStart) {

        Image(
            painter = painterResource(id = R.drawable.dt_bg_jylbbg_def),
            modifier = Modifier.fillMaxSize(),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
        Image(
            painter = painterResource(id = R.drawable.dt_icon_jylbbg_def),
            modifier = Modifier
                .padding(top = 27.dp)
                .size(44.dp)
                .align(Alignment.TopCenter),
            contentDescription = null
        )
        // Padding placed before background insets the translucent 24dp pill 6dp from the sides and
        // 12dp from the bottom; the last padding sits inside the pill.
        Row(modifier = Modifier
            .align(Alignment.BottomCenter)
                 .padding(horizontal = 6.dp)
                 .padding(bottom = 12.dp)
                 .background(Color.White.copy(alpha = 0.6f), RoundedCornerShape(8.dp))
                 .height(24.dp)
                 .padding(horizontal = 3.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically ) {

            // A TextView renders the styled text built above. The factory runs once to set size,
            // colour and one-line end ellipsis, and update pushes the latest richText on each
            // recomposition. A weight with fill false lets the text shrink and ellipsize without
            // stretching, leaving room for the carousel.
            AndroidView(
                factory = {
                    TextView(it).apply {
                        textSize = 12f
                        setTextColor(
                            resources.getColor(R.color.color_111520, null)
                        )
                        maxLines =1
                        ellipsize = TextUtils.TruncateAt.END

                    }
                },
               modifier = Modifier.run { weight(1f , fill = false)},
                update = { it.text = richText }
            )

            if (!state.listState.items.isEmpty()) {
                // Keyed on the items, so the block restarts with autoScroll whenever the item list
                // changes and is cancelled when this branch leaves composition.
                LaunchedEffect(state.listState.items) {
                    state.listState
                        .apply { autoScroll() }
                }
                Spacer(modifier = Modifier.width(6.dp))
                // The Row reserves only 27dp while requiredWidth forces the carousel to 60dp, so
                // it is centred over the slot and overhangs (60 - 27) / 2 = 16.5dp on each side
                // before shifting 4dp right.
                Box(modifier = Modifier.width(27.dp), contentAlignment = Alignment.Center) {
                    ProfileCarousel(
                        state = state.listState,
                        modifier = Modifier
                            .requiredWidth(60.dp)
                            .offset(x = 4.dp)
                    )
                }
            }
        }
    }
    Spacer(modifier = Modifier.height(4.dp))

    // While loading, a 30dp-tall column shows the query beside a location icon, with the
    // location-changed note below it.
    if (state.loading) {
        Column(modifier = Modifier
            .height(30.dp)
            .fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = R.drawable.dt_icon_dwhh_def), contentDescription = null, modifier = Modifier.size(11.dp)
                )
                Spacer(modifier = Modifier.width(3.dp))
                Text(text = state.query , overflow = TextOverflow.Ellipsis , maxLines = 1 , style = TextStyle(color = Theme.colors.primary , fontSize = 12.sp , fontWeight = FontWeight.Bold) )
            }
            // fillMaxHeight inside a non-filling weight takes the space left in the 30dp column,
            // pushing the note to the bottom.
            Spacer(modifier = Modifier
                .fillMaxHeight()
                .weight(1f, fill = false))
            Text(text = stringResource(R.string.location_changed) , overflow = TextOverflow.Ellipsis , maxLines = 1 , style = TextStyle(color = Theme.colors.secondary , fontSize = 10.sp))
        }

    } else {
    // Otherwise shows a pill: 50 percent corners round the ends, wrapContentHeight centres the
    // text within the fixed 24dp height, and the padding applies inside the coloured background.
    Text(text = stringResource(id = R.string.open_2),
        modifier = Modifier
        .clip(RoundedCornerShape(50))
        .background(Theme.colors.primary)
        .height(24.dp)
        .wrapContentHeight(Alignment.CenterVertically)
        .padding(horizontal = 14.dp),
        style = TextStyle(
            color = Color.White
        ,fontSize = 13.sp)
    )}
    }
}
