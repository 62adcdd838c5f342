/*
 * Selects which height and text-size preset VipBadge draws with.
 */
package app.live.badge

enum class BadgeStyle {
    UserSpaceStyle,
    LiveMsgStyle
}
