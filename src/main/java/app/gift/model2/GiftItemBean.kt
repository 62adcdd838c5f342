/*
 * Describes one gift in the gift panel. Its catalog fields are fixed when it is built. Its three
 * mutable properties, state, sendCount and comboCount, are each backed by private Compose snapshot
 * state, so a composable that reads one recomposes whenever it is assigned. isBlindBox and
 * isRelationship are computed once at construction, from giftType and typeId respectively.
 */
package app.gift.model2

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * Open so that RedPacketGiftItem can extend it with a fixed id and defaults for the other fields.
 */
open class GiftItemBean(
    val id: String,
    val name: String,
    val rank: Int,
    val count: Int = 0,
    val url: String,
    val originalPrice: Int? = null,
    val discountPrice: Int? = null,
    val badge: String? = null,
    val tagList: List<PanelItem> = emptyList(),
    val typeId: Int = 0,// 1-普通礼，6-恋爱礼
    val giftType: GiftType = GiftType.NORMAL,  // 礼物类型（普通、盲盒等）
    val level: Int = 0,
    var limit: Int? = null,
    var extra: Int? = null,
    val packageId: Int? = null, // 背包礼物 id（bid），非背包礼物为 null
    val resourceUrl: String? = null, // 礼物特效资源
    var rewardConfigId: Int? = null, // 幸运红包/幸运礼的奖励配置 id
    val fromScene: Int = 0, // 打开礼物面板的场景，6 为资料卡
    val relationType: Int = 0, // 恋爱礼的关系类型（RelationType），0 为普通礼物
) {

    // 作用：用于标记当前礼物是否为盲盒类型
    val isBlindBox: Boolean = giftType == GiftType.BLIND_BOX
    // 作用：用于标记当前礼物是否为恋爱礼物类型
    val isRelationship: Boolean = typeId == GiftType.RELATIONSHIP.code


    // 作用：当前礼物的状态
    private val stateHolder = mutableStateOf(GiftSendState.NORMAL)

    /**
     * Starts at NORMAL on every instance, and each assignment replaces the snapshot value.
     */
    var state: GiftSendState
        get() = stateHolder.value
        set(value) {
            stateHolder.value = value
        }


    // 作用：当前礼物的发送数量
    private val sendCountState = mutableIntStateOf(0)

    /**
     * Starts at 0. It is separate from the constructor's count, which never feeds it.
     */
    var sendCount: Int  // 发送数量，默认为0，可由外部决定
        get() = sendCountState.intValue
        set(value) {
            sendCountState.intValue = value
        }


    // 作用：当前礼物，连击数量
    private val comboCountState = mutableIntStateOf(0)

    /**
     * Also starts at 0 and changes independently of sendCount.
     */
    var comboCount: Int // 连击数量
        get() = comboCountState.intValue
        set(value) {
            comboCountState.intValue = value
        }
}
