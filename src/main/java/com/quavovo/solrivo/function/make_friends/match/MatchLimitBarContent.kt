/*
 * Draws a bar at the bottom centre of the enclosing Box, but only when the match state reports
 * redraw as enabled. The bar shows a tag, a divider and a tip on the left, and an unlock label
 * with an icon on the right. One ripple-clickable row holds all the content and forwards taps to
 * onClick. Width is shared by weights: the left group gets 5 parts and the right group 6 parts of
 * what remains after a 2 dp gap.
 */
package com.quavovo.solrivo.function.make_friends.match

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.solrivo.R
import app.around.MatchViewModel.MatchState

@Composable
fun BoxScope.MatchLimitBarContent(state: MatchState, onClick: () -> Unit) {
    // When redraw is disabled, nothing is composed and the bar takes no space.
    if (state.isRedrawEnabled()) {
        // The 28 dp padding is applied first, then the aspect ratio sets height as width divided
        // by 7.769231. For example, a 350 dp inner width gives a height of about 45 dp.
        Box(
            modifier = Modifier
                .padding(28.dp)
                .aspectRatio(7.769231f)
                .align(Alignment.BottomCenter)
        ) {
            // matchParentSize stretches the image to the Box without affecting its measured size.
            // FillBounds may distort the image to fill that area.
            Image(
                modifier = Modifier.matchParentSize(),
                painter = painterResource(R.drawable.match_limit_bar_bg),
                contentScale = ContentScale.FillBounds,
                contentDescription = null
            )

            // remember keeps the same interaction source across recompositions, so ripple state is
            // not lost.
            Row(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = {
                            onClick()
                        }), verticalAlignment = Alignment.CenterVertically
            ) {
                // This left group takes 5 of the 11 weight parts.
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(5f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    //VIP标签
                    Spacer(modifier = Modifier.width(13.dp))
                    Image(
                        modifier = Modifier.size(20.5.dp, 11.dp),
                        painter = painterResource(R.drawable.ic_vip_tag), contentDescription = null
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // A 0.5 by 10 dp spacer with a translucent background draws the thin divider
                    // between the tag and the tip.
                    Spacer(
                        modifier = Modifier
                            .size(0.5.dp, 10.dp)
                            .background(color = Color(0x33000000)))

                    //描述
                    Text(
                        modifier = Modifier.padding(start = 4.dp),
                        text = stringResource(R.string.match_today_times_tip),
                        textAlign = TextAlign.Start,
                        style = TextStyle(fontSize = 14.sp, color = Color(0xFF111520))
                    )
                }
                Spacer(modifier = Modifier.width(2.dp))
                // This right group takes 6 of the 11 parts and spreads its children with
                // SpaceAround.
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(6f),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    //开通按钮
                    Text(
                        modifier = Modifier.weight(1F),
                        text = stringResource(R.string.match_open_vip_unlimited),
                        textAlign = TextAlign.End,
                        style = TextStyle(color = Color.White, fontWeight = FontWeight.Bold, fontSize = 14.sp)
                    )
                    // Inside this group, the weighted text takes all width left after the icon and
                    // the trailing spacer. Its end alignment keeps the label beside this icon.
                    Image(
                        modifier = Modifier.size(12.dp),
                        painter = painterResource(R.drawable.ic_hcick_def),
                        contentDescription = null
                    )
                    // This spacer keeps the icon 6.5 dp away from the bar's right edge.
                    Spacer(modifier = Modifier.width(6.5.dp))
                }
            }
        }
    }
}
