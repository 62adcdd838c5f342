/*
 * Draws a family's home page in Jetpack Compose from a FamilyHomeState holder that the caller
 * fills and updates, and reports each user action back through optional callbacks. The screen
 * writes only a few UI flags itself, such as the selected tab, the moment score dialog and several
 * locally remembered dialog switches. renderFamilyHome stacks a top bar whose colors animate as
 * the header collapses, a notice row with the join button, patriarch and member avatars, rooms and
 * banners, and a tab row. Below the tabs it shows either the paged moment list or the weekly
 * ranking cards. Moment paging is triggered by the scroll position, so the caller must append
 * pages to momentState and keep its flags current.
 */
package com.km.core.function.family.home

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import com.km.core.function.family.member.ranking.FamilyMemberRanking
import com.km.core.function.room_common.RoomTypeEnum
import theme.AppTheme
import app.userhead.UserHeadByUrl
import app.userhead.UserHeadBorder
import app.userhead.defaultProperties
import app.model.ConfirmDialog
import app.comment.ui2.scoreDialog
import app.dialog3.LoadingDialog
import app.navigation.showToast
import app.navigation.stringRes
import app.loadstate.LoadStateHolder
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState
import app.exitdialog.showConfirmJoinFamily
import app.exitdialog.FamilyPanel
import app.exitdialog.showExitDialog
import unnamed.MomentItem
import items.TopicItem
import unnamed.MyLastScoreState

/**
 * Holds the page's state types and composables; renderFamilyHome is the one public composable, and
 * the nested state and data classes are public so callers can build and update them.
 */
object FamilyHomeScreen {

    /**
     * Text color of each weekly ranking card; the cards read it with getValue, which throws for a
     * missing key, so every card's type must keep an entry here.
     */
    private val weekRankingColors = mapOf(
        FamilyPanel.RankingType.Charm to Color(0xFF7E0000),
        FamilyPanel.RankingType.Guard to Color(0xFF954E00),
        FamilyPanel.RankingType.Vitality to Color(0xFF40308D),
        FamilyPanel.RankingType.Recruitment to Color(0xFF2950C2)
    )

    /**
     * Value colors for the member week ranking columns; there is no Recruitment entry, so a list
     * of that type is drawn with the white fallback used in WeeklyListRanking.
     */
    private val memberRankingColors = mapOf(
        FamilyMemberRanking.RankingType.Charm to Color(0xFF7E0000),
        FamilyMemberRanking.RankingType.Guard to Color(0xFF954E00),
        FamilyMemberRanking.RankingType.Vitality to Color(0xFF40308D)
    )

    /**
     * Default user-head properties plus a 0.5dp white circular border, shared by every avatar on
     * the page.
     */
    @OptIn(com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi::class)
    private val avatarProperties = defaultProperties.copy(
        border = UserHeadBorder(0.5.dp, Color.White, CircleShape)
    )

    /**
     * The list order fixes the tab index: 0 is the moment list and 1 is the ranking;
     * renderFamilyHome shows moments only for index 0 and the ranking for any other index.
     */
    private val tabTitles = listOf(R.string.family_page_title_moment, R.string.family_page_title_ranking)

    private val primaryTextStyle: TextStyle
        @Composable get() = TextStyle(
            color = AppTheme.colors.primary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )

    /**
     * Same size and weight as primaryTextStyle, differing only in color; used for unselected tabs,
     * the bulletin and room names.
     */
    private val secondaryTextStyle: TextStyle
        @Composable get() = TextStyle(
            color = AppTheme.colors.secondary,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )

    /**
     * Every var is Compose snapshot state, so a write from the caller recomposes the parts that
     * read it; fid is fixed per instance and is shown in the top bar and passed to onClickFid.
     */
    class FamilyHomeState(val fid: String) {
        var isWaitOpenRoom by mutableStateOf(false)
        var isPatriarch by mutableStateOf(false)
        // While true, a loading dialog is shown, and dismissing it calls onBack rather than
        // clearing this flag.
        var loading by mutableStateOf(false)
        // Drives the pull-to-refresh indicator; the screen never clears it, so the caller must set
        // it back to false when the refresh ends.
        var refreshing by mutableStateOf(false)
        var familyName by mutableStateOf("")
        var notify by mutableStateOf("")
        var bulletinContent by mutableStateOf("")
        // When null, the patriarch header is left out of the members row.
        var patriarch by mutableStateOf<FamilyPanel.MemberUiState?>(null)
        // Drawn as the overlapping deputy avatars, and only when the list is not empty.
        var stayFamilyMemList by mutableStateOf<List<FamilyPanel.MemberUiState>>(emptyList())
        var waitJoinFamilyMemList by mutableStateOf<List<FamilyPanel.MemberUiState>>(emptyList())
        var memberCount by mutableIntStateOf(0)
        var vitalityRank by mutableStateOf<Int?>(null)
        var maxMemberCount by mutableIntStateOf(0)
        var adminList by mutableStateOf<List<FamilyPanel.MemberUiState>>(emptyList())
        var famRooms by mutableStateOf<List<FamilyRoom>>(emptyList())
        var guardRank by mutableStateOf<Int?>(null)
        var patriarchRank by mutableStateOf<Int?>(null)
        var recruitmentRank by mutableStateOf<Int?>(null)
        var adminRank by mutableStateOf<Int?>(null)
        var charmRank by mutableStateOf<Int?>(null)
        // When null, the join button is not drawn at all; otherwise its value picks the button's
        // look.
        var familyJoinState by mutableStateOf<FamilyPanel.JoinState?>(null)
        // When null, the top bar avatar loads an empty URL and tapping it does nothing.
        var familyAvatar by mutableStateOf<String?>(null)
        // Whether the current user belongs to this family, and the number of pending applications.
        var inFamily by mutableStateOf(false)
        var applyNum by mutableIntStateOf(0)
        // The family's tags, and the banners of the family home position.
        var filters by mutableStateOf<List<FamilyPanel.ItemSelection>>(emptyList())
        var banners by mutableStateOf<List<app.search.SearchApi.BannerBean>>(emptyList())
        // Written by taps on the tab row and read to choose between the moment list and the
        // ranking.
        var currentTabIndex by mutableIntStateOf(0)
        // A val, so the moment list state object keeps the same identity for the life of this
        // holder.
        val momentState = MomentListState()
        val rankingState = RankingState()
        // Every entry is drawn as an overlapping avatar, with no limit on the count.
        var memberList by mutableStateOf<List<FamilyPanel.MemberUiState>>(emptyList())
    }

    /**
     * One column of the member week ranking; type picks the value color and is passed to
     * onClickMemberRanking when the column is tapped.
     */
    data class FamilyMemberWeekRankingList(
        val type: FamilyMemberRanking.RankingType,
        val list: List<FamilyRankingUser>
    )

    /**
     * Extends LoadStateHolder, whose isLoadedOnce() feeds the page status in MomentContent;
     * currentPage is a plain Int, not snapshot state, so changing it causes no recomposition.
     */
    class MomentListState : LoadStateHolder() {
        var isError by mutableStateOf(false)
        var isEmpty by mutableStateOf(false)
        /**
         * The score dialog shows only while this is true and scoreReply is non-null; the screen
         * clears it on dismiss, but not on confirm.
         */
        var isShowScoreDialog by mutableStateOf(false)
        var currentPage = 1
        var momentList by mutableStateOf<List<MomentItem>>(emptyList())
        var scoreReply by mutableStateOf<MyLastScoreState?>(null)
    }

    /**
     * A null rank number is shown on its card as "99+".
     */
    class RankingState {
        var charmRankNum by mutableStateOf<Int?>(null)
        var guardRankNum by mutableStateOf<Int?>(null)
        var vitalityRankNum by mutableStateOf<Int?>(null)
        var recruitmentRankNum by mutableStateOf<Int?>(null)
        var rankList by mutableStateOf<List<FamilyMemberWeekRankingList>>(emptyList())
    }

    data class FamilyRankingUser(
        val uid: Int,
        val name: String,
        val imgUrl: String,
        val value: Int
    )

    /**
     * Only name is drawn on the page; the whole object is passed to onClickRoom.
     */
    data class FamilyRoom(
        val rid: Int,
        val roomType: RoomTypeEnum,
        val cover: String,
        val name: String
    )

    /**
     * Renders the whole page from state; each callback is optional, and a null callback turns its
     * gesture into a no-op. Dialogs are declared first so they appear over the content regardless
     * of which tab is shown.
     */
    @OptIn(ExperimentalMaterial3Api::class, com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi::class)
    @Composable
    fun renderFamilyHome(
        modifier: Modifier = Modifier,
        state: FamilyHomeState,
        onRefresh: (() -> Unit)? = null,
        onBack: (() -> Unit)? = null,
        onClickMembers: (() -> Unit)? = null,
        onClickNotice: (() -> Unit)? = null,
        onClickRooms: (() -> Unit)? = null,
        onClickMemberRanking: ((FamilyMemberRanking.RankingType) -> Unit)? = null,
        onClickMemberList: (() -> Unit)? = null,
        onClickFid: ((String) -> Unit)? = null,
        onExitFamily: (() -> Unit)? = null,
        onRefreshMoment: (() -> Unit)? = null,
        onLoadMoreMoment: (() -> Unit)? = null,
        onClickMoment: ((MomentItem) -> Unit)? = null,
        onClickScore: ((MomentItem) -> Unit)? = null,
        onScoreMoment: ((String, Int, String, Boolean) -> Unit)? = null,
        onConfirmJoinFamily: (() -> Unit)? = null,
        onClickBulletin: ((String) -> Unit)? = null,
        onClickRoom: ((FamilyRoom) -> Unit)? = null,
        onClickMember: ((FamilyPanel.MemberUiState) -> Unit)? = null,
        onShare: (() -> Unit)? = null,
        onEdit: (() -> Unit)? = null,
        onClickAvatar: ((String) -> Unit)? = null,
        onClickBanner: ((app.search.SearchApi.BannerBean) -> Unit)? = null
    ) {
        // Local flag set only by the join button in the NoJoin state; the dialog's first lambda
        // clears it and its confirm lambda calls onConfirmJoinFamily.
        var isShowConfirmJoinFamilyDialog by remember { mutableStateOf(false) }
        if (isShowConfirmJoinFamilyDialog) {
            showConfirmJoinFamily(
                { isShowConfirmJoinFamilyDialog = false },
                state.familyName,
                { onConfirmJoinFamily?.invoke() }
            )
        }

        if (state.loading) {
            LoadingDialog(
                { onBack?.invoke() },
                text = stringRes(R.string.wait_a_moment)
            )
        }

        // Local switch for the exit confirmation, opened from the settings dialog's exit choice.
        var isShowExitFamilyDialog by remember { mutableStateOf(false) }
        // Kept as a MutableState object as well as a delegate, because ActionIconRow receives the
        // same object that showExitDialog reads.
        val settingDialogState = remember { mutableStateOf(false) }
        var isShowSettingDialog by settingDialogState
        val context = LocalContext.current
        // Called on every composition with the visibility flag instead of inside an if; the second
        // and fourth lambdas only close the settings dialog.
        showExitDialog(
            isShowSettingDialog,
            { isShowSettingDialog = false },
            {
                // The settings dialog closes first, so only one dialog is open at a time.
                isShowSettingDialog = false
                // The patriarch has to hand over the family before leaving it
                if (state.isPatriarch) {
                    showToast(context, R.string.patriarch_can_not_exit_family)
                } else {
                    isShowExitFamilyDialog = true
                }
            },
            { isShowSettingDialog = false }
        )

        if (isShowExitFamilyDialog) {
            // onExitFamily runs before the flag is cleared, so the exit request is sent even
            // though the dialog then closes.
            ConfirmDialog.show(
                { isShowExitFamilyDialog = false },
                title = {
                    ExitFamilyDialogContent(context, state).Content()
                },
                dismissAction = { isShowExitFamilyDialog = false },
                confirmAction = {
                    onExitFamily?.invoke()
                    isShowExitFamilyDialog = false
                }
            )
        }

        // rememberSaveable keeps the collapsed flag across configuration changes; it is a mirror
        // of headerState and is not a source of truth.
        var isCollapsed by rememberSaveable { mutableStateOf(false) }
        // Fades the bar from transparent to white as the header collapses; a white bar behind
        // white icons would be unreadable, so the content color below switches to black at the
        // same time.
        val topBarBackground by animateColorAsState(
            if (isCollapsed) Color.White else Color.White.copy(alpha = 0f)
        )
        // The State object is kept as well as the delegated value, because ActionIconRow takes the
        // State to read the animated color.
        val topBarContentColorState = animateColorAsState(if (isCollapsed) Color.Black else Color.White)
        val topBarContentColor by topBarContentColorState
        val headerState = rememberFamilyHeaderState()
        // Keyed on Unit, so this runs once per entry into composition and copies each change of
        // headerState.isCollapsed into the saveable flag that drives both color animations.
        LaunchedEffect(Unit) {
            snapshotFlow { headerState.isCollapsed }.collect { isCollapsed = it }
        }
        LaunchedEffect(Unit) {
            // Also keyed on Unit, so the header is reset once each time the screen enters
            // composition.
            headerState.reset()
        }

        PullToRefreshBox(
            isRefreshing = state.refreshing,
            onRefresh = { onRefresh?.invoke() },
            modifier = modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            // Routes scrolls from the moment list or ranking below through the header's nested
            // scroll connection, which is how headerState learns when to collapse.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .nestedScroll(headerState.nestedScrollConnection)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(topBarBackground)
                        .padding(horizontal = 15.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Tinted with the animated content color, so it turns from white to black
                    // together with the texts.
                    Image(
                        painter = painterResource(R.drawable.nav_comm_icon_return_def),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .size(25.dp)
                            .clickable { onBack?.invoke() },
                        colorFilter = ColorFilter.tint(topBarContentColor)
                    )
                    // Tapping the family name also goes back; weight(1f) pushes the fid, avatar
                    // and action icons to the right edge.
                    Text(
                        text = state.familyName,
                        modifier = Modifier
                            .weight(1f)
                            .clickable { onBack?.invoke() },
                        style = TextStyle(
                            color = topBarContentColor,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                    )
                    Text(
                        text = state.fid,
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .clickable { onClickFid?.invoke(state.fid) },
                        style = TextStyle(color = topBarContentColor, fontSize = 12.sp)
                    )
                    // The click passes the avatar URL only when familyAvatar is non-null.
                    UserHeadByUrl(
                        Modifier
                            .size(28.dp)
                            .clickable { state.familyAvatar?.let { onClickAvatar?.invoke(it) } },
                        avatarProperties,
                        state.familyAvatar.orEmpty()
                    )
                    Spacer(Modifier.width(15.dp))
                    // ActionIconRow returns a composable lambda, which is invoked here at once
                    // with ().
                    ActionIconRow(onShare, state, onEdit, settingDialogState, topBarContentColorState)()
                }

                // Copied to a local because state.familyJoinState is a delegated var that the
                // compiler cannot smart cast; the local is non-null inside the trailing lambda.
                val joinState = state.familyJoinState
                InfoItem(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp, vertical = 10.dp),
                    title = {
                        Text(
                            text = state.notify,
                            modifier = Modifier.clickable { onClickNotice?.invoke() },
                            style = primaryTextStyle
                        )
                    },
                    value = {
                        Text(
                            text = state.bulletinContent,
                            modifier = Modifier.clickable { onClickBulletin?.invoke(state.bulletinContent) },
                            style = secondaryTextStyle
                        )
                    },
                    trailing = if (joinState != null) {
                        {
                            // The button is clickable only in NoJoin, and the check here again
                            // opens the join confirmation only for that state.
                            FamilyOptButton(
                                modifier = Modifier.size(width = 90.dp, height = 32.dp),
                                status = joinState,
                                onClick = {
                                    if (it == FamilyPanel.JoinState.NoJoin) {
                                        isShowConfirmJoinFamilyDialog = true
                                    }
                                }
                            )
                        }
                    } else {
                        null
                    }
                )

                // The whole row opens the member screen; it holds the patriarch header, when one
                // is present, followed by the deputies.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .clickable { onClickMembers?.invoke() },
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    state.patriarch?.let { FamilyPatriarchHeader(state = it) }
                    if (state.stayFamilyMemList.isNotEmpty()) {
                        DeputyPatriarchList(list = state.stayFamilyMemList)
                    }
                }

                // Spacing of -8dp overlaps neighbouring avatars; each avatar has its own
                // clickable, so a tap on an avatar goes to onClickMember and a tap elsewhere on
                // the row goes to onClickMemberList.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 15.dp, vertical = 10.dp)
                        .clickable { onClickMemberList?.invoke() },
                    horizontalArrangement = Arrangement.spacedBy((-8).dp)
                ) {
                    state.memberList.forEach { member ->
                        UserHeadByUrl(
                            Modifier
                                .size(28.dp)
                                .clickable { onClickMember?.invoke(member) },
                            avatarProperties,
                            member.head
                        )
                    }
                }

                // The row's clickable wraps the scroll, and each room name has its own clickable,
                // so a tap on a name calls onClickRoom instead of onClickRooms.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 15.dp)
                        .clickable { onClickRooms?.invoke() }
                        .horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    state.famRooms.forEach { room ->
                        Text(
                            text = room.name,
                            modifier = Modifier.clickable { onClickRoom?.invoke(room) },
                            style = secondaryTextStyle
                        )
                    }
                }

                // Banners of the family home position, side by side; each opens its own link.
                if (state.banners.isNotEmpty()) {
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 15.dp, vertical = 10.dp)
                            .horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        state.banners.forEach { banner ->
                            GlideImage(
                                model = banner.image,
                                contentDescription = null,
                                modifier = Modifier
                                    .size(width = 300.dp, height = 80.dp)
                                    .clip(RoundedCornerShape(8.dp))
                                    .clickable { onClickBanner?.invoke(banner) },
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                }

                // One text per entry of tabTitles; a tap writes the index into state, and the
                // selected tab uses the primary style.
                Row(
                    modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(20.dp)
                ) {
                    tabTitles.forEachIndexed { index, title ->
                        Text(
                            text = stringRes(title),
                            modifier = Modifier.clickable { state.currentTabIndex = index },
                            style = if (state.currentTabIndex == index) primaryTextStyle else secondaryTextStyle
                        )
                    }
                }

                // Both branches take weight(1f), so whichever one is shown fills the height left
                // below the header rows.
                if (state.currentTabIndex == 0) {
                    MomentContent(
                        modifier = Modifier.weight(1f),
                        state = state.momentState,
                        onRefresh = { onRefreshMoment?.invoke() },
                        onLoadMore = { onLoadMoreMoment?.invoke() },
                        onClickMoment = { onClickMoment?.invoke(it) },
                        onClickScore = { onClickScore?.invoke(it) },
                        onScoreMoment = { id, score, content, isAnonymity ->
                            onScoreMoment?.invoke(id, score, content, isAnonymity)
                        }
                    )
                } else {
                    WeeklyListRanking(
                        modifier = Modifier.weight(1f),
                        state = state.rankingState,
                        onClick = onClickMemberRanking
                    )
                }
            }
        }
    }

    /**
     * IntrinsicSize.Min makes the column only as wide as its narrowest intrinsic content needs,
     * and the unbounded wrapContentWidth lets the label overflow that width while staying
     * centered.
     */
    @Composable
    private fun DeputyPatriarchList(modifier: Modifier = Modifier, list: List<FamilyPanel.MemberUiState>) {
        Column(
            modifier = modifier.width(IntrinsicSize.Min),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Avatars overlap each other
            Row(horizontalArrangement = Arrangement.spacedBy((-12).dp)) {
                list.forEach { member ->
                    UserHeadByUrl(Modifier.size(28.dp), avatarProperties, member.head)
                }
            }
            Spacer(Modifier.height(1.dp))
            Text(
                text = stringRes(R.string.family_deputy_patriarch),
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentWidth(unbounded = true),
                style = TextStyle(color = Color.White, fontSize = 9.sp, textAlign = TextAlign.Center)
            )
        }
    }

    /**
     * Shows the join status as a 90 by 32dp button; only NoJoin is tappable, and it hands its
     * status to onClick.
     */
    @Composable
    private fun FamilyOptButton(
        modifier: Modifier = Modifier,
        status: FamilyPanel.JoinState,
        onClick: (FamilyPanel.JoinState) -> Unit
    ) {
        // As an expression without else, this when must be exhaustive, so the three branches cover
        // every JoinState value; the same holds for the content when below.
        val backgroundColor = when (status) {
            FamilyPanel.JoinState.Applying, FamilyPanel.JoinState.AlreadyJoin -> Color(0xFFF2F2F2)
            FamilyPanel.JoinState.NoJoin -> AppTheme.colors.primary
        }
        // enabled limits taps to NoJoin, so the Applying and AlreadyJoin states show no ripple and
        // never call onClick.
        Box(
            modifier = modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(4.dp))
                .background(backgroundColor)
                .clickable(
                    interactionSource = null,
                    indication = ripple(),
                    enabled = status == FamilyPanel.JoinState.NoJoin,
                    onClick = { onClick(status) }
                ),
            contentAlignment = Alignment.Center
        ) {
            when (status) {
                FamilyPanel.JoinState.NoJoin -> {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(R.drawable.jz_icon_joiojz_def),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp)
                        )
                        Spacer(Modifier.width(2.dp))
                        Text(
                            text = stringRes(R.string.family_apply_join),
                            style = TextStyle(color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium)
                        )
                    }
                }

                FamilyPanel.JoinState.Applying -> {
                    Text(
                        text = stringRes(R.string.family_applying),
                        style = TextStyle(
                            color = AppTheme.colors.primary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal
                        )
                    )
                }

                FamilyPanel.JoinState.AlreadyJoin -> {
                    Text(
                        text = stringRes(R.string.family_joined),
                        style = TextStyle(
                            color = AppTheme.colors.primary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal
                        )
                    )
                }
            }
        }
    }

    /**
     * Shows the score dialog and the paged moment list, and asks for the next page through
     * onLoadMore when the last loaded item scrolls into view.
     */
    @Composable
    private fun MomentContent(
        modifier: Modifier = Modifier,
        state: MomentListState,
        onRefresh: () -> Unit,
        onLoadMore: () -> Unit,
        onClickMoment: (MomentItem) -> Unit,
        onClickScore: (MomentItem) -> Unit,
        onScoreMoment: (String, Int, String, Boolean) -> Unit
    ) {
        val myLastScore = state.scoreReply
        if (state.isShowScoreDialog && myLastScore != null) {
            // The three fields are seeded from the last score only when the dialog enters
            // composition; edits stay local until onConfirm, and closing the dialog drops them, so
            // reopening it starts again from scoreReply.
            var inputScoreContent by remember { mutableStateOf(myLastScore.content) }
            var score by remember { mutableIntStateOf(myLastScore.score) }
            var isAnonymity by remember { mutableStateOf(myLastScore.isAnonymity) }
            scoreDialog(
                input = inputScoreContent,
                score = score,
                anonymous = isAnonymity,
                onInputChange = { inputScoreContent = it },
                onScoreChange = { score = it },
                onAnonymityChange = { isAnonymity = it },
                onDismissRequest = { state.isShowScoreDialog = false },
                onConfirm = { onScoreMoment(myLastScore.id, score, inputScoreContent, isAnonymity) }
            )
        }

        // The first matching case wins; for example, isLoadedOnce() true with an empty list gives
        // LoadingState even if isError is also true.
        val pageStatus = when {
            state.isLoadedOnce() && state.momentList.isEmpty() -> ScreenState.LoadingState
            state.isError -> ScreenState.ErrorState
            state.isEmpty -> ScreenState.EmptyState
            else -> ScreenState.ContentState
        }
        // Read inside the collector rather than inside the snapshotFlow block, so a change in
        // count alone emits nothing; a check runs only when the last visible index changes.
        val momentCount by remember { derivedStateOf { state.momentList.size } }
        val listState = rememberLazyListState()
        LoadingStateContainer(modifier.fillMaxSize(), pageStatus, onRetry = { onRefresh() }) {
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                items(state.momentList) { moment ->
                    TopicItem(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 15.dp, vertical = 5.dp),
                        moment,
                        { onClickMoment(moment) },
                        { onClickScore(moment) }
                    )
                }
            }
            // Load the next page once the last item becomes visible
            LaunchedEffect(listState) {
                // Example: with 20 moments, the last visible index reaching 19 passes 19 >= 19 and
                // calls onLoadMore once. After a page is appended, the next call needs a scroll
                // that moves the index again.
                snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
                    .collect { lastIndex ->
                        if (lastIndex != null && momentCount > 0 && lastIndex >= momentCount - 1) {
                            onLoadMore()
                        }
                    }
            }
        }
    }

    /**
     * Four fixed rank cards in one row, then, when any lists exist, the member week ranking as a
     * horizontally scrolling row of columns, each column about a third of the available width.
     */
    @Composable
    private fun WeeklyListRanking(
        modifier: Modifier = Modifier,
        state: RankingState,
        onClick: ((FamilyMemberRanking.RankingType) -> Unit)? = null
    ) {
        // Used both as the top padding and as the side padding of the cards, the title and each
        // ranking column.
        val horizontalPadding = 15
        Column(
            modifier = modifier
                .padding(top = horizontalPadding.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            Row(
                modifier = Modifier.padding(horizontal = horizontalPadding.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // weight(1f, false) shares the row's width among the four cards, and
                // aspectRatio(1.6f) sets height to width divided by 1.6; a card 80dp wide is 50dp
                // tall.
                val cardModifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, false)
                    .aspectRatio(1.6f)

                // A missing rank is shown as "99+"
                Box(modifier = cardModifier, contentAlignment = Alignment.Center) {
                    Image(
                        painter = painterResource(R.drawable.jz_bg_ml_def),
                        contentDescription = null,
                        modifier = Modifier.matchParentSize()
                    )
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        val color = weekRankingColors.getValue(FamilyPanel.RankingType.Charm)
                        Text(
                            text = state.charmRankNum?.toString() ?: "99+",
                            style = TextStyle(color = color, fontSize = 18.sp, fontWeight = FontWeight.Medium)
                        )
                        Text(
                            text = stringRes(R.string.week_charm_ranking),
                            style = TextStyle(color = color, fontSize = 11.sp)
                        )
                    }
                }

                // This card's background uses FillBounds, which stretches the image to the card;
                // the other three cards keep the Image's default scaling.
                Box(modifier = cardModifier, contentAlignment = Alignment.Center) {
                    Image(
                        painter = painterResource(R.drawable.jz_bg_sh_def),
                        contentDescription = null,
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.FillBounds
                    )
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        val color = weekRankingColors.getValue(FamilyPanel.RankingType.Guard)
                        Text(
                            text = state.guardRankNum?.toString() ?: "99+",
                            style = TextStyle(color = color, fontSize = 18.sp, fontWeight = FontWeight.Medium)
                        )
                        Text(
                            text = stringRes(R.string.week_guard_ranking),
                            style = TextStyle(color = color, fontSize = 11.sp)
                        )
                    }
                }

                Box(modifier = cardModifier, contentAlignment = Alignment.Center) {
                    Image(
                        painter = painterResource(R.drawable.jz_bg_hli_def),
                        contentDescription = null,
                        modifier = Modifier.matchParentSize()
                    )
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        val color = weekRankingColors.getValue(FamilyPanel.RankingType.Vitality)
                        Text(
                            text = state.vitalityRankNum?.toString() ?: "99+",
                            style = TextStyle(color = color, fontSize = 18.sp, fontWeight = FontWeight.Medium)
                        )
                        Text(
                            text = stringRes(R.string.week_vitality_ranking),
                            style = TextStyle(color = color, fontSize = 11.sp)
                        )
                    }
                }

                Box(modifier = cardModifier, contentAlignment = Alignment.Center) {
                    Image(
                        painter = painterResource(R.drawable.jz_bg_zm_def),
                        contentDescription = null,
                        modifier = Modifier.matchParentSize()
                    )
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        val color = weekRankingColors.getValue(FamilyPanel.RankingType.Recruitment)
                        Text(
                            text = state.recruitmentRankNum?.toString() ?: "99+",
                            style = TextStyle(color = color, fontSize = 18.sp, fontWeight = FontWeight.Medium)
                        )
                        // This label alone is centered, so a title that wraps onto two lines keeps
                        // both lines centered.
                        Text(
                            text = stringRes(R.string.week_recruitment_ranking),
                            style = TextStyle(color = color, fontSize = 11.sp, textAlign = TextAlign.Center)
                        )
                    }
                }
            }

            // derivedStateOf recomposes this part only when the list switches between empty and
            // non-empty, not on every change to its contents.
            val hasRankList by remember { derivedStateOf { state.rankList.isNotEmpty() } }
            if (hasRankList) {
                Spacer(Modifier.height(20.dp))
                Text(
                    text = stringRes(R.string.member_week_ranking),
                    modifier = Modifier.padding(horizontal = horizontalPadding.dp),
                    style = TextStyle(
                        color = AppTheme.colors.primary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
                Spacer(Modifier.height(8.dp))
                BoxWithConstraints {
                    // Example: with 360dp available, each column is 120dp wide, so three columns
                    // fit on screen and any further columns are reached by scrolling.
                    val itemWidth = maxWidth / 3
                    Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
                        state.rankList.forEach { ranking ->
                            val color = memberRankingColors[ranking.type] ?: Color.White
                            // The clickable is applied before the padding, so the whole column
                            // width, padding included, responds to taps.
                            Column(
                                modifier = Modifier
                                    .width(itemWidth)
                                    .clickable { onClick?.invoke(ranking.type) }
                                    .padding(horizontal = horizontalPadding.dp),
                                verticalArrangement = Arrangement.spacedBy(6.dp)
                            ) {
                                ranking.list.forEach { user ->
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        UserHeadByUrl(Modifier.size(24.dp), avatarProperties, user.imgUrl)
                                        // weight(1f) with maxLines = 1 keeps a long name on a
                                        // single line and leaves room for the value text at the
                                        // end.
                                        Text(
                                            text = user.name,
                                            modifier = Modifier
                                                .weight(1f)
                                                .padding(horizontal = 4.dp),
                                            maxLines = 1,
                                            style = TextStyle(color = AppTheme.colors.primary, fontSize = 12.sp)
                                        )
                                        Text(
                                            text = user.value.toString(),
                                            style = TextStyle(color = color, fontSize = 12.sp)
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The column is 28dp wide and holds a square avatar of that size;
     * requiredWidth(IntrinsicSize.Max) lets the label keep its full width beyond 28dp, centered on
     * the column.
     */
    @Composable
    private fun FamilyPatriarchHeader(modifier: Modifier = Modifier, state: FamilyPanel.MemberUiState) {
        Column(
            modifier = modifier.width(28.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            UserHeadByUrl(
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
                avatarProperties,
                state.head
            )
            Spacer(Modifier.height(1.dp))
            Text(
                text = stringRes(R.string.family_patriarch),
                modifier = Modifier.requiredWidth(IntrinsicSize.Max),
                style = TextStyle(color = Color.White, fontSize = 9.sp)
            )
        }
    }

    /**
     * Lays out a title above a value on the left, with an optional trailing slot on the right;
     * IntrinsicSize.Min gives the layout a fixed height for the trailing constraints to use.
     */
    @Composable
    private fun InfoItem(
        modifier: Modifier = Modifier,
        title: @Composable () -> Unit,
        value: @Composable () -> Unit,
        trailing: (@Composable () -> Unit)? = null
    ) {
        ConstraintLayout(modifier = modifier.height(IntrinsicSize.Min)) {
            // All three refs are created even when trailing is null; in that case the third ref is
            // left unconstrained.
            val (titleRef, valueRef, trailingRef) = createRefs()
            Box(
                modifier = Modifier.constrainAs(titleRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
            ) {
                title()
            }
            Box(
                modifier = Modifier.constrainAs(valueRef) {
                    start.linkTo(parent.start)
                    // The value is linked below the title, so the left column's height is the sum
                    // of both texts.
                    top.linkTo(titleRef.bottom)
                }
            ) {
                value()
            }
            if (trailing != null) {
                Box(
                    modifier = Modifier.constrainAs(trailingRef) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        // Linked to both the top and the bottom of the parent, the trailing slot
                        // is centered vertically across the full height of the title and value.
                        bottom.linkTo(parent.bottom)
                    }
                ) {
                    trailing()
                }
            }
        }
    }
}
