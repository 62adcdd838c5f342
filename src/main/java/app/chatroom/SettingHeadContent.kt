/*
 * Draws a rounded grey hint bar with a pill-shaped setting button at its end, and a close icon
 * pinned to the bar's top-right corner. Taps on each control go to the caller's two callbacks. The
 * icon is anchored to the bar's reference rather than to the parent, so it follows the bar.
 * Neither control shows a ripple, because both clickables pass a null indication.
 */
package app.chatroom

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.km.solrivo.R
import theme.AppTheme

/**
 * Holds no state; each callback is invoked directly on tap.
 */
@Composable
fun SettingHeadContent(
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit,                       // 关闭按钮点击
    onSettingClick: () -> Unit                      // 设置按钮点击
) {
    ConstraintLayout(modifier = modifier) {
        // 创建两个 ConstraintLayout 引用（起始、结束）
        val (startRef, endRef) = createRefs()

        // 外部包装容器样式：
        val rowModifier = Modifier
            .fillMaxWidth()
            .constrainAs(startRef) {
                // Linking both start and end to the parent, together with fillMaxWidth, stretches
                // the bar across the whole parent width.
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0xFFF5F5F5))  // 浅灰背景
            .padding(horizontal = 12.dp, vertical = 12.dp)  // 内边距

        // clip precedes background in rowModifier, so the grey fill follows the 10 dp corners.
        // padding comes after background, so the 12 dp inset lies inside the grey area.
        Row(
            modifier = rowModifier, // 圆角容器
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 提示文字
            Text(
                text = stringResource(id = R.string.setting_head_hint),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false),
                style = TextStyle(
                    color = Color(0xFF111520),
                    fontSize = 13.sp
                )
            )
            // Because of weight(1f, fill = false), the text is measured after the spacer and
            // button and gets only the leftover width. Long hints therefore wrap instead of
            // pushing the button out.
            Spacer(modifier = Modifier.width(8.dp))  // 间距

            // “设置”按钮（小胶囊按钮）
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .height(24.dp)
                    .background(AppTheme.colors.primary)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // padding comes after clickable, so the 13 dp sides are tappable too.
                        // RoundedCornerShape(50) is a percentage, which gives fully round ends.
                        onSettingClick()
                    }
                    .padding(horizontal = 13.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = R.string.setting),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        }

        // 关闭按钮
        Image(
            painter = painterResource(id = R.drawable.setting_head_close),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(endRef) {
                    // Declared after the Row, so the icon is drawn over the bar's corner.
                    top.linkTo(startRef.top)
                    // requiredSize reserves 30 dp and size draws a centred 22 dp image. clickable
                    // follows size, so only the 22 dp image responds to taps.
                    end.linkTo(startRef.end)
                }
                .requiredSize(30.dp)
                .wrapContentSize(Alignment.Center)
                .size(22.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onCloseClick() }
        )
    }
}
