/*
 * Builds top app bars in Compose. Each layout goes through Container, which paints the background,
 * adds top padding from getNavigationBarHeight() and fills the width. withActions puts optional
 * content and required actions in one Row of barHeight. WithNavigation overlays a back icon, an
 * optional centered title and optional end actions in a Box of the same height. A null slot draws
 * nothing.
 */
package app.media.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.design.Theme
import com.km.core.R

/**
 * TopBar 提供三种布局：
 * 1. Container：所有 TopBar 的根容器，负责顶部 padding
 * 2. withActions：仅主要内容 + 右侧操作按钮，无左侧返回按钮
 * 3. WithNavigation：左侧返回按钮 + 自定义标题区域（可选）+ 右侧操作按钮（可选）
 */
object TopBar {

    /**
     * Height of the inner row or box in both layouts; Container's top padding is added on top, so
     * the full bar is taller than this.
     */
    val barHeight = 50.dp

    /**
     * 所有 TopBar 布局的根容器
     * 会按 getNavigationBarHeight() 自动添加 top padding
     */
    @Composable
    fun Container(
        modifier: Modifier = Modifier,
        backgroundColor: Color,
        content: @Composable () -> Unit,
    ) {
        // The background is applied before the padding, so the color also fills the padded strip
        // at the top.
        Box(
            modifier = modifier
                .background(backgroundColor)
                .padding(top = getNavigationBarHeight())
                .fillMaxWidth()
        ) {
            content()
        }
    }


    /**
     * Has no back button; its default background is transparent.
     */
    @Composable
    fun withActions(
        modifier: Modifier = Modifier,
        backgroundColor: Color = Color.Transparent,
        content: (@Composable () -> Unit)? = null,  // 可选的主要内容
        actions: @Composable () -> Unit,  // 右侧操作按钮
    ) {
        Container(modifier, backgroundColor) {
            // Weighted children are measured after unweighted ones, so the content Box only gets
            // the width the actions leave over and cannot push them off the row.
            Row(
                modifier = Modifier.fillMaxWidth().height(barHeight),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 主要内容区域（可选）
                Box(
                    modifier = Modifier.fillMaxWidth().weight(1f, false)
                ) {
                    // With null content the Box is still laid out and keeps its share of the
                    // width.
                    content?.invoke()
                }

                // 右侧操作按钮区
                actions()
            }
        }
    }


    /**
     * Its background defaults to white; onClickBack runs on each tap of the back icon.
     */
    @Composable
    fun WithNavigation(
        modifier: Modifier = Modifier,
        backgroundColor: Color = Color.White,  // 容器背景颜色（默认白色）
        content: @Composable (() -> Unit)? = null,  // 可选的主要内容
        actions: (@Composable () -> Unit)? = null,  // 可选的右侧操作按钮
        onClickBack: () -> Unit,  // 返回点击回调
    ) {
        // The back icon sits 15 dp from the start and is 24 dp square, with an unbounded 20 dp
        // ripple. It is tinted only when LocalColorHolder holds a non-null color.
        Container(modifier, backgroundColor) {
            // A Box rather than a Row, so the icon, title and actions are placed independently and
            // may overlap. The title is centered on the full bar width, not between the icon and
            // the actions.
            Box(
                modifier = Modifier.fillMaxWidth().height(barHeight)
            ) {
                // 返回图标（固定布局）
                Image(
                    painter = painterResource(id = R.drawable.nav_comm_icon_return_def),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 15.dp)
                        .size(24.dp)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(
                                bounded = false,
                                radius = 20.dp
                            ),
                            onClick = { onClickBack() }
                        ),
                    colorFilter = LocalColorHolder.current?.let { ColorFilter.tint(it) },
                )

                // 主要内容区（完全可选，自动居中）
                content?.let {
                    Box(
                        modifier = Modifier.align(Alignment.Center)
                    ) {
                        // Replaces the inherited LocalTextStyle for the title slot, so any style
                        // fields not set here are unspecified.
                        CompositionLocalProvider(
                            LocalTextStyle provides TextStyle(
                                color = Theme.colors.textPrimary,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.Medium,
                            )
                        ) {
                            content()
                        }
                    }
                }

                // 右侧操作按钮（完全可选）
                actions?.let {
                    // Pinned to the end edge with no padding added; the slot must supply its own
                    // spacing.
                    Box(
                        modifier = Modifier.align(Alignment.CenterEnd)
                    ) {
                        it()
                    }
                }
            }
        }
    }

}
