/*
 * Builds a red-packet style gift bundle from a JSONObject and keeps its gift list at a fixed
 * minimum length. parseFromJson copies the scalar fields and the text strings. It resolves each
 * glist entry's giftid through LiveGiftManager, keeping only ids that resolve. The init block then
 * pads giftItems with null slots, so callers can always index the first four entries.
 */
package com.quavovo.solrivo.model

import xo.LiveGiftManager
import org.json.JSONObject

data class SendHongbao(
    val gpType: Int,
    val name: String,
    val cost: Int,
    val currency: Int,
    val effects: ArrayList<String>,
    val giftItems: ArrayList<SendHongbaoGift?>,
    val sendStyle: String,
    val recvStyle: String
) {

    companion object {
        private const val BASE_COUNT = 4
        /**
         * Missing keys fall back to the org.json defaults of 0 or an empty string; isEgypt is only
         * forwarded to the gift lookup.
         */
        fun parseFromJson(json: JSONObject, isEgypt: Boolean = false): SendHongbao {
            // The JSON id becomes the gpType property in the constructor call below.
            val id = json.optInt("id")
            val name = json.optString("name")
            val cost = json.optInt("cost")
            val currency = json.optInt("currency")
            val text = json.optJSONArray("text")
            val effects = ArrayList<String>()
            text?.let {
                (0 until it.length()).forEach { i ->
                    effects.add(it.get(i) as String)
                }
            }
            val gList = json.optJSONArray("glist")
            val gifts = ArrayList<SendHongbaoGift?>()
            gList?.let {
                (0 until it.length()).forEach { i ->
                    val giftJson = it.get(i) as JSONObject
                    val gid = giftJson.optInt("giftid")
                    val gItem =
                        LiveGiftManager.getInstance().getGiftItem(gid, isEgypt)
                    // Unresolved gift ids are dropped silently, so gifts can be shorter than
                    // glist.
                    gItem?.let { _ ->
                        val num = giftJson.optInt("num")
                        gifts.add(SendHongbaoGift(gItem, num))
                    }

                }
            }
            val sendStyle = json.optString("send_style", "")
            val recvStyle = json.optString("recv_style", "")
            return SendHongbao(id, name, cost, currency, effects, gifts, sendStyle, recvStyle)
        }
    }

    data class SendHongbaoGift(val giftItem: FriendsSongMenuGiftItem, val num: Int) {
    }

    // Pad the gift list with empty slots up to BASE_COUNT
    init {
        if (giftItems.size < BASE_COUNT) {
            // Example: two parsed gifts give less = 2, so two nulls are appended and the size
            // becomes 4. The list passed in is modified in place.
            var less = BASE_COUNT - giftItems.size
            while (less > 0) {
                giftItems.add(null)
                less--
            }
        }
    }
}
