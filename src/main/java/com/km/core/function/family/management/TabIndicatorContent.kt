/*
 * Draws the small bar under the selected tab. It reads the current index from tabIndex, takes that
 * tab's position and places a rounded box there in the theme indicator color. The tab's width sets
 * the box's offset inside the tab, so the bar follows the selected tab when tabIndex changes.
 */
package com.km.core.function.family.management

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.design.Theme
import lorsatra.TabIndicatorDefaults
import app.lorsatra.TabPosition

/**
 * 选项卡指示器内容提供者
 *
 * 职责：
 * 1. 管理管理页面选项卡指示器的渲染
 * 2. 处理指示器的偏移量计算
 *
 * 技术实现：
 * - 通过tabIndicatorOffset计算指示器位置
 * - 使用Compose的Box实现指示器效果
 * - 通过Theme获取指示器颜色
 */
class TabIndicatorContent(
    private val tabIndex: MutableIntState
) {

    /**
     * 绘制选项卡指示器
     *
     * @param tabPositions 所有选项卡的位置列表
     *
     * 实现逻辑：
     * 1. 获取当前选项卡索引
     * 2. 使用tabIndicatorOffset修饰符定位指示器
     * 3. 指示器偏移为(当前选项卡宽度 - 24.dp) / 2
     * 4. 设置指示器宽度为14.dp、高度为3.dp
     * 5. 使用主题指示器颜色和圆角背景渲染指示器
     */
    @Composable
    fun drawIndicators(tabPositions: List<TabPosition>) {
        val currentTabIndex = getCurrentTabIndex(tabIndex)
        // The current index must fall within tabPositions; an index at or past the end of the list
        // throws.
        val currentTabPosition = tabPositions[currentTabIndex]

        // 渲染选项卡指示器
        Box(
            modifier = with(TabIndicatorDefaults) {
                // Example: for a tab 80.dp wide the lambda gives (80 − 24) / 2 = 28.dp. A tab
                // narrower than 24.dp gives a negative value.
                Modifier.tabIndicatorOffset(currentTabPosition) { position ->
                    // 计算指示器水平偏移量
                    (position.width - 24.dp) / 2
                }
            }
                .width(14.dp)  // 设置指示器宽度
                .height(3.dp)  // 设置指示器高度
                .background(
                    color = Theme.getColors().indicator,  // 使用主题指示器颜色
                    shape = RoundedCornerShape(0.5.dp)  // 设置圆角
                )
        )
    }
}
