package app.around

/**
 * 附近页列表中的一项：附近的用户（[AroundUser]）或列表顶部自己的尺寸卡片（[SizeInfo]）。
 */
sealed interface AroundUserInfo
