/*
 * Builds a banner area of up to two horizontally scrolling rows from a SearchUiState: a top row
 * mixing image and text banners and a bottom row of image banners only. BoxWithConstraints
 * measures the available width, and both row heights are derived from it. Each item fills its
 * row's height and gets its width from an aspect ratio. Text banners layer an avatar and a rolling
 * window of up to three messages over a background image, rotated by a coroutine every two
 * seconds, with each message drawn by a platform TextView inside AndroidView. Taps hand the tapped
 * banner to the optional callback.
 */
package app.banner

import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.image.bannerPlaceholder
import app.media.ui.throttledClickable
import app.text.ContentFormatter
import app.userhead.UserHeadAvatar
import app.userhead.UserHeadProperties
import app.text.CustomMovementMethod
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.view.emoji.EmojiUtil
import com.km.solrivo.R
import kotlinx.coroutines.delay

/**
 * Serves both as the gap between items and rows and as a term in the row-height arithmetic, so
 * changing it resizes the rows too.
 */
private val horizontalPadding = 5.dp

@Composable
fun BannerCarousel(modifier: Modifier = Modifier, state: SearchUiState, onItemClick: ((NodeAppender) -> Unit)? = null) {
    // Draws nothing whenever isVisible() reports true.
    if (state.isVisible()) return

    BoxWithConstraints(
        modifier = modifier
    ) {
        // maxWidth is the incoming width constraint, so the heights below follow the width the
        // parent actually offers.
        val totalWidth = maxWidth

        //top小banner尺寸
        val topItemHeight = ((totalWidth - horizontalPadding - 8.dp * 2) / 2 - horizontalPadding) / 2

        //底部大banner尺寸
        val bottomItemHeight = (totalWidth - horizontalPadding * 2 - 8.dp * 2) / 3 * 60f / 114f

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(horizontalPadding),
            horizontalAlignment = Alignment.Start
        ) {
            // An empty list skips the row entirely, so spacedBy adds no gap for it and no height
            // is reserved.
            if (state.topBanners().isNotEmpty()) {
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(topItemHeight),
                    contentPadding = PaddingValues(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(horizontalPadding)
                ) {
                    items(state.topBanners()) { banner ->
                        when (banner) {
                            is NodeAppender.ImageItem -> {
                                // A null onItemClick makes the tap a no-op through the safe call.
                                BannerImageItem(
                                    modifier = Modifier.throttledClickable { onItemClick?.invoke(banner) },
                                    banner = banner
                                )
                            }
                            is NodeAppender.TextItem -> {
                                TextBannerItem(
                                    modifier = Modifier.throttledClickable { onItemClick?.invoke(banner) },
                                    banner = banner
                                )
                            }
                        }
                    }
                }
            }

            if (state.bottomBanners().isNotEmpty()) {
                LazyRow(
                    modifier = Modifier.fillMaxWidth().height(bottomItemHeight),
                    contentPadding = PaddingValues(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(horizontalPadding)
                ) {
                    // The cast below makes image items a precondition here; a TextItem in
                    // bottomBanners() would throw ClassCastException.
                    items(state.bottomBanners()) { banner ->
                        val b = banner as NodeAppender.ImageItem
                        BannerImageItem(
                            modifier = Modifier.throttledClickable {
                                onItemClick?.invoke(b)
                            },
                            banner = b
                        )
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun BannerImageItem(modifier: Modifier = Modifier, banner: NodeAppender.ImageItem) {
    // Height comes from the row and width is height times the banner's own width/height ratio, so
    // each image keeps its proportions.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .aspectRatio(banner.size().width / banner.size().height)
    ) {
        // The same placeholder is shown while loading and on failure, so a broken URL still
        // occupies the slot.
        GlideImage(
            model = banner.url(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(8.dp)),
            loading = bannerPlaceholder(),
            failure = bannerPlaceholder(),
        )
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun TextBannerItem(modifier: Modifier = Modifier, banner: NodeAppender.TextItem) {
    // Unlike image items, text banners use a fixed ratio, so their width depends only on the row
    // height.
    ConstraintLayout(
        modifier = modifier
            .fillMaxHeight()
            .aspectRatio(2.0581396f)
    ) {
        val (avatarRef, contentRef) = createRefs()

        // Declared first so it is drawn underneath the avatar and message column that follow.
        GlideImage(
            model = banner.backgroundUrl(),
            contentDescription = null,
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .fillMaxSize(),
            contentScale = ContentScale.Crop,
            loading = bannerPlaceholder(),
            failure = bannerPlaceholder(),
        )

        UserHeadAvatar(
            modifier = Modifier
                .size(50.dp)
                .constrainAs(avatarRef) {
                    top.linkTo(parent.top, 12.dp)
                    start.linkTo(parent.start, 10.dp)
                },
            url = banner.avatarUrl(),
            headProperties = UserHeadProperties(shape = RoundedCornerShape(6.dp)),
        )

        // Linked to both parent edges with verticalBias 0.85, the column sits near the bottom of
        // the free vertical space; fillToConstraints stretches it from 6dp past the avatar to 5dp
        // before the end.
        Column(
            modifier = Modifier.constrainAs(contentRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                verticalBias = 0.85f
                start.linkTo(avatarRef.end, 6.dp)
                end.linkTo(parent.end, 5.dp)
                width = Dimension.fillToConstraints
            },
            verticalArrangement = Arrangement.spacedBy(3.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // 当前显示的消息（最多3条）
            val visibleMessages = remember { mutableStateListOf<NodeAppender.Message>() }
            // 下一条要加入显示的消息下标
            var currentIndex by remember { mutableIntStateOf(3) }

            // Keyed on the message list, so a new list cancels the running loop and restarts from
            // the first three messages.
            LaunchedEffect(banner.messages()) {
                val size = banner.messages().size
                visibleMessages.clear()
                visibleMessages.addAll(banner.messages().take(3))
                // With three or fewer messages everything fits, so no rotation loop is started.
                if (size <= 3) return@LaunchedEffect
                currentIndex = 3
                // 每2秒移除最早的一条并循环追加下一条
                while (true) {
                    delay(2000L)
                    // Removing before adding keeps the visible list at exactly three entries.
                    visibleMessages.removeFirst()
                    visibleMessages.add(banner.messages()[currentIndex])
                    currentIndex = (currentIndex + 1) % size
                }
            }

            // Reading the state list here makes the column recompose whenever the loop changes it.
            for (message in visibleMessages) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    UserHeadAvatar(
                        modifier = Modifier.size(13.dp),
                        url = message.avatarUrl(),
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // factory builds a TextView once per slot, while update runs again on
                    // recomposition, so a reused view gets the current message's text.
                    AndroidView(
                        factory = { context ->
                            TextView(context).apply {
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
                                setTextColor(context.getColor(R.color.white))
                                movementMethod = CustomMovementMethod()
                                // A single line ending in an ellipsis keeps each row at one text
                                // height so three rows fit the banner.
                                maxLines = 1
                                ellipsize = TextUtils.TruncateAt.END
                            }
                        },
                        modifier = Modifier.weight(1f),
                        update = {
                            it.text = EmojiUtil.processBodyEmoji(
                                it.context,
                                ContentFormatter.format(message.content()),
                                18
                            )
                        }
                    )
                }
            }
        }
    }
}
