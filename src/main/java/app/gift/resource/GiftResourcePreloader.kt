package app.gift.resource

import app.gift.model2.GiftItem

/**
 * Downloads ahead the effect resources of a list of items (e.g. the entry cars fetched at start),
 * so they play at once later. The resource key is the URL without '/', '.' and ':', the same key
 * the players use when they prepare a resource.
 */
object GiftResourcePreloader {

    fun preload(items: List<GiftItem>) {
        val manager = GiftResourceManager.getInstance()
        items.forEach { item ->
            val url = item.resourceUrl
            if (!url.isNullOrEmpty()) {
                val key = url.replace("/", "").replace(".", "").replace(":", "")
                if (!manager.hasResource(key)) {
                    manager.downloadGift(url, key)
                }
            }
        }
    }
}
