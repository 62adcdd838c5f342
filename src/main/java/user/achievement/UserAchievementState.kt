package user.achievement

/**
 * 用户成就显示所需的 UI 状态。
 */
data class UserAchievementState(
    /** 成就标题文字 */
    val achievementTitle: String = "",
    /** 勋章图标 URL */
    val achievementIcon: String = ""
)
