/*
 * Shows text labels in a vertical pager, where each label fades and shrinks by how far its page is
 * from the live scroll position. LabelList places one centered Text per page. itemTextStyle reads
 * the pager's current page and offset fraction, so each label's style updates continuously during
 * scrolling. The default state takes its page count from data.
 */
package app.media.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.absoluteValue

/**
 * LabelList：垂直分页标签列表。
 *
 * - modifier：外部 Modifier。
 * - state：分页器状态。
 * - data：数据源。
 *
 * 实现要点：
 * 1) 使用 VerticalPager 承载每一页。
 * 2) 根据页偏移 (currentPage + offsetFraction - index 的绝对值) 动态计算字号和透明度。
 * 3) 颜色透明度使用 copy(alpha = ...)，避免修改原色。
 * 4) coerceIn 避免数值越界。
 */
@Composable
fun LabelList(
    modifier: Modifier = Modifier,
    state: PagerState = rememberPagerState(initialPage = 0, pageCount = { data.size }),
    data: List<String>
) {

    // 垂直分页器
    VerticalPager(modifier, state, 30.dp, 7) { page ->
        val item = data.getOrNull(page) ?: return@VerticalPager
        // A page index past the end of data renders nothing. This can happen when a caller
        // supplies a state with more pages than data.
        Box(Modifier.fillMaxWidth()) {
            Text(
                text = item,
                modifier = Modifier.align(Alignment.Center),
                style = itemTextStyle(state, page)
            )
        }
    }
}

// 根据 PagerState 计算当前项的文本样式（透明度 + 字号）
@Composable
private fun itemTextStyle(state: PagerState, i: Int): TextStyle {
    // 当前页 + 偏移量 - 目标项索引 的绝对值
    val distance = (state.currentPage - i + state.currentPageOffsetFraction).absoluteValue

    // 将 distance 映射到透明度：距离越大越透明；这里使用线性衰减（坡度=1/1.5）
    val alpha = 1f - (distance.coerceIn(0f, 1f) / 1.5) // ⚠️ 限制 0~1，避免越界
    // Size falls 2 sp per page of distance from 20 sp and stops at 0. Unlike alpha, distance is
    // not clamped here, so distance 3 gives 14 sp. For alpha, distance 0.5 gives about 0.67, and
    // any distance of 1 or more gives about 0.33.
    val size = (20 - distance * 2).coerceAtLeast(0f).sp
    // 颜色透明度
    val color = Color(0xff111520).copy(alpha = alpha.toFloat())


    // Weight stays SemiBold for every page; only color and size vary.
    return TextStyle(color = color, fontSize = size, fontWeight = FontWeight.SemiBold)
}
