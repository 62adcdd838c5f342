/*
 * Maps a UserInfo to achievement UI state: the title is always the same string resource, and only
 * the icon depends on whether medals exist.
 */
package user.achievement

import app.navigation.getString
import com.km.core.R
import com.km.core.model.UserInfo
import com.km.core.view.MedalLayout

/**
 * 从 [UserInfo] 构造 [UserAchievementState]。
 *
 * - 若 info.medalList 为空：使用默认标签和空图标 URL。
 * - 若有勋章列表：提取第一个勋章 ID 并构造勋章 URL。
 */
fun UserInfo.toAchievementState(): UserAchievementState {
    // With no medals the icon URL is left empty.
    return if (medalList.isEmpty()) {
        UserAchievementState(
            achievementTitle = getString(R.string.achievement_badges),
            achievementIcon = ""
        )
    } else {
        // Only the first medal's id picks the icon URL, and 2 is passed as is to buildMedalUrl.
        UserAchievementState(
            achievementTitle = getString(R.string.achievement_badges),
            achievementIcon = MedalLayout.buildMedalUrl(medalList[0].toInt(), 2)
        )
    }
}
