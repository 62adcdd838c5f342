package com.km.core.function.room_common.room_side_tool_panel

import androidx.annotation.DrawableRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.evaluation.RoomService
import app.search.SearchApi

/**
 * 侧边工具栏中的一项。标题和图标固定；其余状态由 RoomSideToolPanelViewModel 在数据到达后更新，
 * 界面直接观察这些状态。
 *
 * @param tabBarTag 是否在图标上显示“新”标签
 */
class ToolItem(
    val title: String,
    @DrawableRes val icon: Int,
    tabBarTag: Boolean,
    val type: ToolType,
) {
    val isNew: Boolean = tabBarTag

    /** 商城项的横幅 */
    val banner: MutableState<SearchApi.BannerBean?> = mutableStateOf(null)

    /** 任务项的进度 */
    val taskInfo: MutableState<RoomService.TaskInfoBean?> = mutableStateOf(null)

    /** 角标数：私信未读数，开播提醒项存放其提醒状态 */
    val unReadNum: MutableState<Int> = mutableStateOf(0)

    /** 红包项是否显示 */
    val show: MutableState<Boolean> = mutableStateOf(false)
}
