package com.km.core.function.family.member.ranking

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import app.exitdialog.FamilyPanel
import app.exitdialog.FamilyPanel.DateType
import app.loadstate.LoadStateHolder
import app.media.ui.ListEndEffect
import app.media.ui.TopBars
import app.media.ui.addPlaceholderItems
import app.navigation.stringResource
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState
import app.userhead.UserHeadByUrl
import com.km.core.R

object FamilyMemberRanking {
    /**
     * The member ranking boards, in tab order (RankingViewModel maps tab index 0, 1, 2 to them).
     * FamilyHomeActivity hands the chosen one to /family/member_ranking as "init_tab_type_key".
     */
    enum class RankingType {
        Charm, Guard, Vitality
    }

    /** One ranked member row. */
    data class FamilyMemberRankingUser(
        val uid: Int,
        val headImg: String,
        val nick: String,
        val roleIndex: FamilyPanel.Role,
        val score: Int
    )

    /**
     * One board for one period. Its own page counter and member list, so switching tabs keeps
     * what each board has loaded.
     */
    class DateState(val rankingType: RankingType, val dateType: DateType) : LoadStateHolder() {
        var page = 1
        var members by mutableStateOf(emptyList<FamilyMemberRankingUser>())
    }

    /** The period tabs of one ranking type; currentPage indexes DateType.entries. */
    class TypeState(type: RankingType) {
        val dateStates = DateType.entries.associateWith { DateState(type, it) }
        var currentPage by mutableIntStateOf(0)
    }

    /**
     * The whole screen: the family [id], the selected ranking type (currentPage indexes
     * RankingType.entries, starting at [initDateState]) and a TypeState per type.
     */
    class FamilyState(val id: String, initDateState: Int) {
        val typeStates = RankingType.entries.associateWith { TypeState(it) }
        var currentPage by mutableIntStateOf(initDateState)
    }

    private fun determineState(state: DateState): ScreenState {
        // Same order as the member list: loading while a load runs and nothing is shown yet.
        return when {
            state.isLoadedOnce() && state.members.isEmpty() -> ScreenState.LoadingState
            state.isLoadingFirst() -> ScreenState.ErrorState
            else -> ScreenState.ContentState
        }
    }

    private fun RankingType.titleRes() = when (this) {
        RankingType.Charm -> R.string.family_charm_ranking
        RankingType.Guard -> R.string.family_guard_ranking
        RankingType.Vitality -> R.string.family_vitality_ranking
    }

    private fun DateType.titleRes() = when (this) {
        DateType.DAY -> R.string.family_member_ranking_day
        DateType.WEEK -> R.string.family_member_ranking_week
        DateType.MONTH -> R.string.family_member_ranking_month
    }

    @Composable
    fun Content(
        state: FamilyState,
        onBack: () -> Unit,
        onRefresh: (DateState) -> Unit,
        onLoadMore: (DateState) -> Unit,
        onOpenProfile: (FamilyMemberRankingUser) -> Unit
    ) {
        val typeState = state.typeStates.getValue(RankingType.entries[state.currentPage])
        val dateState = typeState.dateStates.getValue(DateType.entries[typeState.currentPage])
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            TopBars.TopBar(
                title = { Text(text = stringResource(R.string.family_page_title_ranking)) },
                onNavigate = onBack
            )
            TabRow(selectedTabIndex = state.currentPage, containerColor = Color.White) {
                RankingType.entries.forEachIndexed { index, type ->
                    Tab(
                        selected = index == state.currentPage,
                        onClick = { state.currentPage = index },
                        text = { Text(text = stringResource(type.titleRes()), fontSize = 13.sp) }
                    )
                }
            }
            TabRow(selectedTabIndex = typeState.currentPage, containerColor = Color.White) {
                DateType.entries.forEachIndexed { index, date ->
                    Tab(
                        selected = index == typeState.currentPage,
                        onClick = { typeState.currentPage = index },
                        text = { Text(text = stringResource(date.titleRes()), fontSize = 12.sp) }
                    )
                }
            }
            LoadingStateContainer(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .fillMaxSize(),
                state = determineState(dateState),
                onRetry = { onRefresh(dateState) },
                content = {
                    val list = dateState.members
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(bottom = 40.dp)
                    ) {
                        items(count = list.size, key = { list[it].uid }) { index ->
                            val item = list[index]
                            ListEndEffect(index, { dateState.members.size }, { onLoadMore(dateState) })
                            MemberRow(position = index + 1, item = item, onClick = { onOpenProfile(item) })
                        }
                        addPlaceholderItems(dateState)
                    }
                }
            )
        }
    }

    @Composable
    private fun MemberRow(position: Int, item: FamilyMemberRankingUser, onClick: () -> Unit) {
        Row(
            modifier = Modifier
                .height(63.dp)
                .fillMaxWidth()
                .clickable(interactionSource = null, indication = ripple(), onClick = onClick)
                .padding(horizontal = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = position.toString(),
                modifier = Modifier.width(32.dp),
                style = TextStyle(color = Theme.colors.textColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            )
            UserHeadByUrl(modifier = Modifier.size(48.dp), url = item.headImg)
            Spacer(modifier = Modifier.width(10.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = item.nick,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(color = Theme.colors.textColor, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                )
                Text(
                    text = stringResource(
                        when (item.roleIndex) {
                            FamilyPanel.Role.Patriarch -> R.string.family_patriarch
                            FamilyPanel.Role.DeputyPatriarch -> R.string.family_deputy_patriarch
                            FamilyPanel.Role.RegularMember -> R.string.family_member2
                        }
                    ),
                    style = TextStyle(color = Theme.colors.textColor.copy(alpha = 0.3f), fontSize = 12.sp)
                )
            }
            Text(
                text = item.score.toString(),
                style = TextStyle(color = Theme.colors.textColor, fontSize = 13.sp, fontWeight = FontWeight.Medium)
            )
        }
    }
}
