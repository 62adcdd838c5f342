package app.gift.model2

// 作用：自定义红包礼物 Bean，继承 GiftItemBean
class RedPacketGiftItem(name: String, url: String) : GiftItemBean(
    id = "RED_PACKET_ID",   // 固定 ID
    name = name,            // 红包名称
    rank = 0,
    count = 0,
    url = url                   // 红包图片 URL
)
