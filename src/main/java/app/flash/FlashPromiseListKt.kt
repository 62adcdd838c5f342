/*
 * Draws a horizontal strip with a fixed promise banner on the left and a lazily scrolled row of
 * user cards built from PromiseViewModel. FlashPromiseRow places the banner and the LazyRow side
 * by side. populateItems fills the row from state.users, keys each card by uid, and calls
 * onLoadMore when the last card is composed. A nested scroll connection absorbs the scroll the row
 * leaves unused. Clicks pass the banner's subtitle string, or a card's uid, to the caller's
 * callbacks.
 */
package app.flash

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import app.design.Theme
import app.media.ui.SvgaAsset
import app.userhead.UserHeadByUrl

/**
 * 展示共同承诺信息和用户列表
 *
 * @param modifier 修饰符
 * @param state 列表状态
 * @param onClickFlashPromise 点击共同承诺回调
 * @param onClickOtherUser 点击用户回调
 * @param onLoadMore 加载更多回调
 */
@Composable
fun FlashPromiseRow(
    modifier: Modifier = Modifier,
    state: PromiseViewModel,
    onClickFlashPromise: (String) -> Unit,
    onClickOtherUser: (Int) -> Unit,
    onLoadMore: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxHeight()
            .padding(start = 12.dp)
    ) {
        // Common Promise
        FlashPromiseBanner(
            modifier = Modifier.width(55.dp),
            onClick = onClickFlashPromise,
            state = state
        )

        // This 6dp spacer plus the LazyRow's 6dp start padding gives a 12dp gap after the banner,
        // matching the 12dp spacing between user cards.
        Spacer(Modifier.width(6.dp))

        // User list
        LazyRow(
            modifier = Modifier
                .weight(1f)
                .nestedScroll(connection = remember { ConsumeRemainingScrollConnection() }),
            contentPadding = PaddingValues(start = 6.dp, end = 12.dp, top = 0.dp, bottom = 0.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Cards get the same 55dp width modifier as the banner, so the banner and every card
            // have equal width.
            populateItems(
                state = state,
                onLoadMore = onLoadMore,
                commonModifier = Modifier.width(55.dp),
                onClickOtherUser = onClickOtherUser
            )
        }
    }
}

// Consumes whatever scroll the list leaves over, so it does not reach the parents.
private class ConsumeRemainingScrollConnection : NestedScrollConnection {
    /**
     * The available offset is what the list did not use; returning all of it marks it as consumed,
     * so ancestors get zero post-scroll. For example, when the row hits its end with 30px left
     * over, no parent scrolls. onPreScroll keeps the interface default and consumes nothing.
     */
    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        return available
    }
}

private fun LazyListScope.populateItems(
    state: PromiseViewModel,
    onLoadMore: () -> Unit,
    commonModifier: Modifier,
    onClickOtherUser: (Int) -> Unit,
) {
    // The key lambda and each card's content index this captured list, while the load-more check
    // reads state.users again each time it runs.
    val userList = state.users
    // User items
    items(
        count = userList.size,
        key = { itemKey(it, userList[it]) },
        contentType = { null },
    ) {
        val currentItem = userList[it]
        // 检查是否接近末尾需要加载更多
        LaunchedEffect(state.users.size) {
            if (it == state.users.size - 1) {
                onLoadMore()
            }
        }
        // 使用共同修饰符
        UserItemCard(
            modifier = commonModifier,
            state = currentItem,
            onClick = onClickOtherUser
        )
    }

    // Loading indicator
    if (state.isLoadingMore() || state.isLoadingFirst()) {
        // While the first page or a further page is loading, this adds a trailing slot with no key
        // and no content, which still takes spacing in the row.
        item { }
    }
}

/**
 * The index is ignored and only uid is used. Uids must be unique within the list, because a lazy
 * list rejects repeated keys.
 */
private fun itemKey(index: Int, item: FlashPromiseUserState): Any {
    return item.uid
}

/**
 * 用户卡片组件
 */
@Composable
private fun UserItemCard(
    modifier: Modifier = Modifier,
    state: FlashPromiseUserState,
    onClick: (Int) -> Unit
) {
    // Remembered so the same ripple source survives recomposition of this card.
    val interactionSource = remember { MutableInteractionSource() }
    // fillMaxSize stretches the column to the 55dp width and the row's height, so the whole card
    // area is clickable and reports the user's uid.
    Column(
        modifier = modifier
            .fillMaxSize()
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = { onClick(state.uid) })
    ) {
        Box { }
        // The 1.5dp primary border is drawn over the 2.5dp white one, leaving a 1dp white ring
        // just inside a primary rim around the avatar.
        UserHeadByUrl(
            modifier = Modifier
                .size(55.dp)
                .border(1.5.dp, Theme.colors.primary, CircleShape)
                .border(2.5.dp, Color.White, CircleShape)
                .clip(CircleShape),
            url = state.headUrl
        )
        Spacer(Modifier.height(5.dp))
        // The fixed 20dp height with 2dp vertical padding keeps one line of 12sp text; longer
        // names are cut with an ellipsis.
        Text(
            text = state.name,
            modifier = Modifier
                .height(20.dp)
                .padding(vertical = 2.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                color = Theme.colors.text,
                fontSize = 12.sp
            )
        )
    }
}

/**
 * 共同承诺横幅
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun FlashPromiseBanner(
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit,
    state: PromiseViewModel
) {
    // The banner click passes state.subtitle, not the title, to the callback.
    Column(
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(),
            onClick = { onClick(state.subtitle) }
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The children are stacked in order inside one 55dp circle: the image, then the border and
        // gradient overlay, then the centred animation.
        Box(
            modifier = Modifier
                .size(55.dp)
                .clip(CircleShape)
        ) {
            // state.title is passed to Glide as the image model and cropped to fill the circle.
            GlideImage(
                model = state.title,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // The gradient runs from transparent at the top to 50% black at the bottom and uses
            // the same double border as the user avatars.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .border(1.5.dp, Theme.colors.primary, CircleShape)
                    .border(2.5.dp, Color.White, CircleShape)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color.Black.copy(alpha = 0.5f)
                            )
                        )
                    )
            )
            // A 30dp animated asset is centred over the darkened image.
            SvgaAsset(
                modifier = Modifier
                    .size(30.dp)
                    .align(Alignment.Center),
                fileName = "flash_im_icon.svga"
            )
        }
        Spacer(Modifier.height(5.dp))
        // The localised label sits in a primary-coloured pill with 10dp corner radius under the
        // circle.
        Text(
            text = stringResource(R.string.open_flash_promise),
            modifier = Modifier
                .background(Theme.colors.primary, RoundedCornerShape(10.dp))
                .padding(horizontal = 10.dp, vertical = 2.dp),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = Color.White,
                fontSize = 12.sp,
            )
        )
    }
}
