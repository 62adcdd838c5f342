package com.km.core.function.fans

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import app.dialog3.LoadingDialog
import app.media.ui.TopBar
import app.media.ui.throttledClickable
import app.userhead.UserHeadByUrl
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R
import live.welvilio.FansBadgeContent
import live.welvilio.WelviLioIconState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.text.style.TextAlign
import app.loadstate.LoadStateHolder
import app.ui.state.LoadingStateContainer
import app.ui.state.ScreenState
import com.km.core.function.live.LiveApi
import com.km.core.function.room_common.RoomTypeEnum

/** The fan-group benefit panel: its models and the screens of the member ranking and of the levels. */
object WelviLioBenefitPanel {

    /** One privilege of a fan-group level: its name and its icon's address. */
    data class WelviLioIcon(val iconName: String, val iconUrl: String)

    // ---- member ranking (CyvaLia.getTotalRank) ----

    /** One listed member of the fan group: [count] is the member's intimacy, [rank] the place in the ranking. */
    data class WelviLioBenefitItem(
        val uid: Int,
        val headImg: String,
        val count: Int,
        val iconState: WelviLioIconState,
        val rank: Int,
    )

    /**
     * The viewer's own entry. [lifttime] is the intimacy still missing to pass the last listed
     * member; null when the viewer is listed or the list is empty.
     */
    data class DetailItem(
        val uid: Int,
        val headImg: String,
        val count: Int,
        val iconState: WelviLioIconState,
        val rank: Int,
        val lifttime: Int?,
    )

    /** The member ranking page: [count] members in the group named [text]; [visible] while loading. */
    class WelviLioBenefitState {
        var visible by mutableStateOf(false)
        val items: SnapshotStateList<WelviLioBenefitItem> = mutableStateListOf()
        var count by mutableIntStateOf(0)
        var text by mutableStateOf("")
        var detail by mutableStateOf<DetailItem?>(null)
    }

    /** The member ranking page: the group's name and size, the ranked members and the viewer's own row. */
    @Composable
    fun drawHeader(state: WelviLioBenefitState, listener: () -> Unit) {
        if (state.visible) {
            LoadingDialog(onDismissRequest = {})
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            TopBar.WithNavigation(
                content = { Text(text = state.text, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                onClickBack = listener
            )
            Text(
                text = stringResource(R.string.fans_number_d, state.count),
                modifier = Modifier.padding(horizontal = 15.dp, vertical = 8.dp),
                style = TextStyle(color = Theme.colors.textSecondary, fontSize = 12.sp)
            )
            LazyColumn(modifier = Modifier.weight(1f)) {
                items(state.items) { item ->
                    drawLevelHeader(Modifier, item)
                }
            }
            state.detail?.let { self ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xFFF5F5F5))
                ) {
                    memberRow(
                        modifier = Modifier,
                        rank = self.rank,
                        headImg = self.headImg,
                        iconState = self.iconState,
                        count = self.count
                    )
                    self.lifttime?.let { gap ->
                        Text(
                            text = stringResource(R.string.intimacy_value, gap.toString()),
                            modifier = Modifier.padding(start = 15.dp, end = 15.dp, bottom = 10.dp),
                            style = TextStyle(color = Theme.colors.textSecondary, fontSize = 12.sp)
                        )
                    }
                }
            }
        }
    }

    /** One ranked member: place, avatar, fan badge and intimacy. */
    @Composable
    fun drawLevelHeader(modifier: Modifier, item: WelviLioBenefitItem) {
        memberRow(modifier, item.rank, item.headImg, item.iconState, item.count)
    }

    @Composable
    private fun memberRow(modifier: Modifier, rank: Int, headImg: String, iconState: WelviLioIconState, count: Int) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(64.dp)
                .padding(horizontal = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A rank of 0 or less means not ranked.
            Text(
                text = if (rank > 0) rank.toString() else "-",
                modifier = Modifier.width(30.dp),
                style = TextStyle(color = Theme.colors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            )
            UserHeadByUrl(modifier = Modifier.size(44.dp), url = headImg)
            Box(modifier = Modifier.padding(start = 10.dp).weight(1f)) {
                FansBadgeContent(state = iconState)
            }
            Text(
                text = count.toString(),
                style = TextStyle(color = Theme.colors.textSecondary, fontSize = 12.sp)
            )
        }
    }

    /** This object, for the callers that reach the panel through `instance`. */
    val instance: WelviLioBenefitPanel
        get() = this

    // ---- join / light-up entrance (CyvaLia.getCyvaLiaInfo) ----

    /** The gift that joins the fan group or lights its badge up. */
    data class EnterGiftBean(
        val giftId: Int,
        val name: String,
        val icon: String,
        val priceText: String,
    )

    /** One benefit the entrance shows: a drawable and a string resource. */
    data class WelviLioBenefitUiState(
        @DrawableRes val iconRes: Int,
        @StringRes val textRes: Int,
    )

    /** The entrance: [isLightUp] when it lights the badge up rather than joining the group. */
    class WelviLioEntranceState(val isLightUp: Boolean) {
        val benefits: SnapshotStateList<WelviLioBenefitUiState> = mutableStateListOf()
        var baseInfo by mutableStateOf<WelviLioBaseInfo?>(null)
        var gift by mutableStateOf<EnterGiftBean?>(null)
    }

    /**
     * The join / light-up entrance: the group, its benefits and the gift that joins it. The button
     * hands the state to [onClickButton]; [onClickDesc] opens the rules, [onClickRank] the members.
     */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun benefitScreen(
        state: WelviLioEntranceState,
        onClickButton: (WelviLioEntranceState) -> Unit,
        onClickDesc: () -> Unit,
        onClickRank: () -> Unit,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .padding(bottom = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .padding(horizontal = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = state.baseInfo?.groupName.orEmpty(),
                        style = TextStyle(color = Theme.colors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Text(
                        text = state.baseInfo?.ownerName.orEmpty(),
                        style = TextStyle(color = Theme.colors.textSecondary, fontSize = 12.sp),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                Text(
                    text = stringResource(R.string.kroom_fans_rank),
                    modifier = Modifier.throttledClickable { onClickRank() },
                    style = TextStyle(color = Theme.colors.textSecondary, fontSize = 12.sp)
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.fans_group_benefit),
                    modifier = Modifier.weight(1f),
                    style = TextStyle(color = Theme.colors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                )
                Text(
                    text = stringResource(R.string.check_privilege),
                    modifier = Modifier.throttledClickable { onClickDesc() },
                    style = TextStyle(color = Theme.colors.primary, fontSize = 12.sp)
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 15.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                state.benefits.forEach { benefit ->
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Image(
                            painter = painterResource(benefit.iconRes),
                            contentDescription = null,
                            modifier = Modifier.size(40.dp)
                        )
                        Spacer(Modifier.height(8.5.dp))
                        Text(
                            text = stringResource(benefit.textRes),
                            style = TextStyle(color = Theme.colors.textSecondary, fontSize = 10.sp)
                        )
                    }
                }
            }
            state.gift?.let { gift ->
                Row(
                    modifier = Modifier.padding(bottom = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    GlideImage(
                        model = gift.icon,
                        modifier = Modifier.size(32.dp),
                        contentDescription = null,
                        contentScale = ContentScale.Crop
                    )
                    Text(
                        text = "${gift.name} ${gift.priceText}",
                        modifier = Modifier.padding(start = 6.dp),
                        style = TextStyle(color = Theme.colors.textSecondary, fontSize = 12.sp)
                    )
                }
            }
            // The button waits for the gift: without it there is nothing to send.
            Box(
                modifier = Modifier
                    .padding(horizontal = 30.dp)
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(
                        if (state.gift != null) Theme.colors.primary else Color(0xFFCCCCCC),
                        RoundedCornerShape(50)
                    )
                    .throttledClickable { if (state.gift != null) onClickButton(state) },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(
                        if (state.isLightUp) R.string.light_up_fans_group_button else R.string.join_fans_group
                    ),
                    style = TextStyle(color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
                )
            }
        }
    }

    // ---- fan-group tasks sheet (CyvaLia.getCyvaLiaInfo) ----

    /** The anchor's fan group: the anchor's uid and name, the group's name and its member count. */
    data class WelviLioBaseInfo(
        val ownerUid: Int,
        val ownerName: String,
        val groupName: String,
        val memberCount: Int,
    )

    /** The fan-group task kinds the sheet knows; [code] is the task's type on the server. */
    enum class FansTaskType(val code: Int) {
        FansLightSign(1),
        WatchLive(2),
        ShareRoom(3),
        SendGift(4),
    }

    /** One fan-group task. [extra] is what its action needs: the light-up gift's id for [FansTaskType.FansLightSign]. */
    data class FansTask(
        val name: String,
        val ruleTips: String,
        val gainTips: String,
        val button: String,
        val finished: Boolean,
        val type: FansTaskType,
        val extra: Any?,
    )

    /** What the room does for the tasks sheet: open the viewer's level, carry out a task, show the rules. */
    interface TaskListener {
        fun onLevelClick()
        fun onTaskClick(task: FansTask)
        fun onRuleClick()
    }

    /** The listener of a sheet whose room is gone (recreated by the system): taps do nothing. */
    fun noOpListener(): TaskListener = object : TaskListener {
        override fun onLevelClick() = Unit
        override fun onTaskClick(task: FansTask) = Unit
        override fun onRuleClick() = Unit
    }

    /** The tasks sheet: group, viewer's level, auto light-up and tasks; [interactive] is false while a dialog is over it. */
    class WelviLioPageState {
        private val _baseInfo = mutableStateOf<WelviLioBaseInfo?>(null)
        private val _myInfo = mutableStateOf<WelviLioDetail?>(null)
        private val _autoLight = mutableStateOf(false)
        private val _interactive = mutableStateOf(true)
        private val tasks: SnapshotStateList<FansTask> = mutableStateListOf()

        val baseInfo: WelviLioBaseInfo?
            get() = _baseInfo.value
        val myInfo: WelviLioDetail?
            get() = _myInfo.value
        val autoLight: Boolean
            get() = _autoLight.value
        val interactive: Boolean
            get() = _interactive.value

        fun setBaseInfo(info: WelviLioBaseInfo) {
            _baseInfo.value = info
        }

        fun setMyInfo(info: WelviLioDetail) {
            _myInfo.value = info
        }

        /** Auto light-up as the server reported it, or after the viewer changed it and the server took it. */
        fun setAutoLight(on: Boolean) {
            _autoLight.value = on
        }

        fun setInteractive(interactive: Boolean) {
            _interactive.value = interactive
        }

        fun getTasks(): SnapshotStateList<FansTask> = tasks
    }

    /**
     * The tasks sheet. A task's button hands the task to [listener] and closes the sheet; the member
     * count opens the member ranking ([onToGroupInfo] with the anchor's uid).
     */
    @Composable
    fun BenefitSheet(
        state: WelviLioPageState,
        listener: TaskListener,
        onToGroupInfo: (Int) -> Unit,
        openAutoLightUp: () -> Unit,
        close: () -> Unit,
    ) {
        val enabled = state.interactive
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 560.dp)
                .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .padding(horizontal = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = state.baseInfo?.groupName.orEmpty(),
                        style = TextStyle(color = Theme.colors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                    Text(
                        text = state.baseInfo?.ownerName.orEmpty(),
                        style = TextStyle(color = Theme.colors.textSecondary, fontSize = 12.sp),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                state.baseInfo?.let { info ->
                    Text(
                        text = stringResource(R.string.fans_number_d, info.memberCount),
                        modifier = Modifier.throttledClickable { if (enabled) onToGroupInfo(info.ownerUid) },
                        style = TextStyle(color = Theme.colors.textSecondary, fontSize = 12.sp)
                    )
                }
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                    modifier = Modifier.padding(start = 10.dp).size(20.dp).throttledClickable { close() },
                    tint = Theme.colors.textSecondary
                )
            }
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                state.myInfo?.let { info ->
                    item {
                        Box(modifier = Modifier.throttledClickable { if (enabled) listener.onLevelClick() }) {
                            myLevel(info)
                        }
                    }
                }
                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp)
                            .padding(horizontal = 15.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.light_up_fans_group),
                            modifier = Modifier.weight(1f),
                            style = TextStyle(color = Theme.colors.textPrimary, fontSize = 14.sp)
                        )
                        Switch(
                            checked = state.autoLight,
                            onCheckedChange = { if (enabled) openAutoLightUp() },
                            enabled = enabled
                        )
                    }
                }
                item {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(end = 15.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(modifier = Modifier.weight(1f)) {
                            sectionTitle(stringResource(R.string.fans_group_function_title))
                        }
                        Text(
                            text = stringResource(R.string.fans_group_benefit),
                            modifier = Modifier.throttledClickable { if (enabled) listener.onRuleClick() },
                            style = TextStyle(color = Theme.colors.primary, fontSize = 12.sp)
                        )
                    }
                }
                items(state.getTasks()) { task ->
                    taskRow(task, enabled) {
                        listener.onTaskClick(task)
                        close()
                    }
                }
            }
        }
    }

    @Composable
    private fun taskRow(task: FansTask, enabled: Boolean, onClick: () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 64.dp)
                .padding(horizontal = 15.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = task.name,
                    style = TextStyle(color = Theme.colors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                )
                Text(
                    text = task.ruleTips,
                    style = TextStyle(color = Theme.colors.textSecondary, fontSize = 12.sp)
                )
                Text(
                    text = task.gainTips,
                    style = TextStyle(color = Theme.colors.primary, fontSize = 12.sp)
                )
            }
            // A finished task shows its button greyed and takes no tap.
            Box(
                modifier = Modifier
                    .padding(start = 10.dp)
                    .background(
                        if (task.finished) Color(0xFFCCCCCC) else Theme.colors.primary,
                        RoundedCornerShape(50)
                    )
                    .throttledClickable { if (enabled && !task.finished) onClick() }
                    .padding(horizontal = 12.dp, vertical = 5.dp)
            ) {
                Text(text = task.button, style = TextStyle(color = Color.White, fontSize = 12.sp))
            }
        }
    }

    /** The auto light-up setting: a switch showing [isOn] that asks [onChange] for the other value. */
    @Composable
    fun LightUpDialog(isOn: Boolean, onChange: (Boolean) -> Unit, onClose: () -> Unit) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .padding(bottom = 20.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .padding(horizontal = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.light_up_fans_group),
                    modifier = Modifier.weight(1f),
                    style = TextStyle(color = Theme.colors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                )
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp).throttledClickable { onClose() },
                    tint = Theme.colors.textSecondary
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.light_up_fans_group_button),
                    modifier = Modifier.weight(1f),
                    style = TextStyle(color = Theme.colors.textSecondary, fontSize = 13.sp)
                )
                Switch(checked = isOn, onCheckedChange = onChange)
            }
        }
    }

    // ---- my fan groups (CyvaLia.getClubList) ----

    /** An anchor's room while it is on air; [rid] is the anchor's uid. */
    data class WelviLioRoomInfo(val rid: Int, val roomType: RoomTypeEnum)

    /** One fan group of the viewer: its anchor ([rid], [avatar]), badge and intimacy; [liveBadge] while the anchor is on air. */
    data class WelviLioListItem(
        val rid: Int,
        val avatar: String,
        val iconState: WelviLioIconState,
        val intimacy: Int,
        val nextIntimacy: Int?,
        val dayIntimacy: Int,
        val liveBadge: WelviLioRoomInfo?,
    )

    /** What the "my fan groups" page does on a tap. */
    interface WelviLioActionListener {
        fun onDescriptionClick()
        fun onUserClick(rid: Int)
        fun onItemClick(rid: Int)
        fun onMemberClick(rid: Int)
        fun onChatRoomClick(rid: Int)
        fun onRoomClick(info: WelviLioRoomInfo?)
        fun onBack()
        fun onQuitClick(rid: Int)
    }

    /**
     * The "my fan groups" page: the viewer's groups and their total ([count]), and the live rooms
     * recommended ([items]) when there is no group. The paging flags are those of [LoadStateHolder].
     */
    class WelviLioPanelState : LoadStateHolder() {
        val groups: SnapshotStateList<WelviLioListItem> = mutableStateListOf()
        val items: SnapshotStateList<LiveApi.LiveRoomTotalInfo> = mutableStateListOf()
        var count by mutableIntStateOf(0)
        private val _loading = mutableStateOf(false)
        val loading: Boolean
            get() = _loading.value

        /** The blocking indicator while the viewer leaves a group. */
        fun showLoading(show: Boolean) {
            _loading.value = show
        }
    }

    /**
     * The "my fan groups" page. [loadData] gets true for the first page and false for the next
     * one, asked for when the last row shows.
     */
    @Composable
    fun ShowWelviLioPanel(
        model: WelviLioPanelState,
        loadData: (Boolean) -> Unit,
        listener: WelviLioActionListener,
    ) {
        if (model.loading) {
            LoadingDialog(onDismissRequest = {})
        }
        var quitRid by remember { mutableStateOf<Int?>(null) }
        quitRid?.let { rid ->
            AlertDialog(
                onDismissRequest = { quitRid = null },
                text = { Text(stringResource(R.string.confirm_to_quick_his_fans_group)) },
                confirmButton = {
                    TextButton(onClick = {
                        quitRid = null
                        listener.onQuitClick(rid)
                    }) { Text(stringResource(R.string.confirm_ok)) }
                },
                dismissButton = {
                    TextButton(onClick = { quitRid = null }) { Text(stringResource(R.string.cancel)) }
                }
            )
        }
        val screenState = when {
            model.isRefreshing() && model.groups.isEmpty() -> ScreenState.LoadingState
            model.isLoadingFirst() -> ScreenState.ErrorState
            else -> ScreenState.ContentState
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White)
        ) {
            TopBar.WithNavigation(
                content = { Text(text = stringResource(R.string.my_fans_group_title)) },
                actions = {
                    Text(
                        text = stringResource(R.string.fans_group_benefit),
                        modifier = Modifier
                            .padding(end = 15.dp)
                            .throttledClickable { listener.onDescriptionClick() },
                        style = TextStyle(color = Theme.colors.primary, fontSize = 12.sp)
                    )
                },
                onClickBack = { listener.onBack() }
            )
            LoadingStateContainer(
                modifier = Modifier.weight(1f),
                state = screenState,
                onRetry = { loadData(true) }
            ) {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    item {
                        Text(
                            text = stringResource(R.string.my_fans_group_num_d, model.count),
                            modifier = Modifier.padding(horizontal = 15.dp, vertical = 8.dp),
                            style = TextStyle(color = Theme.colors.textSecondary, fontSize = 12.sp)
                        )
                    }
                    itemsIndexed(model.groups) { index, group ->
                        if (index == model.groups.size - 1 && model.isEnabled()) {
                            LaunchedEffect(model.groups.size) { loadData(false) }
                        }
                        groupRow(group, listener) { quitRid = group.rid }
                    }
                    if (model.isLoadingMore()) {
                        item {
                            Text(
                                text = stringResource(R.string.no_fans_group_tips),
                                modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp),
                                style = TextStyle(color = Theme.colors.textSecondary, fontSize = 13.sp),
                                textAlign = TextAlign.Center
                            )
                        }
                        items(model.items) { room ->
                            recommendRow(room, listener)
                        }
                    }
                }
            }
        }
    }

    @Composable
    private fun groupRow(item: WelviLioListItem, listener: WelviLioActionListener, onQuit: () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 72.dp)
                .throttledClickable { listener.onRoomClick(item.liveBadge) }
                .padding(horizontal = 15.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier.throttledClickable { listener.onUserClick(item.rid) }) {
                UserHeadByUrl(modifier = Modifier.size(48.dp), url = item.avatar)
            }
            Column(modifier = Modifier.padding(start = 10.dp).weight(1f)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    FansBadgeContent(state = item.iconState)
                    if (item.liveBadge != null) {
                        Box(
                            modifier = Modifier
                                .padding(start = 6.dp)
                                .background(Theme.colors.primary, RoundedCornerShape(50))
                                .padding(horizontal = 6.dp)
                        ) {
                            Text(text = stringResource(R.string.living_title), style = TextStyle(color = Color.White, fontSize = 9.sp))
                        }
                    }
                }
                Spacer(Modifier.height(4.dp))
                val next = item.nextIntimacy
                Text(
                    text = if (next == null) {
                        stringResource(R.string.intimacy_value, item.intimacy.toString())
                    } else {
                        stringResource(
                            R.string.my_fans_group_list_level_d_need_score_d,
                            item.iconState.level + 1,
                            (next - item.intimacy).coerceAtLeast(0)
                        )
                    },
                    style = TextStyle(color = Theme.colors.textSecondary, fontSize = 12.sp)
                )
            }
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    text = stringResource(R.string.kroom_fans_rank),
                    modifier = Modifier.throttledClickable { listener.onMemberClick(item.rid) },
                    style = TextStyle(color = Theme.colors.primary, fontSize = 12.sp)
                )
                Spacer(Modifier.height(8.dp))
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ExitToApp,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp).throttledClickable { onQuit() },
                    tint = Theme.colors.textSecondary
                )
            }
        }
    }

    @Composable
    private fun recommendRow(room: LiveApi.LiveRoomTotalInfo, listener: WelviLioActionListener) {
        val info = room.info
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .throttledClickable {
                    if (info.mode == RoomTypeEnum.Chat.code) listener.onChatRoomClick(info.uid)
                    else listener.onItemClick(info.uid)
                }
                .padding(horizontal = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            UserHeadByUrl(modifier = Modifier.size(44.dp), url = info.cover)
            Text(
                text = info.roomName,
                modifier = Modifier.padding(start = 10.dp).weight(1f),
                style = TextStyle(color = Theme.colors.textPrimary, fontSize = 14.sp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = room.onlineNum.toString(),
                style = TextStyle(color = Theme.colors.textSecondary, fontSize = 12.sp)
            )
        }
    }

    // ---- levels and their privileges (CyvaLia.getLevelInfo) ----

    /** The viewer in the group: level [lv], intimacy [currentExp] of [nextExp] for the next level (null at the top). */
    data class WelviLioDetail(
        val middleHeadImg: String?,
        val lv: Int,
        val currentExp: Int,
        val nextExp: Int?,
        val iconState: WelviLioIconState,
    )

    /** The privileges that level [targetClubLevel] brings. */
    data class WelviLioLevelPrivilegeItems(
        val privilegeItem: List<WelviLioIcon>,
        val targetClubLevel: Int,
    )

    /** The levels page: the viewer's [info], the levels still locked ([benefitList]) and those reached ([doneItems]). */
    class WelviLioState {
        private val _info = mutableStateOf<WelviLioDetail?>(null)
        val info: WelviLioDetail?
            get() = _info.value
        val benefitList: SnapshotStateList<WelviLioLevelPrivilegeItems> = mutableStateListOf()
        val doneItems: SnapshotStateList<WelviLioLevelPrivilegeItems> = mutableStateListOf()

        fun setInfo(info: WelviLioDetail) {
            _info.value = info
        }
    }

    /** The levels as a full page, with a back button that calls [onClose]. */
    @Composable
    fun ShowBenefitPage(modifier: Modifier, state: WelviLioState, onClose: () -> Unit) {
        Column(modifier = modifier) {
            TopBar.WithNavigation(
                content = { Text(text = stringResource(R.string.fans_group_benefit)) },
                onClickBack = onClose
            )
            levelContent(Modifier.weight(1f), state)
        }
    }

    /** The levels as a bottom sheet; [onRequestClose] closes it. */
    @Composable
    fun drawMyLevelPanel(reloadData: WelviLioState, onRequestClose: () -> Unit) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 560.dp)
                .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .padding(horizontal = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.fans_group_my_level_function_title),
                    modifier = Modifier.weight(1f),
                    style = TextStyle(color = Theme.colors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                )
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                    modifier = Modifier.padding(start = 10.dp).size(20.dp).throttledClickable { onRequestClose() },
                    tint = Theme.colors.textSecondary
                )
            }
            levelContent(Modifier, reloadData)
        }
    }

    @Composable
    private fun levelContent(modifier: Modifier, state: WelviLioState) {
        LazyColumn(modifier = modifier.fillMaxWidth()) {
            state.info?.let { info ->
                item { myLevel(info) }
            }
            if (state.doneItems.isNotEmpty()) {
                item { sectionTitle(stringResource(R.string.cur_privilege)) }
                items(state.doneItems) { drawPrivilegeItems(Modifier, it) }
            }
            if (state.benefitList.isNotEmpty()) {
                item { sectionTitle(stringResource(R.string.fans_group_function_title)) }
                items(state.benefitList) { drawPrivilegeItems(Modifier, it) }
            }
        }
    }

    @Composable
    private fun myLevel(info: WelviLioDetail) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(15.dp)
                .background(Color(0xFFF5F5F5), RoundedCornerShape(12.dp))
                .padding(15.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                UserHeadByUrl(modifier = Modifier.size(48.dp), url = info.middleHeadImg)
                Column(modifier = Modifier.padding(start = 10.dp)) {
                    FansBadgeContent(state = info.iconState)
                    Spacer(Modifier.height(6.dp))
                    Text(
                        text = "Lv.${info.lv}",
                        style = TextStyle(color = Theme.colors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                    )
                }
            }
            Spacer(Modifier.height(12.dp))
            val next = info.nextExp
            // At the top level there is no next level: the bar is full.
            LinearProgressIndicator(
                progress = { if (next == null || next <= 0) 1f else (info.currentExp.toFloat() / next).coerceIn(0f, 1f) },
                modifier = Modifier.fillMaxWidth().height(6.dp),
                color = Theme.colors.primary,
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = stringResource(R.string.fan_club_intimacy) + " " +
                    if (next == null) info.currentExp.toString() else "${info.currentExp}/$next",
                style = TextStyle(color = Theme.colors.textSecondary, fontSize = 12.sp)
            )
        }
    }

    @Composable
    private fun sectionTitle(text: String) {
        Text(
            text = text,
            modifier = Modifier.padding(start = 15.dp, end = 15.dp, top = 12.dp, bottom = 4.dp),
            style = TextStyle(color = Theme.colors.textPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        )
    }

    /** The privileges of one level under its level number. */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun drawPrivilegeItems(modifier: Modifier, levelItems: WelviLioLevelPrivilegeItems) {
        Column(modifier = modifier.fillMaxWidth().padding(vertical = 8.dp)) {
            Text(
                text = "Lv.${levelItems.targetClubLevel}",
                modifier = Modifier.padding(horizontal = 15.dp),
                style = TextStyle(color = Theme.colors.textPrimary, fontSize = 13.sp, fontWeight = FontWeight.Medium)
            )
            Spacer(Modifier.height(8.dp))
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                levelItems.privilegeItem.forEach {
                    drawIcon(Modifier, it)
                }
            }
        }
    }

    /** One privilege: its 40dp icon with its name under it. */
    @OptIn(ExperimentalGlideComposeApi::class)
    @Composable
    fun drawIcon(modifier: Modifier, icon: WelviLioIcon) {
        Column(
            modifier = modifier.padding(horizontal = 15.dp).width(40.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            GlideImage(
                model = icon.iconUrl,
                modifier = Modifier.size(40.dp),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.height(8.5.dp))
            Text(
                text = icon.iconName,
                style = TextStyle(color = Theme.colors.textSecondary, fontSize = 10.sp),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
