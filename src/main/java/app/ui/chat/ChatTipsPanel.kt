/*
 * Draws a one-line tips bar for chat: a Row with fixed spacers around a middle Box that takes the
 * spare width, so the localized tip can scroll inside it, then a fixed-size icon; the caller
 * supplies the outer modifier and the tap action.
 */
package app.ui.chat

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.MarqueeSpacing
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.tim.R
import app.design.Theme

object ChatTipsPanel {
    /**
     * 聊天提示条：
     * - 背景色：0xFFFEEDEF
     * - 左侧滚动显示的单行提示文本 + 右侧图标
     * - 点击整条触发 onClick
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun ChatTips(
        modifier: Modifier = Modifier,
        onClick: () -> Unit
    ) {
        // clickable is chained after background on the caller's modifier, so taps anywhere on the
        // Row, spacers and icon included, call onClick; the icon has no handler of its own.
        Row(
            modifier = modifier
                .background(Color(0xFFFEEDEF))
                .clickable { onClick() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(15.dp))

            // weight(1f) gives the Box what remains after 15 + 10 + 20 + 15 = 60 dp of spacers and
            // icon, so only the text area shrinks on narrow widths.
            Box(
                modifier = Modifier.weight(1f)
            ) {
                val tipsText = stringResource(R.string.chat_tips)
                // maxLines 1 with Clip keeps the text on one line without an ellipsis;
                // basicMarquee scrolls it only when it is wider than the Box, Int.MAX_VALUE
                // iterations keeps it repeating, and each repeat starts 20% of the Box width after
                // the last.
                Text(
                    text = tipsText,
                    style = TextStyle(
                        color = Theme.colors.primary,
                        fontSize = 13.sp
                    ),
                    modifier = Modifier
                        .basicMarquee(
                            iterations = Int.MAX_VALUE,
                            spacing = MarqueeSpacing.fractionOfContainer(0.2f)
                        ),
                    overflow = TextOverflow.Clip,
                    maxLines = 1
                )
            }

            Spacer(modifier = Modifier.width(10.dp))

            // 右侧关闭图标
            Image(
                painter = painterResource(id = R.drawable.red_icon_close_h60),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
            Spacer(modifier = Modifier.width(15.dp))
        }
    }
}
