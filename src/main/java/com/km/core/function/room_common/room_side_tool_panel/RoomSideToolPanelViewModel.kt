/*
 * Builds the room side tool panel for the current role and room type, then fills in live values as
 * network calls and an unread-count flow deliver them. Construction reads params from saved state
 * and starts the unread-count collection. It then starts the owner-only push-status load and the
 * banner and room-config loads, and records a tracking event. The panel list is built once,
 * lazily, by buildPanels from the get*Tools builders, and nothing rebuilds it afterwards. Each
 * update method finds its panel by comparing localized titles and its item by ToolType, then
 * writes into that item's holder in place, so the already-built list shows the change.
 */
package com.km.core.function.room_common.room_side_tool_panel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.api.ApiResponse
import app.net.api.showError
import com.km.core.R
import com.km.core.function.room_common.RoomTypeEnum
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.invite.PartyHostManager
import app.report.SensorsTracker
import call.result.Result2
import app.resultext.isSuccess
import app.room.role.RoomRole
import app.evaluation.RoomService
import app.search.SearchApi
import app.live.ui2.PartyType
import session.UserSession

class RoomSideToolPanelViewModel(
    savedStateHandle: SavedStateHandle,
    private val roomService: RoomService,
    private val makeFriendService: SearchApi,
) : ViewModel() {

    /**
     * Declared before the init block so it is set when init runs; the !! throws if saved state has
     * no params entry.
     */
    val params: RoomSideToolPanelParams = savedStateHandle.get<RoomSideToolPanelParams>("params")!!

    /**
     * Built once, on first access, which may come from an update method called when a request
     * finishes or a count arrives; later changes, such as to the pending party requests read by
     * getMoreTools, do not alter it.
     */
    val panelState by lazy {
        ToolPanelUiState(
            params = params,
            toolPanelList = buildPanels()
        )
    }

    init {
        // Collection runs until viewModelScope is cancelled or the flow completes; nulls are
        // dropped, so only real counts reach updateMessageCount.
        viewModelScope.launch {
            ToolPanelBus.unreadCountFlow.filterNotNull().collect(MessageCountCollector(this@RoomSideToolPanelViewModel))
        }

        // The Push item exists only in the owner's start panel, so the status is fetched only for
        // owners.
        if (params.roomUserRole == RoomRole.RoomOwner) {
            loadPushStatus()
        }

        loadBanners()
        loadRoomState()
        // Fires once per view model instance, tagged with the room type code.
        SensorsTracker.trackEventPairs(
            "show_room_window",
            "liveMode" to params.roomTypeEnum.code
        )
    }

    private fun loadBanners() {
        viewModelScope.launch {
            val result = makeFriendService.getBannerList(pos = 1024, rid = params.rid)
            // isSuccess gates the casts: a success is read as Result2.Success, and anything else
            // is treated as Result2.Failure and shown as an error.
            if (result.isSuccess()) {
                val success = result as Result2.Success<ApiResponse<SearchApi.BannerResult>>
                // A null data or null list leaves the Mall item unchanged.
                success.body.data?.apply {
                    this.list?.let { updateBanner(it) }
                }
            } else {
                showError(result as Result2.Failure)
            }
        }
    }

    private fun loadPushStatus() {
        viewModelScope.launch {
            val unRedPoint = roomService.getRoomUnRedPoint(rid = params.rid, mode = params.roomTypeEnum.code)
            if (unRedPoint.isSuccess()) {
                val success = unRedPoint as Result2.Success<ApiResponse<RoomService.RoomUnRedPointResult>>
                success.body.data?.apply {
                    // createRoomTips is stored in the Push item's unReadNum, the same kind of
                    // field the message item uses for its count.
                    updatePushState(this.createRoomTips)
                }
            } else {
                showError(unRedPoint as Result2.Failure)
            }
        }
    }

    private fun loadRoomState() {
        viewModelScope.launch {
            val result = roomService.getSeetingConfig(rid = params.rid, mode = params.roomTypeEnum.code)
            if (result.isSuccess()) {
                val payload = result as Result2.Success<ApiResponse<RoomService.SeetingConfigResult>>
                payload.body.data?.let {
                    // Owners have the owner interests title and every other role has the audience
                    // one, so the task info is routed by the same role check that buildPanels
                    // uses; Managers take the audience path.
                    if (params.roomUserRole == RoomRole.RoomOwner) {
                        updateOwnerTask(it.taskInfo)
                    } else {
                        updateAudienceTask(it.taskInfo)
                    }
                    // The RedPackage item is in the more panel for every role, so this update runs
                    // whatever the role.
                    updateRedPacket(it.showRedPacket)
                }
            } else {
                showError(result as Result2.Failure)
            }
        }
    }

    /**
     * 获取房间开始工具列表
     */
    fun getRoomStartTools(): List<ToolItem> {
        // Used as the owner's start panel in Chat rooms; it must keep Push for updatePushState.
        return mutableListOf(
            ToolItem(UserSession.getString(R.string.wish_gift), R.drawable.zb_icon_heart_def, tabBarTag = false, type = ToolType.WishGift),
            ToolItem(UserSession.getString(R.string.live_set_notice), R.drawable.zb_icon_notice_def, tabBarTag = false, type = ToolType.SettingNotice),
            ToolItem(UserSession.getString(R.string.live_lock_room), R.drawable.zb_icon_sfjky_def, tabBarTag = false, type = ToolType.LockRoom),
            ToolItem(UserSession.getString(R.string.live_change_background), R.drawable.zb_icon_backky_def, tabBarTag = false, type = ToolType.ChangeBackground),
            ToolItem(UserSession.getString(R.string.room_push), R.drawable.zb_icon_kbts_def, tabBarTag = false, type = ToolType.Push),
            ToolItem(
                UserSession.getString(R.string.room_info), R.drawable.zb_icon_fjlive_def, tabBarTag = false, type = ToolType.Info
            ),
        )
    }

    /**
     * 获取房间装扮工具列表
     */
    fun getDressTools(): List<ToolItem> {
        // The Mall item must stay in this list, because updateBanner looks it up here to attach
        // the first banner.
        return mutableListOf(
            ToolItem(UserSession.getString(R.string.live_mall), 0, tabBarTag = false, type = ToolType.Mall),
            ToolItem(UserSession.getString(R.string.my_pack), R.drawable.zb_icon_wobbg_def, tabBarTag = false, type = ToolType.ItemPackage),
        )
    }

    fun getOwnerInterestTools(): List<ToolItem> {
        // Feeds the interest panel for every role: owners get Task plus Rainbow2Cash, and other
        // roles get Task alone. Task is the only item here with tabBarTag true, and
        // updateOwnerTask or updateAudienceTask write its task info.
        return when (params.roomUserRole) {
            RoomRole.RoomOwner -> {
                mutableListOf(
                    ToolItem(UserSession.getString(R.string.task), 0, tabBarTag = true, type = ToolType.Task),
                    ToolItem(UserSession.getString(R.string.rainbow_to_cash), R.drawable.zb_icon_chdd_def, tabBarTag = false, type = ToolType.Rainbow2Cash),
                )
            }
            else -> {
                mutableListOf(
                    ToolItem(UserSession.getString(R.string.task), 0, tabBarTag = true, type = ToolType.Task),
                )
            }
        }
    }

    /**
     * 获取直播房间开始工具列表
     */
    fun getAudienceInterestTools(): List<ToolItem> {
        // Used as the owner's start panel in Live rooms; it shares WishGift, SettingNotice,
        // LockRoom, Push and Info with the Chat list, so updatePushState finds Push in either one.
        return mutableListOf(
            ToolItem(UserSession.getString(R.string.wish_gift), R.drawable.zb_icon_heart_def, tabBarTag = false, type = ToolType.WishGift),
            ToolItem(UserSession.getString(R.string.live_set_notice), R.drawable.zb_icon_notice_def, tabBarTag = false, type = ToolType.SettingNotice),
            ToolItem(UserSession.getString(R.string.live_lock_room), R.drawable.zb_icon_sfjky_def, tabBarTag = false, type = ToolType.LockRoom),
            ToolItem(UserSession.getString(R.string.decal), R.drawable.zb_icon_ddzy_def, tabBarTag = false, type = ToolType.Decal),
            ToolItem(UserSession.getString(R.string.effect_filter), R.drawable.zb_icon_ljmy_def, tabBarTag = false, type = ToolType.Beauty),
            ToolItem(UserSession.getString(R.string.live_clarity_settings), R.drawable.zb_icon_qxdd_def, tabBarTag = false, type = ToolType.Sharpness),
            ToolItem(UserSession.getString(R.string.switch_camera), R.drawable.zb_icon_qhsxt_def, tabBarTag = false, type = ToolType.SwitchCamera),
            ToolItem(UserSession.getString(R.string.room_push), R.drawable.zb_icon_kbts_def, tabBarTag = false, type = ToolType.Push),
            ToolItem(
                UserSession.getString(R.string.room_info), R.drawable.zb_icon_fjlive_def, tabBarTag = false, type = ToolType.Info
            ),
        )
    }

    /**
     * 获取房间管理工具列表
     */
    fun getManageTools(): List<ToolItem> {
        // 基础管理项（所有角色可见）
        val result = mutableListOf(
            ToolItem(UserSession.getString(R.string.live_block_black), R.drawable.zb_icon_jinya_def, tabBarTag = false, type = ToolType.BlackOrBlock)
        )
        // 仅房主可见的扩展选项
        if (params.roomUserRole == RoomRole.RoomOwner) {
            // 聊天房专属功能
            if (params.roomTypeEnum == RoomTypeEnum.Chat) {
                // Example: a Chat owner gets BlackOrBlock, ClearRainbow, TextMode and
                // ManageManager; a Live owner gets the same without ClearRainbow; a Manager gets
                // only BlackOrBlock.
                result.add(ToolItem(
                    UserSession.getString(R.string.clear_charm_value),
                    R.drawable.zb_icon_chql_def,
                    tabBarTag = false,
                    type = ToolType.ClearRainbow
                ))
            }

            // 房主选项
            result.addAll(
                mutableListOf(
                    ToolItem(
                        UserSession.getString(R.string.live_speech_authority),
                        R.drawable.zb_icon_fyqx_def,
                        tabBarTag = false,
                        type = ToolType.TextMode
                    ),
                    ToolItem(
                        UserSession.getString(R.string.live_manager),
                        R.drawable.zb_icon_glyy_def,
                        tabBarTag = false,
                        type = ToolType.ManageManager
                    ))
                )
        }


        return result
    }

    /**
     * 获取更多工具列表
     */
    fun getMoreTools(): List<ToolItem> {
        // 构建基础工具组（所有角色可见）
        val result = mutableListOf(
            ToolItem(
                UserSession.getString(R.string.message),
                R.drawable.zb_icon_xunxi_def,
                tabBarTag = false,
                type = ToolType.C2C
            ),
            ToolItem(
                UserSession.getString(R.string.red_packet),
                R.drawable.zb_icon_hbtu_def,
                tabBarTag = false,
                type = ToolType.RedPackage
            )
        )
        // C2C and RedPackage above must stay for every role, since updateMessageCount and
        // updateRedPacket look them up in this panel; Relation is added only in Chat rooms.
        if(params.roomTypeEnum == RoomTypeEnum.Chat){
            result.add(
                ToolItem(
                    UserSession.getString(R.string.relationship_wall),
                    R.drawable.zb_icon_gxqy_def,
                    tabBarTag = false,
                    type = ToolType.Relation
                )
            )
        }

        // 观众专属功能组
        if (params.roomTypeEnum == RoomTypeEnum.Live) {
            // Example: a Live audience member with a pending video request gets C2C, RedPackage,
            // CleanScreen, SwitchCamera and Share; a Live owner gets C2C, RedPackage and Share.
            if (params.roomUserRole != RoomRole.RoomOwner) {

                // 清屏功能（仅观众可见）
                result.add(ToolItem(
                    UserSession.getString(R.string.live_clear_screen),
                    R.drawable.zb_icon_qbyy_def,
                    tabBarTag = false,
                    type = ToolType.CleanScreen
                ))

                // 摄像头切换逻辑（仅视频观众可见）
                val isVideoAudience = PartyHostManager.stateHolder.pendingRequests.any {
                    // Matches only the current user's own video-type requests; the pending list is
                    // read once, when the panel is built.
                    it.partyType == PartyType.VIDEO && it.userId == UserSession.getUid()
                }
                if (isVideoAudience) {
                    result.add(ToolItem(
                        UserSession.getString(R.string.switch_camera),
                        R.drawable.zb_icon_qhsxt_def,
                        tabBarTag = false,
                        type = ToolType.SwitchCamera
                    ))
                }
            }
        }

        // 通用功能组（最后显示）
        result.add(ToolItem(
            UserSession.getString(R.string.share),
            R.drawable.zb_icon_fxt_def,
            tabBarTag = false,
            type = ToolType.Share
        ))

        return result
    }

    /**
     * 获取其它工具列表
     */
    fun getOtherTools(): List<ToolItem> {
        // Shown as its own panel only for roles other than the owner.
        val result = mutableListOf(
            ToolItem(
                UserSession.getString(R.string.live_report),
                R.drawable.video_tool_icon_report,
                tabBarTag = false,
                type = ToolType.Report
            )
        )
        return result
    }

    fun buildPanels(): List<ToolPanel> {
        val result = ArrayList<ToolPanel>()
        // Example of panel order by role: an owner gets start, dress, interest, more and manage; a
        // Manager gets dress, interest, more, manage and other; any other role gets dress,
        // interest, more and other.
        if (params.roomUserRole == RoomRole.RoomOwner) {
            // Chat and Live cover every RoomTypeEnum value, because this when is an expression
            // with no else branch.
            val items = when (params.roomTypeEnum) {
                RoomTypeEnum.Chat -> getRoomStartTools()
                RoomTypeEnum.Live -> getAudienceInterestTools()
            }
            result.add(ToolPanel(PanelType.GridType, UserSession.getString(R.string.room_start_tool_panel), items))
        }

        // Every role gets the same getOwnerInterestTools list and only the title differs; that
        // title is how updateOwnerTask and updateAudienceTask tell the panels apart.
        val interestTitle = if (params.roomUserRole == RoomRole.RoomOwner) {
            R.string.owner_interests_tool_panel
        } else {
            R.string.audience_interests_tool_panel
        }
        result.addAll(
            mutableListOf(
                ToolPanel(PanelType.SlideType, UserSession.getString(R.string.dress_tool_panel), getDressTools()),
                ToolPanel(PanelType.SlideType, UserSession.getString(interestTitle), getOwnerInterestTools()),
                ToolPanel(PanelType.GridType, UserSession.getString(R.string.more_tool_panel), getMoreTools()),
            )
        )

        // 管理的处理
        if (params.roomUserRole == RoomRole.RoomOwner || params.roomUserRole == RoomRole.Manager) {
            result.add(ToolPanel(PanelType.GridType, UserSession.getString(R.string.manage_tool_panel), getManageTools()))
        }

        // 其它的处理
        if (params.roomUserRole != RoomRole.RoomOwner) {
            result.add(ToolPanel(PanelType.GridType, UserSession.getString(R.string.other_tool_panel), getOtherTools()))
        }

        return result
    }

    /**
     * Takes the first Mall item in the dress panel; filter(...)[0] throws if the title or item is
     * missing, so the titles here must match those set in buildPanels.
     */
    fun updateBanner(bannerList: List<SearchApi.BannerBean>) {
        val mallItem = panelState.toolPanelList
            .filter { it.title == UserSession.getString(R.string.dress_tool_panel) }[0]
            .items
            .filter { it.type == ToolType.Mall }[0]
        // An empty list leaves the current banner in place; only element 0 is ever shown.
        bannerList.takeIf { it.size > 0 }?.get(0)?.also {
            mallItem.banner.value = it
        }
    }

    /**
     * Only owners have a panel with this title, so this expects an owner; loadRoomState calls it
     * only for RoomOwner.
     */
    fun updateOwnerTask(taskInfoBean: RoomService.TaskInfoBean) {
        val taskItem =
            panelState.toolPanelList.filter { it.title == UserSession.getString(R.string.owner_interests_tool_panel) }[0].items.filter { it.type == ToolType.Task }[0]
        taskItem.taskInfo.value = taskInfoBean
    }

    /**
     * Called by MessageCountCollector for each non-null count; the more panel and its C2C item
     * exist for every role.
     */
    fun updateMessageCount(count: Int) {
        val messageItem = panelState.toolPanelList.filter { it.title == UserSession.getString(R.string.more_tool_panel) }[0].items.filter { it.type == ToolType.C2C }[0]
        messageItem.unReadNum.value = count
    }

    /**
     * Only the owner's start panel contains Push, and loadPushStatus runs only for owners, so this
     * lookup finds its item.
     */
    fun updatePushState(state: Int) {
        val pushItem = panelState.toolPanelList.filter { it.title == UserSession.getString(R.string.room_start_tool_panel) }[0].items.filter {
            it.type == ToolType.Push
        }[0]
        pushItem.unReadNum.value = state
    }

    /**
     * Writes the server flag into the RedPackage item's show holder in place.
     */
    fun updateRedPacket(show: Boolean) {
        val redPacketItem =
            panelState.toolPanelList.filter { it.title == UserSession.getString(R.string.more_tool_panel) }[0].items.filter { it.type == ToolType.RedPackage }[0]
        redPacketItem.show.value = show
    }

    /**
     * Used for every role other than the owner, including Manager, whose interest panel carries
     * the audience title.
     */
    fun updateAudienceTask(taskInfoBean: RoomService.TaskInfoBean) {
        val taskItem =
            panelState.toolPanelList.filter { it.title == UserSession.getString(R.string.audience_interests_tool_panel) }[0].items.filter { it.type == ToolType.Task }[0]
        taskItem.taskInfo.value = taskInfoBean
    }

    companion object
}
