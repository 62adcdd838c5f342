/*
 * Wallet event that carries a red packet's gift item and a sequence number.
 */
package redpacket2

import app.ui.WalletEvent
import gift.GiftPlayer

class RedPacketEntry(
    /** 礼物源 */
    val source: GiftPlayer.GiftItem,
    val sequence: Int
) : WalletEvent
