package com.km.live.ui.live

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.userhead.UserHead
import com.km.live.R.string
import com.km.live.ui.live.RankListViewModel.RankListState
import com.km.live.ui.live.RankListViewModel.RankPeriod
import com.km.live.ui.live.RankListViewModel.RankType

/**
 * The live rank boards: anchor, guard and room ranks, each by day, week and month. A board loads
 * when it is first shown and its next page when its last row comes into view.
 */
object VideoLiveRankScreen {

    /** The period tabs' titles, in [RankPeriod] order. */
    val rankPeriodTitles = listOf(string.live_rank_day, string.live_rank_week, string.live_rank_month)

    @Composable
    fun renderScreen(
        viewModel: RankListViewModel,
        onClose: () -> Unit,
        onItemClick: (RankListState) -> Unit,
        onActionClick: (RankListState) -> Unit,
    ) {
        var type by remember { mutableStateOf(RankType.ANCHOR) }
        var period by remember { mutableStateOf(RankPeriod.DAY) }
        val typeState = when (type) {
            RankType.ANCHOR -> viewModel.anchorState
            RankType.GUARD -> viewModel.guardState
            RankType.ROOM -> viewModel.roomState
        }
        val page = when (period) {
            RankPeriod.DAY -> typeState.dayState
            RankPeriod.WEEK -> typeState.weekState
            RankPeriod.MONTH -> typeState.monthState
        }
        LaunchedEffect(type, period) {
            if (page.items.isEmpty()) viewModel.refreshRankList(type, period)
        }
        Column(modifier = Modifier.fillMaxSize().background(Color(0xFF1A1A2E))) {
            CloseTopBar(Alignment.CenterStart, onClose) {
                Row(modifier = Modifier.align(Alignment.Center), horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    Tab(stringResource(string.live_anchor_rank), type == RankType.ANCHOR) { type = RankType.ANCHOR }
                    Tab(stringResource(string.live_guard_rank), type == RankType.GUARD) { type = RankType.GUARD }
                    Tab(stringResource(string.live_room_rank), type == RankType.ROOM) { type = RankType.ROOM }
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterHorizontally)
            ) {
                Tab(stringResource(string.live_rank_day), period == RankPeriod.DAY) { period = RankPeriod.DAY }
                Tab(stringResource(string.live_rank_week), period == RankPeriod.WEEK) { period = RankPeriod.WEEK }
                Tab(stringResource(string.live_rank_month), period == RankPeriod.MONTH) { period = RankPeriod.MONTH }
            }
            when {
                page.items.isEmpty() && page.showNetworkError -> Hint(stringResource(string.net_error))
                page.items.isEmpty() && page.showEmpty -> Hint(stringResource(string.no_data))
                else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                    itemsIndexed(page.items) { index, item ->
                        if (index == page.items.lastIndex && page.hasMore) {
                            LaunchedEffect(type, period, page.items.size) { viewModel.requestNextPage(type, period) }
                        }
                        RankRow(item, type, onItemClick, onActionClick)
                    }
                }
            }
        }
    }

    @Composable
    private fun Tab(text: String, selected: Boolean, onClick: () -> Unit) {
        Text(
            text = text,
            color = if (selected) Color.White else Color.White.copy(alpha = 0.5f),
            fontSize = if (selected) 16.sp else 14.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            modifier = Modifier.clickable(onClick = onClick)
        )
    }

    @Composable
    private fun Hint(text: String) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(text = text, color = Color.White.copy(alpha = 0.6f), fontSize = 14.sp)
        }
    }

    /** One ranked user (or room, on the room board): place, avatar, name, score and the live/page action. */
    @Composable
    private fun RankRow(item: RankListState, type: RankType, onItemClick: (RankListState) -> Unit, onActionClick: (RankListState) -> Unit) {
        Row(
            modifier = Modifier.fillMaxWidth().clickable { onItemClick(item) }.padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = item.rank.toString(), color = Color.White, fontSize = 16.sp, modifier = Modifier.width(32.dp))
            UserHead(modifier = Modifier.size(44.dp), state = item.headState)
            Column(modifier = Modifier.weight(1f).padding(start = 10.dp)) {
                Text(
                    text = if (type == RankType.ROOM && item.roomName.isNotEmpty()) item.roomName else item.nick,
                    color = Color.White, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis
                )
                Text(text = item.rainbowCount, color = Color(0xFFFFC53D), fontSize = 12.sp)
            }
            Spacer(modifier = Modifier.width(8.dp))
            if (item.isLive == true) {
                Box(
                    modifier = Modifier.clip(RoundedCornerShape(12.dp)).background(Color(0xFFF02436))
                        .clickable { onActionClick(item) }.padding(horizontal = 10.dp, vertical = 4.dp)
                ) {
                    Text(text = stringResource(solrivo.R.string.main_bottom_tab_live), color = Color.White, fontSize = 11.sp)
                }
            }
        }
    }
}
