package app.gift.model2

// 作用：用于标识礼物的类型，方便后续判断和渲染
enum class GiftType(val code: Int) {
    NORMAL(1),    // 普通礼物
    BLIND_BOX(2), // 盲盒
    LUCK_RED_PACKET(3), // 幸运红包
    LUCKY(4),  // 幸运礼
    /**
     * There is no code 5; isRelationship matches typeId against this 6.
     */
    RELATIONSHIP(6), // 恋爱礼
}
