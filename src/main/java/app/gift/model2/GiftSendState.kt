package app.gift.model2

// 作用：限制和定义礼物发送状态的枚举
enum class GiftSendState(private val code: Int) {
    /**
     * code is private; outside the enum, states are compared by constant only.
     */
    NORMAL(1),           // 普通状态（默认）
    SELECT(2),           // 选中状态
    SEND(3),             // 发送状态
    AUTO_SEND(4)         // 自动发送状态
}
