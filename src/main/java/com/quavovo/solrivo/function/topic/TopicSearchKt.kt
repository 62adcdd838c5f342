/*
 * Shows a screen of topic search results, where tapping a row hands that topic back to the caller.
 * TopicSearchScreen takes the view model's results store and passes it to TopicContent, linking
 * selection and back to the caller's callbacks and the end of the list to model.refresh().
 * TopicContent draws a top bar, then crossfades between a centered loading indicator and a lazy
 * list, depending on state.isLoadedOnce(). Each list row starts an effect that asks for more items
 * when it is the last row. Footer items are added based on isEnabled() and isRefreshing(). The
 * file-level opt-in is needed because GlideImage is an experimental Glide Compose API.
 */
@file:OptIn(ExperimentalGlideComposeApi::class)

package com.quavovo.solrivo.function.topic

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.Placeholder
import com.bumptech.glide.integration.compose.placeholder
import com.km.solrivo.R

import app.loadstate.LoadingIndicator

import theme.AppTheme

import app.media.ui.TopBar

/**
 * Built once at top level and shared by every row, so no painter is created per item. It serves as
 * both the loading and the failure image, so a thumbnail that fails to load looks the same as one
 * still loading.
 */
private val placeholderPainter: Placeholder = placeholder(ColorPainter(Color(4292401368L)))

/**
 * Stateless list content that reads everything from the store it is given. Paging works only
 * through onBottomReach, so whatever the caller does there decides how the list grows.
 */
@Composable
fun TopicContent(
    modifier: Modifier = Modifier,
    state: TopicSearchViewModel.TopicItemsStore,
    onSelected: (TopicSearchItem) -> Unit,
    onClickBack: () -> Unit,
    onBottomReach: () -> Unit,
) {
    Column(modifier = modifier.fillMaxSize().background(Color.White)) {
        TopBar.WithNavigation(content = HotTopicComposables.hotTopicTitleItem, onClickBack = onClickBack)
        // derivedStateOf only signals a change when the item count changes, not on every other
        // change to the store. The count is then used as the LaunchedEffect key below, so row
        // effects restart only when the list grows or shrinks.
        val listSize by remember { derivedStateOf { state.items.size } }
        val hasMore = state.isLoadedOnce()
        // When the flag flips, the loading box and the list fade into each other instead of
        // swapping at once.
        Crossfade(
            targetState = hasMore,
            modifier = Modifier.fillMaxSize().weight(1.0f, false),
            label = "",
        ) { hasMoreValue ->
            val listState = rememberLazyListState()
            // While isLoadedOnce() returns true, the whole list area is replaced by the spinner.
            // The list's scroll state belongs to the other branch and is dropped once the fade
            // finishes.
            if (hasMoreValue) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    LoadingIndicator(modifier.width(25.dp))
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(bottom = 40.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // Items are keyed by id, so ids must be unique within items, because
                    // LazyColumn rejects duplicate keys. All rows share one content type, which
                    // lets Compose reuse their layouts.
                    itemsIndexed(
                        items = state.items,
                        key = { _, bean -> bean.id },
                        contentType = { _, _ -> 1 },
                    ) { index, item ->
                        if (!state.isRefreshing()) {
                            // Ask for the next page once the last item has been composed
                            LaunchedEffect(listSize) {
                                // For example, with 20 items only the row at index 19 calls
                                // onBottomReach. After a page grows the list to 40, every composed
                                // row's effect restarts with the new key, but only index 39
                                // matches.
                                if (index == listSize - 1) {
                                    onBottomReach()
                                }
                            }
                        }
                        // The row is 68dp tall with 10dp vertical padding. The clickable is
                        // applied before the padding, so the whole row, padding included, reacts
                        // to taps and shows the ripple.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(68.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = ripple(),
                                    onClick = { onSelected(item) },
                                )
                                .padding(horizontal = 15.dp, vertical = 10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The thumbnail is cropped into a 75 by 50 dp rounded box and uses the
                            // shared placeholder while loading or when loading fails.
                            GlideImage(
                                model = item.url,
                                contentDescription = null,
                                modifier = Modifier.size(75.dp, 50.dp).clip(RoundedCornerShape(8.dp)),
                                contentScale = ContentScale.Crop,
                                loading = placeholderPainter,
                                failure = placeholderPainter,
                                transition = CrossFade,
                            )
                            Spacer(Modifier.width(12.dp))
                            Column {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    // weight(1f, false) lets a long name shrink and end with an
                                    // ellipsis so the tag icon stays visible. A short name keeps
                                    // its natural width instead of pushing the icon to the far
                                    // edge.
                                    Text(
                                        text = item.name,
                                        modifier = Modifier.weight(1.0f, false),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = TextStyle(
                                            color = AppTheme.colors.textPrimary,
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.Bold,
                                        ),
                                    )
                                    Spacer(Modifier.width(4.dp))
                                    // With no placeholder given, the tag icon area stays empty
                                    // until the image loads or if it fails.
                                    GlideImage(
                                        model = item.tagImgUrl,
                                        contentDescription = null,
                                        modifier = Modifier.size(15.dp).clip(RoundedCornerShape(3.dp)),
                                        contentScale = ContentScale.Crop,
                                    )
                                }
                                Spacer(Modifier.height(3.dp))
                                Row {
                                    // One style is shared by both counter texts, so they always
                                    // look alike.
                                    val infoStyle = TextStyle(
                                        color = AppTheme.colors.textSecondary,
                                        fontSize = 13.sp,
                                    )
                                    // The moment count and the browse count are each put into
                                    // their own format string resource.
                                    Text(
                                        text = stringResource(R.string.moment_topic_num_d, item.momentNum),
                                        style = infoStyle,
                                    )
                                    Spacer(Modifier.width(20.dp))
                                    Text(
                                        text = stringResource(R.string.moment_topic_browse_d, item.browseNum),
                                        style = infoStyle,
                                    )
                                }
                            }
                        }
                    }
                    // An extra placeholder footer is added after the rows whenever the store
                    // reports it is not enabled.
                    if (!state.isEnabled()) {
                        item(content = HotTopicComposables.placeholderItem)
                    }
                    // The divider footer appears while refreshing. During that same time the row
                    // effects above are skipped, so no further bottom-reach calls happen.
                    if (state.isRefreshing()) {
                        item(content = HotTopicComposables.dividerItem)
                    }
                }
            }
        }
    }
}

/**
 * By default the view model comes from viewModel(), which is tied to the nearest
 * ViewModelStoreOwner, so it survives recomposition and configuration changes.
 */
@Composable
fun TopicSearchScreen(
    modifier: Modifier = Modifier,
    model: TopicSearchViewModel = viewModel(),
    onSelected: (TopicSearchItem) -> Unit,
    onClickBack: () -> Unit,
) {
    // The same results store object is passed down, and TopicContent reads its state during
    // composition.
    val state = model.results
    TopicContent(
        modifier = modifier,
        state = state,
        onSelected = { onSelected(it) },
        onClickBack = { onClickBack() },
        onBottomReach = { model.refresh() },
    )
}
