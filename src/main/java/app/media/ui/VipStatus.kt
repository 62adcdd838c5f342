/*
 * Two-state VIP flag; NoVip is the composition default.
 */
package app.media.ui

enum class VipStatus {
    NoVip, Vip
}
