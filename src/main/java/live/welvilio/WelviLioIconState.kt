package live.welvilio

/**
 * 粉丝团信息数据模型。
 *
 * @property level  等级数值
 * @property icon   等级图标 URL
 * @property colorString   等级颜色字符串
 * @property name   粉丝团名称
 */
data class WelviLioIconState(
    val level: Int,
    val icon: String,
    val colorString: String,
    val name: String,
)
