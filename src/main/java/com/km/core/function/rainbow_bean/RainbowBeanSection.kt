/*
 * Draws a screen with a header showing a rainbow bean balance, a titled section, and a scrolling
 * list of items that can be exchanged for beans. renderSection reads a caller-owned
 * RainbowBeanState and draws each entry of its items list through renderItem. It enables each
 * item's button by comparing the balance with the item's price, and adds loading and no-more
 * footers based on the load flags inherited from LoadStateHolder. Taps go to an ActionListener,
 * which defaults to one that ignores them. count and items are snapshot state, so the caller
 * updates the screen by writing to the state object.
 */
package com.km.core.function.rainbow_bean

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import uikit.LocalIconTint
import app.media.ui.TopBar
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import com.km.core.function.rainbow_bean.BeanApi.BeanChangeNetItem
import app.loadstate.ListFooters
import app.loadstate.LoadStateHolder
import app.design.Theme

/**
 * Groups the row composable, the full section composable, their state holder and the callback
 * interface under one name.
 */
object RainbowBeanSection {

    // region Item rendering
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun renderItem(
        modifier: Modifier = Modifier,
        item: BeanChangeNetItem,
        enabled: Boolean = true,
        onClick: () -> Unit = {},
    ) {
        // Each row is a fixed 70dp tall, with a thumbnail, a column of text, and the exchange
        // button pushed to the end.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier
                .height(70.dp)
                .padding(horizontal = 20.dp),
        ) {
            Box(modifier = Modifier.size(58.dp)) {
                // The light grey rounded background is drawn behind the Glide image, so the tile
                // keeps its shape even where the image leaves space uncovered.
                GlideImage(
                    model = item.item_img,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xFFF7F7F7), RoundedCornerShape(8.dp)),
                )
                // Because Box stacks its children, this badge is drawn over the bottom centre of
                // the thumbnail. item_days is converted with toInt before it is formatted into the
                // d_day string.
                Text(
                    text = stringResource(R.string.d_day, item.item_days.toInt()),
                    modifier = Modifier
                        .height(14.dp)
                        .background(Color.Black.copy(alpha = .4f), RoundedCornerShape(4.8.dp))
                        .padding(horizontal = 3.dp)
                        .align(Alignment.BottomCenter),
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 11.sp,
                        textAlign = TextAlign.Center,
                    ),
                )
            }
            Column(modifier = Modifier.padding(start = 12.dp)) {
                // Combines the item name and its quantity through the gift_name_x format string.
                Text(
                    text = stringResource(R.string.gift_name_x, item.item_name, item.item_num),
                    style = TextStyle(
                        color = Theme.colors.textPrimary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                    ),
                )
                Spacer(modifier = Modifier.height(3.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(R.drawable.rainbow_bean_h42),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                    )
                    Spacer(modifier = Modifier.width(4.5.dp))
                    // bean_num is shown as it is received, and the same value is parsed in
                    // renderSection to decide whether the row is enabled.
                    Text(
                        text = item.bean_num,
                        style = TextStyle(
                            color = Theme.colors.textPrimary,
                            fontSize = 12.sp,
                        ),
                    )
                }
            }
            // The weighted spacer takes all width left over, which keeps the exchange button
            // against the end edge.
            Spacer(modifier = Modifier.weight(1f))
            // When disabled, the button keeps the same red at 30% alpha, and clickable(enabled =
            // enabled) ignores taps.
            Text(
                text = stringResource(R.string.change),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                ),
                modifier =
                    Modifier
                        .background(
                            if (enabled)
                                Color(0xFFF02436)
                            else
                                Color(0xFFF02436).copy(alpha = .3f),
                            RoundedCornerShape(14.dp),
                        )
                        .padding(horizontal = 20.dp, vertical = 5.dp)
                        .clickable(enabled = enabled) {
                            // Reached only while enabled is true, so onClick never fires for an
                            // item the balance cannot cover.
                            onClick.invoke()
                        }
            )
        }
    }
    // endregion

    // region Main section
    @Composable
    fun renderSection(
        modifier: Modifier = Modifier,
        state: RainbowBeanState,
        onChange: (Boolean) -> Unit = {},
        listener: ActionListener = noOpListener
    ) {
        // The Box stacks the header artwork underneath the content column, which is drawn after it
        // and therefore on top.
        Box(
            modifier = modifier
                .background(Color.White)
                .fillMaxSize()
        ) {
            // Height follows width through the aspect ratio, e.g. 360dp wide gives about 214dp
            // tall. That is taller than the 185dp header, so the artwork continues under the white
            // title row.
            Image(
                painter = painterResource(R.drawable.jz_bg_chddh_def),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.6816144f),
            )
            Column(modifier = Modifier.fillMaxSize()) {
                // The header is fixed at 185dp. Inside it the top bar sits at the top, and the
                // weighted spacer pushes the balance texts down to its bottom.
                Column(modifier = Modifier.height(185.dp)) {
                    // Top bar
                    TopBar.Container(backgroundColor = Color.Transparent) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(TopBar.barHeight)
                        ) {
                            // The back icon uses an unbounded 20dp ripple and is tinted only when
                            // LocalIconTint provides a colour; otherwise it is drawn untinted.
                            Image(
                                painter = painterResource(R.drawable.nav_comm_icon_return_def),
                                contentDescription = null,
                                modifier = Modifier
                                    .align(Alignment.CenterStart)
                                    .padding(start = 15.dp)
                                    .size(24.dp)
                                    .clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = ripple(bounded = false, radius = 20.dp),
                                    ) { listener.onBack() },
                                colorFilter = LocalIconTint.current?.let { ColorFilter.tint(it) },
                            )
                        }
                    }
                    // Absorbs the header height left after the top bar and the two texts, so the
                    // balance sits 24dp above the header's bottom.
                    Spacer(modifier = Modifier.weight(1f))

                    // Balance display
                    Text(
                        text = state.count.toString(),
                        modifier = Modifier.padding(start = 28.dp),
                        style = TextStyle(
                            color = Theme.colors.textPrimary,
                            fontSize = 27.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    )
                    // Label under the balance number, aligned to the same 28dp start padding.
                    Text(
                        text = stringResource(R.string.rainbow_bean),
                        modifier = Modifier.padding(start = 28.dp),
                        style = TextStyle(
                            color = Theme.colors.textPrimary,
                            fontSize = 12.sp,
                        )
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                }
                // The white background with rounded top corners makes the title look like a card
                // edge overlapping the header artwork.
                Text(
                    text = stringResource(R.string.rainbow_to_cash),
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                        .height(44.dp)
                        .padding(start = 20.dp, top = 18.dp),
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        color = Theme.colors.textPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                )

                // Takes the remaining height. The 40dp bottom padding lets the last row or footer
                // scroll clear of the screen bottom, and rows are spaced 4dp apart.
                LazyColumn(
                    modifier = Modifier
                        .background(Color.White)
                        .fillMaxSize(),
                    state = rememberLazyListState(),
                    contentPadding = PaddingValues(bottom = 40.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // Reading the snapshot list here means adding or removing items on the state
                    // updates the list.
                    val items = state.items
                    // Items have no key, so rows are identified by position; the index itself is
                    // not used.
                    itemsIndexed(items) { _, item ->
                        // An item can be exchanged once the balance covers its price
                        val isItemEnable = state.count >= item.bean_num.toInt()
                        renderItem(
                            modifier = Modifier,
                            item = item,
                            enabled = isItemEnable,
                            onClick = {
                                listener.onItemClick(item)
                            }
                        )
                    }

                    // isLoadingMore comes from LoadStateHolder; while it is true, a loading footer
                    // follows the rows.
                    if (state.isLoadingMore()) {
                        item(content = ListFooters.loading)
                    }

                    // When the holder reports that it is not enabled, a no-more footer is added.
                    // This check is independent of the loading check above.
                    if (!state.isEnabled()) {
                        item(content = ListFooters.noMore)
                    }
                }
            }
        }
    }
    // endregion

    // region State
    class RainbowBeanState : LoadStateHolder() {
        /**
         * The bean balance. It is snapshot-backed, so writing it redraws the header number and
         * re-runs every row's enabled check.
         */
        var count: Int by mutableIntStateOf(0)
        /**
         * Exchangeable items, mutated in place by the owner of the state. The val reference never
         * changes, only its contents.
         */
        val items: SnapshotStateList<BeanChangeNetItem> = mutableStateListOf()
    }
    // endregion

    // region Action listener
    interface ActionListener {
        /**
         * Both methods have empty default bodies, so an implementation overrides only the
         * callbacks it needs. renderSection always passes the tapped, non-null item.
         */
        fun onItemClick(item: BeanChangeNetItem?) {
        }

        fun onBack() {}
    }

    /**
     * Used when no listener is supplied; back and item taps then do nothing.
     */
    private val noOpListener: ActionListener = object : ActionListener {}
    // endregion
}
