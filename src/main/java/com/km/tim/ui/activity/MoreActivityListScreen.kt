package com.km.tim.ui.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.media.ui.ListEndEffect
import app.media.ui.TopBar
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideSubcomposition
import com.km.tim.R
import com.km.tim.ui.activity.MoreActivityListViewModel.ListState
import com.km.tim.ui.activity.MoreActivityListViewModel.ListType

/**
 * The ongoing activities, paged as the list end comes into view, followed by the history
 * activities. Both lists are loaded once when the screen first shows.
 */
@Composable
fun MoreActivityListScreen(
    onItemClick: (ActivityUiItem) -> Unit,
    onBack: () -> Unit,
    viewModel: MoreActivityListViewModel = viewModel(),
) {
    LaunchedEffect(Unit) {
        viewModel.refresh(ListType.ON_GOING)
        viewModel.refresh(ListType.HISTORY)
    }
    val onGoing = viewModel.onGoingState
    val history = viewModel.historyState
    val listState = rememberLazyListState()
    val lastVisibleItem by remember {
        derivedStateOf { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1 }
    }

    Column(Modifier.fillMaxSize().background(Color.White)) {
        TopBar.WithNavigation(content = ActivityComposables.topBar, onClickBack = onBack)
        LazyColumn(Modifier.fillMaxSize(), state = listState) {
            activityItems(onGoing, ListType.ON_GOING, onItemClick) { viewModel.retry(ListType.ON_GOING) }
            if (onGoing.isEnabled()) {
                // More ongoing pages follow; the history starts once they are all listed
                item(content = ActivityComposables.itemPlaceholder)
            } else {
                if (history.items.isNotEmpty()) {
                    item {
                        Text(
                            text = stringResource(R.string.history_activity),
                            modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 4.dp),
                            style = TextStyle(color = Color(0xFF111520), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                        )
                    }
                }
                activityItems(history, ListType.HISTORY, onItemClick) { viewModel.retry(ListType.HISTORY) }
                item(content = ActivityComposables.itemSpacer)
            }
        }
    }

    ListEndEffect(lastVisibleItem, { listState.layoutInfo.totalItemsCount }) {
        if (onGoing.isEnabled()) viewModel.loadMore(ListType.ON_GOING)
    }
}

/**
 * The items of one list; a failed first load shows a tap-to-retry row in their place.
 */
private fun LazyListScope.activityItems(
    state: ListState,
    type: ListType,
    onItemClick: (ActivityUiItem) -> Unit,
    onRetry: () -> Unit,
) {
    items(state.items, key = { type.name + it.id }) { item ->
        ActivityItem(item, onItemClick)
    }
    if (state.items.isEmpty() && state.isLoadingFirst()) {
        item {
            Box(
                Modifier.fillMaxWidth().height(46.dp).clickable(onClick = onRetry),
                contentAlignment = Alignment.Center
            ) {
                Text(stringResource(R.string.load_fail), style = TextStyle(color = Color(0xFF999999), fontSize = 12.sp))
            }
        }
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun ActivityItem(item: ActivityUiItem, onItemClick: (ActivityUiItem) -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable { onItemClick(item) }
    ) {
        GlideSubcomposition(model = item.image, modifier = Modifier.fillMaxWidth(), content = ActivityComposables.glideImage)
        Row(
            Modifier.fillMaxWidth().background(Color(0xFFF5F5F5)).padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = item.buttonDesc,
                modifier = Modifier.weight(1f),
                style = TextStyle(color = Color(0xFF111520), fontSize = 14.sp)
            )
            val statusRes = when (item.status) {
                ActivityState.COMING_SOON.code -> R.string.coming_soon
                ActivityState.ON_GOING.code -> R.string.ongoing
                else -> R.string.end
            }
            Text(text = stringResource(statusRes), style = TextStyle(color = Color(0xFF8E8593), fontSize = 12.sp))
        }
    }
}
