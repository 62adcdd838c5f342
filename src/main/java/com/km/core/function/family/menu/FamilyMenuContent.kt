package com.km.core.function.family.menu

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import app.design.Theme
import app.exitdialog.FamilyPanel
import app.exitdialog.showConfirmJoinFamily
import app.loadstate.LoadingIndicator
import app.media.ui.ListEndEffect
import app.media.ui.addPlaceholderItems
import app.media.ui.getNavigationBarHeight
import app.navigation.showToastRes
import app.navigation.stringResource
import app.screen.BackNavButton
import app.search.SearchApi

object FamilyMenuContent {
    /**
     * The small label drawn beside a recommended family's name; it shows the tag's own name
     * (NEW, HOT) on the family palette's first colour.
     */
    @Composable
    fun drawTag(modifier: Modifier = Modifier, fTag: FamilyPanel.RecommendTag) {
        Text(
            text = fTag.name,
            modifier = modifier
                .background(FamilyPanel.colors[0], RoundedCornerShape(50))
                .padding(horizontal = 4.dp),
            style = FamilyPanel.textStyles[0],
        )
    }

    /**
     * State of the join page (/family/join_page). rankMap holds one [FamilyPanel.RankingTabs] per
     * ranking category in RankingType order, so [selectedIndex] indexes both RankingType.entries
     * and the category tabs; each category's own selectedIndex picks its DAY/WEEK/MONTH list.
     */
    class MenuState {
        val rankMap: Map<FamilyPanel.RankingType, FamilyPanel.RankingTabs> =
            FamilyPanel.RankingType.entries.associateWith { FamilyPanel.RankingTabs(it) }
        var selectedIndex by mutableIntStateOf(0)
        var joinStatus by mutableStateOf(FamilyPanel.JoinState.NoJoin)
        // A join request is running.
        var isLoading by mutableStateOf(false)
        var families by mutableStateOf(emptyList<FamilyPanel.RecommendFamilyUiState>())
        var banners by mutableStateOf(emptyList<SearchApi.BannerBean>())
    }

    val bodyTextStyle = TextStyle(color = Color(0xFF111520), fontSize = 15.sp, fontWeight = FontWeight.Medium)
    val dimmedBodyTextStyle = TextStyle(color = Color(0xFF111520).copy(alpha = 0.5f), fontSize = 15.sp)

    /**
     * The join page: top bar (back, family rules, search, create), the banners, the recommended
     * families (only filled for users outside a family), then the ranking category tabs, the
     * period tabs and the selected ranking list. Joining always goes through the confirm dialog.
     *
     * onTabSelected joins the family with the given fid, onSubTabSelected loads the next page of
     * a ranking list, onSubTabReselected reloads it, onSubSclick opens a family's home page.
     */
    @OptIn(ExperimentalFoundationApi::class, ExperimentalGlideComposeApi::class)
    @Composable
    fun showMenu(
        modifier: Modifier = Modifier,
        state: MenuState,
        onBack: () -> Unit,
        onCreateFamilyClick: () -> Unit,
        onSearchFamilyClick: () -> Unit,
        onFamilyDescriptionClick: () -> Unit,
        onTabSelected: (String) -> Unit,
        onSubTabSelected: (FamilyPanel.RankingState) -> Unit,
        onSubTabReselected: (FamilyPanel.RankingState) -> Unit,
        onSubSclick: (String) -> Unit,
        onBannerClick: (SearchApi.BannerBean) -> Unit,
    ) {
        val context = LocalContext.current
        // fid and name of the family waiting for confirmation
        var confirmFamily by remember { mutableStateOf<Pair<String, String>?>(null) }
        confirmFamily?.let { (fid, name) ->
            showConfirmJoinFamily(
                onDismissRequest = { confirmFamily = null },
                name = name,
                onConfirm = { onTabSelected(fid) },
            )
        }
        // While an application is pending a second one is refused with a toast.
        val onJoin: (String, String) -> Unit = { fid, name ->
            if (state.joinStatus == FamilyPanel.JoinState.Applying) {
                showToastRes(context, R.string.you_are_applying_family_can_not_do_this)
            } else {
                confirmFamily = fid to name
            }
        }
        val showJoin = state.joinStatus != FamilyPanel.JoinState.AlreadyJoin
        val categories = state.rankMap.values.toList()
        val category = categories[state.selectedIndex]
        val dateType = FamilyPanel.DateType.entries[category.selectedIndex]
        val rankingState = category.states.getValue(dateType)

        Column(
            modifier = modifier
                .fillMaxSize()
                .background(Color.White)
                .padding(top = getNavigationBarHeight())
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                BackNavButton(modifier = Modifier.width(65.dp), onClickBack = onBack)
                Spacer(modifier = Modifier.weight(1f))
                MenuToolbarActions(onFamilyDescriptionClick, onSearchFamilyClick, onCreateFamilyClick)()
            }
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                if (state.banners.isNotEmpty()) {
                    item(key = "banners") {
                        LazyRow(
                            contentPadding = PaddingValues(horizontal = 15.dp, vertical = 8.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            items(state.banners, key = { it.id }) { banner ->
                                GlideImage(
                                    model = banner.image,
                                    contentDescription = null,
                                    modifier = Modifier
                                        .fillParentMaxWidth()
                                        .height(90.dp)
                                        .clip(RoundedCornerShape(8.dp))
                                        .clickable { onBannerClick(banner) },
                                    contentScale = ContentScale.Crop,
                                    transition = CrossFade,
                                )
                            }
                        }
                    }
                }
                if (state.families.isNotEmpty()) {
                    item(key = "recommend_title") {
                        Text(
                            text = stringResource(R.string.recommend_family),
                            modifier = Modifier.padding(start = 15.dp, top = 12.dp, bottom = 4.dp),
                            style = bodyTextStyle,
                        )
                    }
                    items(state.families, key = { "recommend_" + it.fid }) { family ->
                        familyRow(
                            cover = family.imgUrl,
                            name = family.name,
                            tag = family.tag,
                            memberNum = family.memberNum,
                            desc = family.desc,
                            leading = null,
                            trailing = null,
                            showJoin = showJoin,
                            onClick = { onSubSclick(family.fid) },
                            onJoin = { onJoin(family.fid, family.name) },
                        )
                    }
                }
                stickyHeader(key = "tabs") {
                    Column(modifier = Modifier.fillMaxWidth().background(Color.White)) {
                        Row(
                            modifier = Modifier.padding(horizontal = 15.dp),
                            horizontalArrangement = Arrangement.spacedBy(20.dp),
                        ) {
                            categories.forEachIndexed { index, tabs ->
                                Text(
                                    text = stringResource(
                                        when (tabs.type) {
                                            FamilyPanel.RankingType.Charm -> R.string.family_charm_ranking
                                            FamilyPanel.RankingType.Guard -> R.string.family_guard_ranking
                                            FamilyPanel.RankingType.Vitality -> R.string.family_vitality_ranking
                                            FamilyPanel.RankingType.Recruitment -> R.string.family_recruitment_ranking
                                        }
                                    ),
                                    modifier = Modifier
                                        .clickable(interactionSource = null, indication = null) {
                                            state.selectedIndex = index
                                        }
                                        .padding(top = 10.dp, bottom = 12.dp),
                                    style = if (index == state.selectedIndex) bodyTextStyle else dimmedBodyTextStyle,
                                )
                            }
                        }
                        Row(
                            modifier = Modifier.padding(horizontal = 15.dp, vertical = 4.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            FamilyPanel.DateType.entries.forEachIndexed { index, type ->
                                val selected = index == category.selectedIndex
                                Text(
                                    text = stringResource(
                                        when (type) {
                                            FamilyPanel.DateType.DAY -> R.string.family_ranking_day
                                            FamilyPanel.DateType.WEEK -> R.string.family_ranking_week
                                            FamilyPanel.DateType.MONTH -> R.string.family_ranking_month
                                        }
                                    ),
                                    modifier = Modifier
                                        .background(
                                            if (selected) FamilyPanel.colors[0] else FamilyPanel.colors[3],
                                            RoundedCornerShape(50),
                                        )
                                        .clickable(interactionSource = null, indication = null) {
                                            // Tapping the shown period reloads it; another period
                                            // is loaded by the view model when the index changes.
                                            if (selected) onSubTabReselected(rankingState)
                                            else category.selectedIndex = index
                                        }
                                        .padding(horizontal = 12.dp, vertical = 4.dp),
                                    style = if (selected) FamilyPanel.textStyles[0] else FamilyPanel.textStyles[3],
                                )
                            }
                        }
                    }
                }
                when {
                    rankingState.isLoadedOnce() && rankingState.members.isEmpty() -> item(key = "loading") {
                        LoadingIndicator()
                    }
                    rankingState.isLoadingFirst() -> item(key = "retry") {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(120.dp)
                                .clickable { onSubTabReselected(rankingState) },
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(text = stringResource(R.string.click_to_refresh), style = dimmedBodyTextStyle)
                        }
                    }
                    else -> {
                        itemsIndexed(rankingState.members) { index, member ->
                            ListEndEffect(
                                lastVisibleItem = index,
                                listSize = { rankingState.members.size },
                                onEndReach = { onSubTabSelected(rankingState) },
                            )
                            updateRankItem(
                                item = member,
                                rank = index + 1,
                                type = category.type,
                                showJoin = showJoin,
                                onNameClick = { onSubSclick(it.fid) },
                                onJoinFamily = { onJoin(it.fid, it.name) },
                            )
                        }
                        addPlaceholderItems(rankingState)
                    }
                }
            }
        }
    }

    /**
     * One ranking row: place, cover, name, member count and the family's score on [type]'s
     * ranking (FamilyInfo.rank holds that score). Places 1 to 3 are drawn in the primary colour.
     */
    @Composable
    fun updateRankItem(
        item: FamilyPanel.FamilyInfo,
        rank: Int,
        type: FamilyPanel.RankingType,
        showJoin: Boolean = true,
        onNameClick: (FamilyPanel.FamilyInfo) -> Unit,
        onJoinFamily: (FamilyPanel.FamilyInfo) -> Unit,
    ) {
        familyRow(
            cover = item.cover,
            name = item.name,
            tag = null,
            memberNum = item.memberCount,
            desc = item.desc,
            leading = {
                Text(
                    text = rank.toString(),
                    modifier = Modifier.width(28.dp),
                    style = TextStyle(
                        color = if (rank <= 3) Theme.colors.primary else Color(0xFF111520).copy(alpha = 0.4f),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )
            },
            trailing = {
                Text(
                    text = item.rank.toString(),
                    modifier = Modifier.padding(start = 8.dp),
                    style = FamilyPanel.textStyles[type.ordinal % FamilyPanel.textStyles.size],
                )
            },
            showJoin = showJoin,
            onClick = { onNameClick(item) },
            onJoin = { onJoinFamily(item) },
        )
    }

    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun familyRow(
        cover: String,
        name: String,
        tag: FamilyPanel.RecommendTag?,
        memberNum: Int,
        desc: String,
        leading: (@Composable () -> Unit)?,
        trailing: (@Composable () -> Unit)?,
        showJoin: Boolean,
        onClick: () -> Unit,
        onJoin: () -> Unit,
    ) {
        val placeholder = remember { ColorPainter(FamilyPanel.colors[3]) }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 78.dp)
                .clickable(interactionSource = null, indication = null) { onClick() }
                .padding(horizontal = 15.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            leading?.invoke()
            GlideImage(
                model = cover,
                contentDescription = null,
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .size(58.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
                loading = com.bumptech.glide.integration.compose.placeholder(placeholder),
                failure = com.bumptech.glide.integration.compose.placeholder(placeholder),
                transition = CrossFade,
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = name,
                        modifier = Modifier.weight(1f, false),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(color = Theme.colors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium),
                    )
                    tag?.let { drawTag(modifier = Modifier.padding(start = 2.dp), fTag = it) }
                }
                Row(
                    modifier = Modifier
                        .background(FamilyPanel.colors[3], RoundedCornerShape(50))
                        .padding(start = 2.dp, end = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.jz_icon_tjrs_04_def),
                        contentDescription = null,
                        modifier = Modifier.size(15.dp),
                    )
                    Spacer(modifier = Modifier.width(1.dp))
                    Text(text = memberNum.toString(), style = FamilyPanel.textStyles[3])
                }
                Text(
                    text = desc,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(color = Theme.colors.textPrimary.copy(alpha = 0.4f), fontSize = 12.sp),
                )
            }
            trailing?.invoke()
            if (showJoin) {
                Box(
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .height(26.dp)
                        .border(0.5.dp, Theme.colors.primary, RoundedCornerShape(50))
                        .clickable(interactionSource = null, indication = null) { onJoin() }
                        .padding(horizontal = 20.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(R.string.join),
                        style = TextStyle(color = Theme.colors.primary, fontSize = 12.sp, fontWeight = FontWeight.Medium),
                    )
                }
            }
        }
    }
}
