/*
 * Draws a user's level badge as a pill-shaped row with a level icon and the level title, and
 * converts UserInfo into the UserLevelState that drives it. The state's level picks an icon from a
 * 13-entry drawable list, and its size picks one of two sets of padding, icon size and text size.
 * The title always shows on a single line and is cut with an ellipsis. Click handling and a ripple
 * are added only when a callback is passed.
 */
package app.user.level

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.km.core.R
import com.km.core.model.UserInfo

// 等级勋章图标资源
private val badgeIcons = listOf(
    R.drawable.badge_icon_user1_small,
    R.drawable.badge_icon_user2_small,
    R.drawable.badge_icon_user3_small,
    R.drawable.badge_icon_user4_small,
    R.drawable.badge_icon_user5_small,
    R.drawable.badge_icon_user6_small,
    R.drawable.badge_icon_user7_small,
    R.drawable.badge_icon_user8_small,
    R.drawable.badge_icon_user9_small,
    R.drawable.badge_icon_user10_small,
    R.drawable.badge_icon_user11_small,
    R.drawable.badge_icon_user12_small,
    R.drawable.badge_icon_user13_small,
)

// 样式定义
private val smallTitleStyle = TextStyle(
    color = Color(0xFF111520).copy(alpha = 0.5f),
    fontSize = 10.sp
)

/**
 * Uses the same half-transparent colour as smallTitleStyle and differs only in font size.
 */
private val largeTitleStyle = TextStyle(
    color = Color(0xFF111520).copy(alpha = 0.5f),
    fontSize = 12.sp
)

/**
 * 绘制用户等级勋章
 * @param state 勋章状态
 * @param onClick 点击回调，可为空
 */
@Composable
fun DrawLevelBadge(
    modifier: Modifier = Modifier,
    state: UserLevelState,
    onClick: (() -> Unit)? = null
) {
    // The caller's modifier comes first, so its size or padding applies outside the clip. Clipping
    // before the background keeps both the grey fill and the ripple inside the fully rounded (50
    // percent) corners.
    val boxModifier = modifier
        .clip(RoundedCornerShape(50))
        .background(Color(0xFF858693).copy(alpha = 0.1f))
        .then(
            if (onClick != null) {
                // remember keeps one interaction source across recompositions. The wrapping lambda
                // calls onClick, which is smart-cast to non-null inside this branch.
                Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClick = { onClick() }
                )
            } else {
                // With no callback, the badge gets neither click handling nor a ripple.
                Modifier
            }
        )

    when (state.size) {
        BadgeSize.SMALL -> {
            Row(
                modifier = boxModifier.padding(start = 2.5.dp, end = 5.5.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon has a null contentDescription, so the title text is the only readable
                // part.
                Image(
                    painter = painterResource(id = getBadgeIconRes(state.level)),
                    contentDescription = null,
                    modifier = Modifier.size(15.dp)
                )
                // The explicit 9sp overrides smallTitleStyle's 10sp, so that style only
                // contributes its colour.
                Text(
                    text = state.levelTitle,
                    fontSize = 9.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = smallTitleStyle
                )
            }
        }
        BadgeSize.LARGE -> {
            // Compared with SMALL, LARGE adds 0.5dp of vertical padding and 0.5dp more horizontal
            // padding on each side, along with a 17dp icon.
            Row(
                modifier = boxModifier.padding(start = 3.dp, top = 0.5.dp, end = 6.5.dp, bottom = 0.5.dp),
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = getBadgeIconRes(state.level)),
                    contentDescription = null,
                    modifier = Modifier.size(17.dp)
                )
                Text(
                    text = state.levelTitle,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = largeTitleStyle
                )
            }
        }
    }
}

/**
 * 获取勋章图标资源，等级超出范围时使用最后一个图标
 */
fun getBadgeIconRes(level: Int): Int {
    // Levels are 1-based. Level 1 maps to index 0 (the first icon) and level 13 maps to index 12.
    // Level 0, any negative level, or level 14 and above makes getOrNull return null, so the last
    // icon is shown.
    return badgeIcons.getOrNull(level - 1) ?: badgeIcons.last()
}

/**
 * 从UserInfo转换
 */
fun UserInfo.toUserLevelState(): UserLevelState {
    // A null title becomes empty. singerTitleLv is parsed as text, so null or non-numeric input
    // gives level 0, which getBadgeIconRes maps to the last icon. size keeps its SMALL default.
    return UserLevelState(
        levelTitle = singerTitle ?: "",
        level = (singerTitleLv ?: "").toIntOrNull() ?: 0
    )
}
