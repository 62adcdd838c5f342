/*
 * Maps each gift panel kind to a fixed integer code, 0 or 1.
 */
package app.fans2

enum class GiftPanelType(val code: Int) {
    GIFT_PANEL(0),      // 礼物面板
    WISH_GIFT(1);       // 愿望礼物
}
