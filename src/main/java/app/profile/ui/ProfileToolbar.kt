/*
 * Two composable toolbars that share one ToolbarState. Each one reads expandedState to animate its
 * white background between fully transparent and opaque, and to attach a pointer-input node only
 * while expanded. ShowCompactBar shows a back icon on the left and two trailing icons; ShowFullBar
 * shows the same back icon and three trailing icons. Every icon forwards its tap through
 * throttledClickable to an optional callback, so a null callback makes that icon do nothing. The
 * caller owns the state object and flips the flag, and both bars restyle on their next
 * recomposition.
 */
package app.profile.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.media.ui.getNavigationBarHeight
import app.media.ui.throttledClickable
import com.km.solrivo.R

object ProfileToolbar {
    /**
     * Holds the single flag that both bars read; the same instance can be passed to both so that
     * they switch together.
     */
    class ToolbarState {
        /**
         * Backed by Compose snapshot state, so writing it recomposes every bar that read it;
         * starts false, meaning a transparent background and no pointer-input node.
         */
        var expandedState by mutableStateOf(value = false)
    }

    @Composable
    fun ShowCompactBar(
        modifier: Modifier = Modifier,
        state: ToolbarState,
        onMoreClick: (() -> Unit)? = null,
        onBackClick: (() -> Unit)? = null,
        onShareClick: (() -> Unit)? = null,
    ) {
        // Background fades to transparent while the bar is not expanded
        val animatedColor by animateColorAsState(
            targetValue = if (state.expandedState) Color.White else Color.White.copy(alpha = 0f),
            label = "",
        )
        // Modifier order matters: drawBehind comes before the padding calls, so the fill covers
        // the whole bar, including the top inset. The 50dp height applies inside that inset, so an
        // inset of 24dp gives a bar 74dp tall.
        Row(
            modifier
                .then(
                    if (state.expandedState) {
                        // While expanded, an empty pointerInput makes the bar a hit target without
                        // handling any events itself; key1 = Unit keeps the block from restarting
                        // on recomposition.
                        Modifier.pointerInput(
                            key1 = Unit,
                        ) {}
                    } else {
                        Modifier
                    }
                )
                .drawBehind {
                    // animatedColor is read inside the draw lambda, so each animation frame only
                    // redraws the rectangle.
                    drawRect(color = animatedColor)
                }
                .padding(top = getNavigationBarHeight())
                .height(height = 50.dp)
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = R.drawable.nav_icon_return_def_user_page),
                contentDescription = null,
                modifier = Modifier
                    .size(30.dp)
                    .throttledClickable {
                        // Taps are ignored when no callback is supplied.
                        onBackClick?.invoke()
                    },
            )
            // weight(1f) takes all the leftover width, pushing the trailing group to the end edge.
            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
            )
            // The trailing icons sit 20dp apart; together with the back icon they must fit inside
            // the 50dp-tall, horizontally padded row.
            Row(
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.nav_icon_share_def),
                    contentDescription = null,
                    modifier = Modifier
                        .size(30.dp)
                        .throttledClickable {
                            onShareClick?.invoke()
                        },
                )
                Image(
                    painter = painterResource(id = R.drawable.nav_icon_dot_def_b),
                    contentDescription = null,
                    modifier = Modifier
                        .size(30.dp)
                        .throttledClickable {
                            onMoreClick?.invoke()
                        },
                )
            }
        }
    }

    /**
     * Uses the same layout and background logic as ShowCompactBar but with three trailing actions.
     * Both functions must be kept in step if the bar's height, insets or fade behaviour change.
     */
    @Composable
    fun ShowFullBar(
        modifier: Modifier = Modifier,
        state: ToolbarState,
        onReturnClick: (() -> Unit)? = null,
        onPenClick: (() -> Unit)? = null,
        onSecondShareClick: (() -> Unit)? = null,
        onDressClick: (() -> Unit)? = null,
    ) {
        // Background fades to transparent while the bar is not expanded
        val animatedColor by animateColorAsState(
            targetValue = if (state.expandedState) Color.White else Color.White.copy(alpha = 0f),
            label = "",
        )
        Row(
            modifier
                .then(
                    if (state.expandedState) {
                        // Added only in the expanded state, as in the compact bar; collapsing
                        // removes the node, so the bar stops being a hit target.
                        Modifier.pointerInput(
                            key1 = Unit,
                        ) {}
                    } else {
                        Modifier
                    }
                )
                .drawBehind {
                    // Paints over the inset area as well, because the top padding is applied after
                    // this call in the chain.
                    drawRect(color = animatedColor)
                }
                .padding(top = getNavigationBarHeight())
                .height(height = 50.dp)
                .padding(horizontal = 15.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = R.drawable.nav_icon_return_def_user_page),
                contentDescription = null,
                modifier = Modifier
                    .size(30.dp)
                    .throttledClickable {
                        // The back action; a null callback makes the icon inert.
                        onReturnClick?.invoke()
                    },
            )
            // Fills the space between the back icon and the trailing group.
            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
            )
            // Three 30dp icons plus two 20dp gaps make this group 130dp wide.
            Row(
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.nav_icon_pen_def),
                    contentDescription = null,
                    modifier = Modifier
                        .size(30.dp)
                        .throttledClickable {
                            // Each trailing icon calls only its own callback, if one is set.
                            onPenClick?.invoke()
                        },
                )
                Image(
                    painter = painterResource(id = R.drawable.nav_icon_share_def),
                    contentDescription = null,
                    modifier = Modifier
                        .size(30.dp)
                        .throttledClickable {
                            // Uses the same share drawable as the compact bar, but calls a
                            // separate callback.
                            onSecondShareClick?.invoke()
                        },
                )
                Image(
                    painter = painterResource(id = R.drawable.nav_icon_dress_def),
                    contentDescription = null,
                    modifier = Modifier
                        .size(30.dp)
                        .throttledClickable {
                            // The last icon in the row sits against the 15dp end padding.
                            onDressClick?.invoke()
                        },
                )
            }
        }
    }
}
