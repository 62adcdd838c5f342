/*
 * Draws a pill-shaped fan badge from a WelviLioIconState: a square level icon with the level
 * number centered over it, then the name when asked. FansBadgeContent takes every size from
 * WelviLioStyle and showName, and colors the background through getBadgeColor, which passes the
 * color string and flag to ColorHelper.parseColorOrDefault. In preview mode a bundled drawable is
 * drawn under the Glide image.
 */
package live.welvilio

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.media.ui.AppFonts
import app.media.ui.ProvideFixedDensity
import app.theme.ColorHelper
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.km.core.R

/**
 * 粉丝团徽章组件。
 *
 * 展示粉丝团等级图标与叠加其上的等级数字，以及可选的粉丝团名称。
 *
 * ## 样式差异
 * - [WelviLioStyle.Normal]：常规界面展示，高度 15dp。
 * - [WelviLioStyle.FansRank]：排行榜展示，高度 24dp。
 *
 * 背景色由 [getBadgeColor] 解析 [WelviLioIconState.colorString] 得到。
 *
 * @param modifier 外部传入的 [Modifier]
 * @param style 粉丝团样式，[WelviLioStyle] 枚举值
 * @param state 粉丝团信息
 * @param showName 是否显示粉丝团名称文字，默认 true
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun FansBadgeContent(
    modifier: Modifier = Modifier,
    style: WelviLioStyle = WelviLioStyle.Normal,
    state: WelviLioIconState,
    showName: Boolean = true,
) {
    ProvideFixedDensity {
        // Each when below covers every WelviLioStyle with no else branch, so a new style will not
        // compile until every size has a value for it.
        val rowHeight = when (style) {
            // Row height also sets the icon size, since the icon box is square and fills the
            // height.
            WelviLioStyle.Normal -> 15.dp
            WelviLioStyle.FansRank -> 24.dp
        }
        val leftPadding = when (style) {
            WelviLioStyle.Normal -> 2.dp
            WelviLioStyle.FansRank -> 4.dp
        }
        val rightPadding = when (style) {
            // The end padding grows only when a name follows. Without the name, Normal pads 2dp at
            // each end and FansRank pads 4dp at each end, so the icon sits evenly inside the pill.
            WelviLioStyle.Normal -> if (showName) 5.dp else 2.dp
            WelviLioStyle.FansRank -> if (showName) 7.dp else 4.dp
        }
        // Level digits are sized to their icon: 9sp in the 15dp box for Normal and 13sp in the
        // 24dp box for FansRank.
        val levelFontSize = when (style) {
            WelviLioStyle.Normal -> 9.sp
            WelviLioStyle.FansRank -> 13.sp
        }
        val namePrefixSpace = when (style) {
            WelviLioStyle.Normal -> 2.dp
            WelviLioStyle.FansRank -> 5.dp
        }
        val nameFontSize = when (style) {
            WelviLioStyle.Normal -> 10.sp
            WelviLioStyle.FansRank -> 15.sp
        }

        // RoundedCornerShape(50) takes 50 percent of the shorter side. At 15dp height that gives a
        // 7.5dp radius, so both ends are fully round whatever the row width is.
        Row(
            modifier = modifier
                .height(rowHeight)
                .background(
                    color = getBadgeColor(state.colorString),
                    shape = RoundedCornerShape(50)
                )
                .padding(start = leftPadding, end = rightPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 等级图标
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .aspectRatio(1f),
                contentAlignment = Alignment.Center
            ) {
                // LocalInspectionMode is true in IDE previews, where the local drawable is drawn
                // first. The box then shows an icon even if the Glide load shows nothing there.
                if (LocalInspectionMode.current) {
                    Image(
                        painter = painterResource(R.drawable.video_fans_red),
                        modifier = Modifier.fillMaxSize(),
                        contentDescription = null
                    )
                }
                // Box children stack in order, so this image draws over the preview drawable and
                // the level text draws over both. fillMaxHeight with aspectRatio(1f) makes the box
                // 15x15dp for Normal and 24x24dp for FansRank, and Crop fills that square.
                GlideImage(
                    model = state.icon,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )

                // 等级数字
                Text(
                    text = state.level.toString(),
                    maxLines = 1,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = levelFontSize,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AppFonts.dinFontFamily,
                    )
                )
            }

            // The spacer and name appear together only when showName is true, matching the wider
            // end padding chosen for that case.
            if (showName) {
                Spacer(modifier = Modifier.width(namePrefixSpace))

                // 粉丝团名称
                Text(
                    text = state.name,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = nameFontSize,
                        fontWeight = FontWeight.Normal
                    )
                )
            }
        }
    }
}

/**
 * 通过 [ColorHelper.parseColorOrDefault] 解析徽章颜色。
 *
 * @param badgeColor 原始颜色字符串
 * @param forg 传给 [ColorHelper.parseColorOrDefault] 的第二个参数，默认 true
 */
@Composable
fun getBadgeColor(badgeColor: String, forg: Boolean = true): Color {
    // Nothing is remembered here, so the string is parsed on every call, which includes each
    // recomposition of the caller.
    return ColorHelper.parseColorOrDefault(badgeColor, forg)
}
