/*
 * Draws the management tabs as text boxes, one for each menu item, with the title style on the
 * selected tab and the subtitle style on the rest. Tapping a tab refreshes the pager info and then
 * writes the new index to tabIndex, the same state that the indicator reads. The third tab also
 * shows a count badge taken from state.tabIndex.
 */
package com.km.core.function.family.management

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import app.navigation.stringResource
import lorsatra.PagerInfo

/**
 * 选项卡内容渲染器
 *
 * 职责：
 * 1. 负责成员管理页面选项卡的渲染和交互
 * 2. 管理不同选项卡的样式和状态
 * 3. 处理选项卡点击事件和页面切换
 *
 * 技术实现：
 * - 使用Compose的Box和Text实现自定义选项卡样式
 * - 维护选项卡的选中状态和样式切换
 * - 通过remember缓存交互源
 *
 * 设计特点：
 * - 选中和未选中状态使用不同的文本样式
 * - 待处理选项卡显示数量徽章
 */
class TabRowContent(
    private val pagerInfoForTabRow: PagerInfo,
    private val tabIndex: MutableIntState,
    private val state: FamilyDetailState
) {

    /**
     * 选择指定选项卡
     *
     * @param index 要选择的选项卡索引
     *
     * 实现逻辑：
     * 1. 触发页面刷新
     * 2. 更新当前选项卡索引
     */
    private fun selectTab(
        pagerInfoForTabRow: PagerInfo,
        index: Int,
        tabIndex: MutableIntState
    ) {
        // renderTabs passes in the class's own pagerInfoForTabRow and tabIndex, which these
        // parameters shadow. The refresh runs first, and the new index is stored after it.
        pagerInfoForTabRow.refresh()
        setCurrentTabIndex(tabIndex, index)
    }

    /**
     * 渲染所有选项卡
     *
     * 实现逻辑：
     * 1. 遍历所有菜单项
     * 2. 为每个选项卡创建Box容器
     * 3. 根据选中状态应用不同的文本样式
     * 4. 为待处理选项卡添加数量徽章
     * 5. 配置点击交互和样式
     */
    @Composable
    fun renderTabs() {
        val tabsList = getManagementMenuItems()

        // Tab order follows the menu item list, and the badge check below assumes the pending tab
        // sits at index 2.
        tabsList.forEachIndexed { index, titleRes ->
            val selected = getCurrentTabIndex(tabIndex) == index
            val textStyle = if (selected) getTitleTextStyle() else getSubtitleTextStyle()

            // With indication set to null, a click shows no ripple. Because remember is called
            // inside the loop, each tab keeps its own interaction source across recompositions.
            Box(
                modifier = Modifier
                    .height(43.dp)
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = {
                            selectTab(pagerInfoForTabRow, index, tabIndex)
                        },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // 渲染选项卡标题
                Text(
                    text = stringResource(titleRes),
                    style = textStyle,
                    modifier = Modifier.padding(top = 14.dp)
                )

                // 为待处理选项卡添加数量徽章（索引2代表待处理选项卡）
                if (index == 2 && state.tabIndex > 0) {
                    // The badge appears only when state.tabIndex is above 0. For 3 it reads "+3";
                    // zero or negative values hide it.
                    Box(
                        modifier = Modifier
                            .background(
                                Theme.getColors().indicator,
                                shape = RoundedCornerShape(8.dp, 8.dp, 8.dp, 2.dp)
                            )
                            .padding(start = 3.dp, top = 0.dp, end = 4.dp, bottom = 0.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "+${state.tabIndex}",
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 13.sp
                            )
                        )
                    }
                }
            }
        }
    }

}
