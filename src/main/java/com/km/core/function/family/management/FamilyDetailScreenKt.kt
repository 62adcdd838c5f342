/*
 * Renders a three-page family management screen, where a scrollable tab row and a horizontal pager
 * switch between family info, member management and pending join applications. Callers own and
 * mutate the state holders: FamilyDetailState, plus the SearchState and ApplyingUsersState it
 * creates. The screen only reads that state and reports actions such as search, paging, kicking,
 * role changes and applicant decisions through optional callbacks. Each page keeps its own dialog
 * flags in remembered local state. Member actions are two-step: an options dialog picks the
 * action, then a confirm dialog invokes the matching callback.
 */
package com.km.core.function.family.management

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.bumptech.glide.integration.compose.placeholder
import com.km.core.R
import app.model.ConfirmDialog
import app.design.Theme
import app.exitdialog.FamilyPanel
import app.exitdialog.MemberAction
import app.exitdialog.deputyOptions
import app.exitdialog.defaultOptions
import app.exitdialog.showOptionsDialog
import app.search2.InputDialog
import app.dialog3.LoadingDialog
import app.loadstate.LoadStateHolder
import app.lorsatra.ScrollableTabRow
import app.lorsatra.rememberScrollableTabState
import app.lorsatra.PagerTabSource
import app.lorsatra.rememberCurrentTab
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState
import app.userhead.UserHeadByUrl
import app.navigation.limitLength
import app.navigation.stringRes
import app.media.ui.ListEndEffect
import app.media.ui.LocalCount
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import app.media.ui.SearchField
import app.media.ui.TopBar

/**
 * Groups the screen's composables with their state holders. FamilyDetailScreen and the state and
 * data classes are public, while the per-page composables and styles are private.
 */
object FamilyManagementScreen {

    /**
     * Tab titles in pager order: index 0 is the info page, 1 the member list and 2 the applicants.
     * The index is used directly as tabIndex and pager page, so a new entry also needs the page
     * count of 3 in rememberPagerState and a branch in the pager's when.
     */
    private val managementMenuItems = listOf(
        R.string.family_management_info_edit,
        R.string.family_management_member_manage,
        R.string.family_management_applying_member
    )

    // Plain 14sp label used by the info page rows.
    private val labelStyle: TextStyle
        @Composable get() = TextStyle(
            color = Theme.colors.text,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
        )

    /**
     * Regular 15sp text-colored title, used for unselected tabs, member names in confirm dialogs
     * and applicant nicknames.
     */
    private val titleStyle: TextStyle
        @Composable get() = TextStyle(
            color = Theme.colors.text,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
        )

    /**
     * Accent-colored twin of titleStyle. It marks the selected tab, the target role in the
     * role-change dialog and the applicant name when the pending decision is an approval.
     */
    private val accentTitleStyle: TextStyle
        @Composable get() = TextStyle(
            color = Theme.colors.accent,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
        )

    /**
     * Every callback defaults to null, so a caller wires only the actions it handles, and any
     * unwired action silently does nothing. State is read directly, and its snapshot-backed
     * properties recompose the screen when the caller changes them.
     */
    @Composable
    fun FamilyDetailScreen(
        modifier: Modifier = Modifier,
        state: FamilyDetailState,
        onBack: (() -> Unit)? = null,
        onClickCover: (() -> Unit)? = null,
        onApplyingConfirm: ((ApplyingUser, Boolean) -> Unit)? = null,
        onRefreshMembers: (() -> Unit)? = null,
        onMemberEndReach: (() -> Unit)? = null,
        onSearch: ((String) -> Unit)? = null,
        onApplyingRetry: (() -> Unit)? = null,
        onApplyingEndReach: (() -> Unit)? = null,
        onKick: ((FamilyUserInManagement) -> Unit)? = null,
        onUnsetDeputy: ((FamilyUserInManagement) -> Unit)? = null,
        onSetDeputy: ((FamilyUserInManagement) -> Unit)? = null,
        onDescChanged: ((String) -> Unit)? = null,
        onClickUser: ((Int) -> Unit)? = null,
    ) {
        // Overlay shown while state.loading is true. Its dismiss request is a no-op, so the user
        // cannot close it, and the caller must set loading back to false.
        if (state.loading) {
            LoadingDialog(
                onDismissRequest = {},
                text = stringRes(R.string.wait_a_moment),
            )
        }

        Column(
            modifier = modifier
                .fillMaxSize()
                .background(Color.Transparent)
        ) {
            // Back navigation is forwarded to onBack; with no callback the button does nothing.
            TopBar.WithNavigation(
                content = { Text(text = stringRes(R.string.family_management)) },
                onClickBack = { onBack?.invoke() },
            )

            // Local source of truth for the highlighted tab. The indicator and tab text styles
            // read it, and the two effects below carry its changes to the pager and tab row.
            var tabIndex by remember { mutableIntStateOf(0) }
            // The page count is fixed at 3 to match managementMenuItems, and the starting page is
            // the initial tabIndex (0).
            val pagerState = rememberPagerState(initialPage = tabIndex) { 3 }
            val tabState = rememberScrollableTabState(tabIndex)
            // Keeps the selected tab and the pager page in step.
            val tabConnection = remember { PagerTabSource(pagerState) }
            // Observable current page as reported through tabConnection, read by the first effect
            // below.
            val currentPage = rememberCurrentTab(tabConnection)
            // Runs once for the composable's lifetime. drop(1) skips the starting value, so only
            // later page changes, such as a swipe, write back into tabIndex.
            LaunchedEffect(Unit) {
                snapshotFlow { currentPage.intValue }.drop(1).collect { tabIndex = it }
            }
            // On each tabIndex change, the pager animation and the tab row scroll run as two
            // concurrent child coroutines. snapshotFlow emits only distinct values, so when a
            // swipe sets tabIndex to the page already shown, the loop stops instead of bouncing.
            // Example: tapping tab 2 sets tabIndex=2, the pager animates to 2, currentPage then
            // reports 2 and assigns 2 again, and no new emission follows.
            LaunchedEffect(Unit) {
                snapshotFlow { tabIndex }.drop(1).collect {
                    launch { pagerState.animateScrollToPage(it) }
                    launch { tabState.scrollToTab(it) }
                }
            }

            // The indicator is a 3dp accent bar under the tab at tabIndex, placed with that tab's
            // left offset and width. tabPositions is indexed directly, so it needs one position
            // per title.
            ScrollableTabRow.ScrollableTabRow(
                state = tabState,
                indicator = { tabPositions ->
                    val position = tabPositions[tabIndex]
                    Box(
                        modifier = Modifier
                            .offset(x = position.left)
                            .width(position.width)
                            .height(3.dp)
                            .background(Theme.colors.accent),
                    )
                },
                edgePadding = 23.dp,
                padding = PaddingValues(horizontal = 15.dp),
                tabs = {
                    managementMenuItems.forEachIndexed { index, titleRes ->
                        Text(
                            text = stringRes(titleRes),
                            modifier = Modifier
                                .clickable(interactionSource = null, indication = null) {
                                    // Setting the local index starts the scroll effect. The index
                                    // is mirrored into state.tabIndex so the caller can read which
                                    // tab was tapped, and then tabConnection is notified.
                                    tabIndex = index
                                    state.tabIndex = index
                                    tabConnection.onSelected()
                                }
                                .padding(vertical = 10.dp),
                            style = if (tabIndex == index) accentTitleStyle else titleStyle,
                        )
                    }
                },
            )

            // weight(1f, fill = false) inside the Column lets the pager take the height left below
            // the top bar and tab row.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f, fill = false),
            ) { page ->
                when (page) {
                    // Page 0 is the editable family info. It reads cover, name and desc straight
                    // from the shared state.
                    0 -> FamilyInfoCard(
                        state = state,
                        onClickCover = onClickCover,
                        onDescChanged = onDescChanged,
                    )

                    // Page 1 is the member list. The onClickUser(Int) callback receives the
                    // member's user.position here, while the applicants page passes the
                    // applicant's uid through the same callback.
                    1 -> SearchBar(
                        state = state.searchState,
                        onSearch = onSearch,
                        onRefresh = onRefreshMembers,
                        onEndReach = onMemberEndReach,
                        onKick = onKick,
                        onUnsetDeputy = onUnsetDeputy,
                        onSetDeputy = onSetDeputy,
                        onClickUser = { onClickUser?.invoke(it.user.position) },
                    )

                    else -> ApplyingUsersDialog(
                        state = state.applyingState,
                        onRetry = onApplyingRetry,
                        onEndReach = onApplyingEndReach,
                        onConfirm = onApplyingConfirm,
                        onClickUser = { onClickUser?.invoke(it.uid) },
                    )
                }
            }
        }
    }

    /**
     * Opts into Glide's experimental Compose API for GlideImage. The card stacks a tappable cover
     * row, a read-only name row and a tappable description block.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    private fun FamilyInfoCard(
        modifier: Modifier = Modifier,
        state: FamilyDetailState,
        onClickCover: (() -> Unit)? = null,
        onDescChanged: ((String) -> Unit)? = null,
    ) {
        // Vertical scrolling keeps every row reachable when the page is shorter than its content.
        Column(
            modifier = modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            // The whole row is the tap target for onClickCover. Because clickable comes before
            // padding and height, the touch area includes the padding: 24dp top + 80dp content +
            // 24dp bottom gives a 128dp tall target.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(interactionSource = null, indication = ripple()) { onClickCover?.invoke() }
                    .padding(start = 24.dp, top = 24.dp, end = 22.dp, bottom = 24.dp)
                    .height(80.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f, fill = false) lets the label take the remaining width, which pins the
                // cover image to the row's right edge.
                Text(
                    text = stringRes(R.string.family_cover),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, fill = false),
                    style = labelStyle,
                )
                // Loads state.cover through Glide. fillMaxHeight inside the 80dp row plus
                // aspectRatio(1f) yields an 80x80dp square with 8dp rounded corners. The same grey
                // painter shows while loading and after a failure, so an empty or bad URL leaves a
                // grey square.
                GlideImage(
                    model = state.cover,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxHeight()
                        .aspectRatio(1f)
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop,
                    loading = placeholder(ColorPainter(Color(0xFFD8D8D8))),
                    failure = placeholder(ColorPainter(Color(0xFFD8D8D8))),
                    transition = CrossFade,
                )
            }

            val familyNameInput = remember(state.name) {
                mutableStateOf(
                    TextFieldValue(state.name, TextRange((state.name.length - 1).coerceAtLeast(0)))
                )
            }

            // Read-only row that displays state.name and has no click handler, unlike the cover
            // and description rows.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(53.dp)
                    .padding(start = 25.dp, end = 20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringRes(R.string.family_name_short),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, fill = false),
                    style = labelStyle,
                )
                Text(text = state.name, style = labelStyle)
            }

            // Local flag controlling the description edit dialog. It is not kept in
            // FamilyDetailState, so the caller cannot see or drive it.
            var isShowEditDescDialog by remember { mutableStateOf(false) }
            // The draft is keyed on state.desc: when the caller stores a new description, the
            // draft resets to it with the cursor placed after the last character. A cancelled edit
            // only hides the dialog, so the unsaved draft reappears the next time the dialog
            // opens.
            var familyDescInput by remember(state.desc) {
                mutableStateOf(
                    TextFieldValue(state.desc, TextRange(state.desc.length))
                )
            }

            // Each edit passes its text through limitLength with 40 before it is stored. copy
            // keeps the incoming selection, so typing continues where the cursor is. Dismissing
            // only hides the dialog, and the final lambda hides it and then forwards the text.
            InputDialog.Show(
                isShowEditDescDialog,
                familyDescInput,
                { familyDescInput = it.copy(text = limitLength(it.text, 40)) },
                { Text(text = stringRes(R.string.family_desc_short)) },
                {},
                { isShowEditDescDialog = false },
                { text ->
                    isShowEditDescDialog = false
                    // Only the callback receives the new text; state.desc is not touched here. The
                    // displayed description and the draft key change only after the caller writes
                    // state.desc.
                    onDescChanged?.invoke(text)
                },
            )

            // The whole description block is the tap target that opens the edit dialog, with a
            // bounded ripple.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(interactionSource = null, indication = ripple()) { isShowEditDescDialog = true }
                    .padding(start = 25.dp, top = 18.dp, end = 20.dp, bottom = 18.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringRes(R.string.family_desc_short),
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, fill = false),
                        style = labelStyle,
                    )
                    // Arrow icon fixed at 17dp. ContentScale.Inside never enlarges the drawable
                    // beyond its intrinsic size.
                    Image(
                        painter = painterResource(R.drawable.comm_icon_arrow),
                        contentDescription = null,
                        modifier = Modifier.size(17.dp),
                        contentScale = ContentScale.Inside,
                    )
                }
                // Shows the current description at 40% text alpha and 12sp. An empty desc renders
                // as an empty line, so the block shrinks to the label row plus padding.
                Text(
                    text = state.desc,
                    modifier = Modifier.padding(end = 23.dp),
                    style = TextStyle(
                        color = Theme.colors.text.copy(alpha = 0.4f),
                        fontSize = 12.sp,
                    ),
                )
            }
        }
    }

    /**
     * Member management page: a search row over a paged member list. The page owns the member
     * options dialog, the kick confirmation and the role-change confirmation, all driven by local
     * flags plus the last member whose "more" icon was tapped.
     */
    @Composable
    private fun SearchBar(
        modifier: Modifier = Modifier,
        state: SearchState,
        onSearch: ((String) -> Unit)? = null,
        onRefresh: (() -> Unit)? = null,
        onEndReach: (() -> Unit)? = null,
        onKick: ((FamilyUserInManagement) -> Unit)? = null,
        onUnsetDeputy: ((FamilyUserInManagement) -> Unit)? = null,
        onSetDeputy: ((FamilyUserInManagement) -> Unit)? = null,
        onClickUser: ((FamilyUserInManagement) -> Unit)? = null,
    ) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(top = 20.dp)
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 14.dp)
                    .padding(bottom = 5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The field is bound to state.keyword and writes back into it on every change. The
                // keyword lives in the holder, so it survives recomposition and swiping between
                // pages.
                SearchField(
                    modifier = Modifier.weight(1f, fill = false),
                    hint = stringRes(R.string.please_input_family_nick_name),
                    value = state.keyword,
                    keyboardActions = KeyboardActions(onSearch = {
                        if (state.keyword.isNotEmpty()) {
                            // The IME search action, the Search text and onRetry all share one
                            // rule: a non-empty keyword goes to onSearch and an empty one to
                            // onRefresh. The keyword is not trimmed, so a single space counts as
                            // non-empty and is searched as-is.
                            onSearch?.invoke(state.keyword)
                        } else {
                            onRefresh?.invoke()
                        }
                    }),
                    onValueChange = { state.keyword = it },
                )
                Spacer(modifier = Modifier.width(20.dp))
                // Tap target with no ripple that repeats the IME action's rule. Changing the
                // search rule means editing this handler, the IME action and onRetry together.
                Text(
                    text = stringRes(R.string.search),
                    modifier = Modifier.clickable(interactionSource = null, indication = null) {
                        if (state.keyword.isNotEmpty()) {
                            onSearch?.invoke(state.keyword)
                        } else {
                            onRefresh?.invoke()
                        }
                    },
                    style = TextStyle(
                        color = Theme.colors.accent,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                    ),
                )
            }

            val pageState by remember {
                derivedStateOf {
                    when {
                        state.isLoadedOnce() && state.results.isEmpty() -> ScreenState.LoadingState
                        state.isLoadingFirst() -> ScreenState.ErrorState
                        else -> ScreenState.ContentState
                    }
                }
            }
            var isShowUserManagementSettingDialog by remember { mutableStateOf(false) }
            // Set when a row's "more" icon is tapped and never cleared in this composable, so
            // every following dialog acts on the last member selected.
            var selectedUserInManagement by remember { mutableStateOf<FamilyUserInManagement?>(null) }
            var isShowKickUserDialog by remember { mutableStateOf(false) }
            var isShowChangeUserRoleTypeDialog by remember { mutableStateOf(false) }
            // Selects the confirm callback of the role dialog: true routes to onSetDeputy, and
            // false routes to onUnsetDeputy.
            var isTrySetUserPatriarch by remember { mutableStateOf(false) }

            // Deputies can be demoted, regular members promoted.
            val memberActions = remember {
                // derivedStateOf recomputes the option list only when selectedUserInManagement
                // changes. With no selection the list is empty.
                derivedStateOf {
                    selectedUserInManagement?.let {
                        if (it.user.role == FamilyPanel.Role.DeputyPatriarch) {
                            deputyOptions
                        } else {
                            defaultOptions
                        }
                    } ?: emptyList()
                }
            }.value

            // Choosing an action first hides the options dialog, then raises the matching confirm
            // dialog flag. Actions other than KICK, SET_DEPUTY and UNSET_DEPUTY close the dialog
            // and do nothing else.
            showOptionsDialog(
                isShowUserManagementSettingDialog,
                memberActions,
                { action ->
                    isShowUserManagementSettingDialog = false
                    when (action) {
                        MemberAction.KICK -> isShowKickUserDialog = true
                        // Promotion path: the role dialog opens with the deputy title and will
                        // call onSetDeputy on confirm.
                        MemberAction.SET_DEPUTY -> {
                            isShowChangeUserRoleTypeDialog = true
                            isTrySetUserPatriarch = true
                        }

                        // Demotion path: the role dialog opens with the member title and will call
                        // onUnsetDeputy on confirm.
                        MemberAction.UNSET_DEPUTY -> {
                            isShowChangeUserRoleTypeDialog = true
                            isTrySetUserPatriarch = false
                        }

                        else -> {}
                    }
                },
                { isShowUserManagementSettingDialog = false },
            )

            // The confirm dialogs render only while a member is selected, and both use that
            // member's name as their title.
            selectedUserInManagement?.let { user ->
                if (isShowKickUserDialog) {
                    // Confirming closes the dialog before calling onKick. Removing the member from
                    // state.results is left to the caller.
                    ConfirmDialog.show(
                        onDismissRequest = { isShowKickUserDialog = false },
                        title = { Text(text = user.user.name, style = titleStyle) },
                        dismissAction = { isShowKickUserDialog = false },
                        confirmAction = {
                            isShowKickUserDialog = false
                            onKick?.invoke(user)
                        },
                    )
                }
                if (isShowChangeUserRoleTypeDialog) {
                    // The title pairs the member's name with the target role in accent color.
                    // Example: promoting a regular member shows the deputy patriarch string, and
                    // demoting a deputy shows the member string.
                    ConfirmDialog.show(
                        onDismissRequest = { isShowChangeUserRoleTypeDialog = false },
                        title = {
                            Column {
                                Text(text = user.user.name, style = titleStyle)
                                Text(
                                    text = stringRes(
                                        if (isTrySetUserPatriarch) {
                                            R.string.family_deputy_patriarch
                                        } else {
                                            R.string.family_member2
                                        }
                                    ),
                                    style = accentTitleStyle,
                                )
                            }
                        },
                        dismissAction = { isShowChangeUserRoleTypeDialog = false },
                        confirmAction = {
                            isShowChangeUserRoleTypeDialog = false
                            if (isTrySetUserPatriarch) {
                                // Confirmed promotion; the member's role in state.results changes
                                // only when the caller updates it.
                                onSetDeputy?.invoke(user)
                            } else {
                                // Confirmed demotion, likewise applied only through the caller.
                                onUnsetDeputy?.invoke(user)
                            }
                        },
                    )
                }
            }

            // Wraps the list in the derived pageState. weight(1f, fill = false) gives the list the
            // height left under the search row.
            LoadingStateContainer(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f, fill = false),
                state = pageState,
                // An empty keyword reloads the whole member list.
                onRetry = {
                    if (state.keyword.isEmpty()) {
                        onRefresh?.invoke()
                    } else {
                        onSearch?.invoke(state.keyword)
                    }
                },
            ) {
                // Items are tracked by position only, with no key. Each row gets its index and a
                // size lambda that reads state.results.size when called, so end-of-list detection
                // sees the current list after pages are appended.
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    itemsIndexed(state.results) { index, bean ->
                        MemberItemRow(
                            bean = bean,
                            index = index,
                            listSize = { state.results.size },
                            onEndReach = { onEndReach?.invoke() },
                            onClickMore = {
                                selectedUserInManagement = it
                                isShowUserManagementSettingDialog = true
                            },
                            onClickUser = { onClickUser?.invoke(it) },
                        )
                    }
                }
            }
        }
    }

    /**
     * Applicants page listing pending join requests, each with approve and reject buttons that
     * share one confirmation dialog.
     */
    @Composable
    private fun ApplyingUsersDialog(
        modifier: Modifier = Modifier,
        state: ApplyingUsersState,
        onRetry: (() -> Unit)? = null,
        onEndReach: (() -> Unit)? = null,
        onConfirm: ((ApplyingUser, Boolean) -> Unit)? = null,
        onClickUser: ((ApplyingUser) -> Unit)? = null,
    ) {
        // A non-null selectedUser shows the confirm dialog. isPass records which button opened it:
        // true for the check icon and false for the close icon.
        var selectedUser by remember { mutableStateOf<ApplyingUser?>(null) }
        var isPass by remember { mutableStateOf(false) }

        // Confirming calls onConfirm(user, isPass) and then clears the selection. Dismissing only
        // clears it, with no callback. Example: tapping the check icon on an applicant sets
        // isPass=true, the title turns accent-colored, and confirming calls onConfirm(user, true).
        selectedUser?.let { user ->
            ConfirmDialog.show(
                onDismissRequest = { selectedUser = null },
                title = {
                    Text(
                        text = user.nick,
                        style = if (isPass) accentTitleStyle else titleStyle,
                    )
                },
                dismissAction = { selectedUser = null },
                confirmAction = {
                    onConfirm?.invoke(user, isPass)
                    selectedUser = null
                },
            )
        }

        val pageState by remember {
            derivedStateOf {
                when {
                    state.isLoadedOnce() && state.applyingUsers.isEmpty() -> ScreenState.LoadingState
                    state.isLoadingFirst() -> ScreenState.ErrorState
                    state.isLoadingMore() -> ScreenState.EmptyState
                    else -> ScreenState.ContentState
                }
            }
        }

        // Retry is forwarded unchanged to onRetry, with no keyword rule as on the member page.
        LoadingStateContainer(
            modifier = modifier
                .fillMaxSize()
                .padding(top = 10.dp),
            state = pageState,
            onRetry = { onRetry?.invoke() },
        ) {
            // Items are keyed by position. Each item runs ListEndEffect first, with its index, a
            // lambda reading the current list size and onEndReach. The holder's page counter is
            // available to the caller for tracking which page to load next.
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                itemsIndexed(state.applyingUsers) { index, user ->
                    ListEndEffect(index, { state.applyingUsers.size }, { onEndReach?.invoke() })
                    // The row body opens the applicant through onClickUser. The check and close
                    // IconButtons handle their own taps and only open the confirm dialog.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(68.dp)
                            .clickable { onClickUser?.invoke(user) }
                            .padding(horizontal = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // 48dp avatar loaded from the applicant's head URL.
                        UserHeadByUrl(
                            modifier = Modifier.size(48.dp),
                            url = user.head
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        // weight(1f) takes the free width, which pushes both icon buttons to the
                        // row's end. The date string is shown exactly as provided.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(text = user.nick, style = titleStyle)
                            Text(text = user.date, style = labelStyle)
                        }
                        IconButton(onClick = {
                            isPass = true
                            selectedUser = user
                        }) {
                            Icon(imageVector = Icons.Default.Check, contentDescription = null)
                        }
                        IconButton(onClick = {
                            isPass = false
                            selectedUser = user
                        }) {
                            Icon(imageVector = Icons.Default.Close, contentDescription = null)
                        }
                    }
                }
            }
        }
    }

    /**
     * One 68dp member row: avatar, name and role on the left, and an optional "more" icon above
     * the join date on the right.
     */
    @Composable
    private fun MemberItemRow(
        modifier: Modifier = Modifier,
        bean: FamilyUserInManagement,
        index: Int,
        listSize: () -> Int,
        onEndReach: () -> Unit,
        onClickMore: (FamilyUserInManagement) -> Unit,
        onClickUser: (FamilyUserInManagement) -> Unit,
    ) {
        // Runs before the row so each rendered item can report reaching the end of the list, using
        // its index and the current list size.
        ListEndEffect(index, listSize, onEndReach)
        Row(
            modifier = modifier
                .height(68.dp)
                .fillMaxWidth()
                .clickable(interactionSource = null, indication = ripple()) {
                    // A tap anywhere on the row body opens the member. The "more" icon has its own
                    // clickable, which takes its own taps.
                    onClickUser(bean)
                }
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            UserHeadByUrl(
                modifier = Modifier.size(48.dp),
                url = bean.user.head
            )
            Spacer(modifier = Modifier.width(10.dp))
            Column {
                // Names are capped at 100dp and one line with an ellipsis, so long names cannot
                // push the right-hand column off screen.
                Text(
                    text = bean.user.name,
                    modifier = Modifier.widthIn(max = 100.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = Theme.colors.text,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                    ),
                )
                Spacer(modifier = Modifier.height(4.dp))
                // Used as a value without an else branch, so the when must cover every Role.
                // Adding a role stops compilation here until it gets a label.
                val roleRes = when (bean.user.role) {
                    FamilyPanel.Role.Patriarch -> R.string.family_patriarch_2
                    FamilyPanel.Role.DeputyPatriarch -> R.string.family_deputy_patriarch
                    FamilyPanel.Role.RegularMember -> R.string.family_member2
                }
                Text(
                    text = stringResource(roleRes),
                    style = TextStyle(
                        color = Theme.colors.text,
                        fontSize = 12.sp,
                    ),
                )
            }
            // A flexible spacer with fill = false absorbs the free width and pushes the right
            // column to the row's end.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
            )
            Column(horizontalAlignment = Alignment.End) {
                // The 26dp box is always laid out, even when the icon is hidden, so the join date
                // sits at the same height on every row.
                Box(
                    modifier = Modifier.size(26.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // No "more" menu on the viewer's own entry.
                    if (LocalCount.current != bean.user.position) {
                        // Tapping the icon hands the member to onClickMore, which selects it and
                        // opens the options dialog. The unbounded ripple spreads beyond the 26dp
                        // box.
                        Image(
                            painter = painterResource(R.drawable.jz_icon_gd_def),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable(interactionSource = null, indication = ripple(bounded = false)) {
                                    onClickMore(bean)
                                },
                        )
                    }
                }
                // The join date string is inserted as the format argument of s_join_date, at 30%
                // text alpha and 11sp.
                Text(
                    text = stringResource(R.string.s_join_date, bean.joinDate),
                    style = TextStyle(
                        color = Theme.colors.text.copy(alpha = 0.3f),
                        fontSize = 11.sp,
                    ),
                )
            }
        }
    }

    /**
     * Row data for one applicant. uid is passed to the screen's onClickUser, and date is displayed
     * verbatim.
     */
    data class ApplyingUser(
        val uid: Int,
        val head: String,
        val nick: String,
        val date: String
    )

    /**
     * Load-phase checks such as isLoadedOnce, isLoadingFirst and isLoadingMore come from
     * LoadStateHolder. applyingUsers is snapshot-backed, so assigning a new list recomposes the
     * page. page is a plain var, so changing it does not recompose.
     */
    class ApplyingUsersState : LoadStateHolder() {
        private val applyingUsersState = mutableStateOf(listOf<ApplyingUser>())
        var applyingUsers by applyingUsersState
        var page = 1
    }

    /**
     * Screen-wide state holder. Every visible field delegates to snapshot state, so assignments
     * made by the caller, for example after a load, recompose the screen. The search and applicant
     * holders are created once per instance and live as long as it does.
     */
    class FamilyDetailState(
        private val fid: String
    ) {

        private val loadingState = mutableStateOf(false)
        private val tabIndexState = mutableIntStateOf(0)
        private val coverState = mutableStateOf("")
        private val nameState = mutableStateOf("")
        private val descState = mutableStateOf("")

        /**
         * While true, the non-dismissable loading dialog covers the screen.
         */
        var loading by loadingState
        /**
         * Written when a tab title is tapped, so the caller can read the last tapped tab.
         */
        var tabIndex by tabIndexState
        var cover by coverState
        var name by nameState
        var desc by descState

        /**
         * Shared with the member page, so the keyword and results persist while the user swipes
         * between tabs.
         */
        val searchState = SearchState()
        val applyingState = ApplyingUsersState()
    }

    /**
     * State of the member page. keyword is written by the search field on every edit, results is
     * replaced wholesale so the list recomposes, and page is a non-observable paging counter for
     * the caller.
     */
    class SearchState : LoadStateHolder() {
        private val keywordState = mutableStateOf("")
        private val resultsState = mutableStateOf(listOf<FamilyUserInManagement>())
        var keyword by keywordState
        var results by resultsState
        var page = 1
    }

    /**
     * One member list entry. user provides name, head, role and position, and joinDate is a
     * preformatted string shown through s_join_date.
     */
    data class FamilyUserInManagement(
        val user: FamilyPanel.MemberUiState,
        val joinDate: String,
    )
}
