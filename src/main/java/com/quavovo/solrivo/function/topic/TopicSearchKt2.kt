/*
 * Shows a topic search panel: a search field and a cancel label above a paged list of topic rows.
 * TopicSearch connects SearchContent to TopicSearchViewModel, so a submitted query goes to
 * search() and reaching the end of the list goes to refresh(). SearchContent keeps only the typed
 * text itself. It reads everything else from the view model's results store: items, isLoadedOnce,
 * isRefreshing and isEnabled. A tapped row is passed out as a TopicSearchItem, and toSearchItem
 * turns that into a MomentTopic.
 */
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
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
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
import com.km.solrivo.R
import app.moment.MomentItemState.MomentTopic
import app.loadstate.LoadingIndicator
import app.media.ui.SearchField
import theme.AppTheme

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun SearchContent(
    modifier: Modifier = Modifier,
    onSearch: (String) -> Unit,
    state: TopicSearchViewModel.TopicItemsStore,
    onClickCancel: () -> Unit,
    onSelected: (TopicSearchItem) -> Unit,
    onBottomReach: () -> Unit
) {
    // The height is fixed at 600dp and only the top corners are rounded. Padding comes after
    // background, so the white fill also covers the 23dp top padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(600.dp)
            .background(Color.White, RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp))
            .padding(top = 23.dp)
    ) {
        // The query is not sent on each keystroke; onSearch receives it only when the keyboard's
        // search action fires, and the text is lost if this composable leaves the composition.
        var inputString by remember { mutableStateOf("") }
        Row(
            modifier = Modifier.padding(horizontal = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A Row measures weighted children after unweighted ones, so the field only takes the
            // width left after the spacer and cancel text, and fill=false lets it stay narrower
            // than that.
            SearchField(
                Modifier
                    .fillMaxWidth()
                    .weight(1f, false),
                "",
                inputString,
                KeyboardActions(onSearch = { onSearch(inputString) }),
                { inputString = it }
            )
            Spacer(modifier = Modifier.width(20.dp))
            // The indication is null, so tapping cancel shows no ripple, unlike the topic rows
            // below.
            Text(
                text = stringResource(R.string.cancel),
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onClickCancel() },
                style = TextStyle(
                    color = AppTheme.colors.secondaryText,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            )
        }
        Spacer(modifier = Modifier.height(11.dp))
        // Each row's LaunchedEffect uses this count as its key, so every composed row re-checks
        // its position whenever the number of items changes.
        val listSize by remember { derivedStateOf { state.items.size } }
        // The lambda receives isLoadedOnce(): true shows the centred spinner, false shows the
        // list, with a fade between them. The list state is remembered inside each crossfade
        // target, so scroll position starts over whenever the list reappears.
        Crossfade(
            targetState = state.isLoadedOnce(),
            modifier = Modifier
                .fillMaxSize()
                .weight(1f, false),
            label = ""
        ) { loading ->
            val listState = rememberLazyListState()
            if (loading) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // Spinner centred in the list area, fixed at 25dp wide.
                    LoadingIndicator(modifier.width(25.dp))
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(bottom = 40.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    // Rows are keyed by topic id, so ids must be unique within items or LazyColumn
                    // throws. Every row shares one content type, so any row's composition can be
                    // reused for another.
                    itemsIndexed(
                        state.items,
                        key = { _, bean -> bean.id },
                        contentType = { _, _ -> 1 }
                    ) { index, bean ->
                        if (!state.isRefreshing()) {
                            // Ask for the next page once the last item is composed.
                            LaunchedEffect(listSize) {
                                // The effect runs when a row is composed and again whenever
                                // listSize changes. For example, with 20 items, row 19 calls
                                // onBottomReach; once the list grows to 40, row 19 reruns but 19
                                // != 39, so only row 39 asks next. No effect is launched while
                                // isRefreshing() is true, so a page is not requested twice during
                                // a load, and an empty list never asks.
                                if (index == listSize - 1) {
                                    onBottomReach()
                                }
                            }
                        }
                        // clickable comes before padding, so the ripple and the tap area cover the
                        // whole 68dp row, padding included.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(68.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = ripple()
                                ) { onSelected(bean) }
                                .padding(horizontal = 15.dp, vertical = 10.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The grey background is clipped together with the image, so it shows
                            // as a rounded placeholder until Glide loads the cover, which then
                            // fades in.
                            GlideImage(
                                model = bean.url,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(75.dp, 50.dp)
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(Color(0xFFD8D8D8)),
                                contentScale = ContentScale.Crop,
                                transition = CrossFade
                            )
                            Spacer(modifier = Modifier.width(12.dp))
                            Column {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    // With weight and fill=false, a long name shrinks and ends in
                                    // an ellipsis so the tag icon stays visible, while a short
                                    // name keeps its natural width and the icon sits right after
                                    // it.
                                    Text(
                                        text = bean.name,
                                        modifier = Modifier.weight(1f, false),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = TextStyle(
                                            color = AppTheme.colors.primaryText,
                                            fontSize = 14.sp,
                                            fontWeight = FontWeight.Medium
                                        )
                                    )
                                    Spacer(modifier = Modifier.width(4.dp))
                                    // Small tag icon cropped to a 15dp rounded square, with no
                                    // placeholder colour or fade.
                                    GlideImage(
                                        model = bean.tagImgUrl,
                                        contentDescription = null,
                                        modifier = Modifier
                                            .size(15.dp)
                                            .clip(RoundedCornerShape(3.dp)),
                                        contentScale = ContentScale.Crop
                                    )
                                }
                                Spacer(modifier = Modifier.height(3.dp))
                                Row {
                                    // The two counts share one secondary-coloured 13sp style.
                                    val countStyle = TextStyle(
                                        color = AppTheme.colors.secondaryText,
                                        fontSize = 13.sp
                                    )
                                    // Each count is formatted into its string resource, with
                                    // bean.momentNum or bean.browseNum as the argument.
                                    Text(
                                        text = stringResource(R.string.moment_topic_num_d, bean.momentNum),
                                        style = countStyle
                                    )
                                    Spacer(modifier = Modifier.width(20.dp))
                                    Text(
                                        text = stringResource(R.string.moment_topic_browse_d, bean.browseNum),
                                        style = countStyle
                                    )
                                }
                            }
                        }
                    }
                    // When isEnabled() is false, a full-width item with no set height is added
                    // after the rows.
                    if (!state.isEnabled()) {
                        item {
                            Spacer(modifier = Modifier.fillMaxWidth())
                        }
                    }
                    // While a refresh runs, the footer spinner sits below the rows already loaded
                    // instead of replacing them, and the bottom checks above are paused.
                    if (state.isRefreshing()) {
                        item {
                            Box(
                                modifier = Modifier.fillMaxWidth(),
                                contentAlignment = Alignment.Center
                            ) {
                                LoadingIndicator(Modifier.width(25.dp))
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * The default model comes from viewModel(), which returns the instance scoped to the nearest
 * ViewModelStoreOwner, so results outlive recomposition.
 */
@Composable
fun TopicSearch(
    modifier: Modifier = Modifier,
    model: TopicSearchViewModel = viewModel(),
    onClickCancel: () -> Unit,
    onSelected: (TopicSearchItem) -> Unit
) {
    val state = model.results
    SearchContent(
        modifier = modifier,
        onSearch = { model.search(it) },
        state = state,
        onClickCancel = onClickCancel,
        onSelected = { onSelected(it) },
        onBottomReach = { model.refresh() }
    )
}

/**
 * Only id, tagImgUrl and name are carried over; url, momentNum and browseNum are dropped.
 */
fun TopicSearchItem.toSearchItem(): MomentTopic {
    return MomentTopic(id, tagImgUrl, name)
}
