/*
 * Walks lists of gift items and starts a download for each item whose resource is not yet held
 * locally. GiftResourceManager handles resourceUrl and GiftDownloader handles resourceNew. Each
 * item causes at most one download call, and an empty list does nothing.
 */
package app.live2

import android.text.TextUtils
import app.gift.model2.GiftItem
import gift.GiftDownloader
import gift.GiftResourceManager

/**
 * 下载列表中尚未缓存的资源
 */
internal object MessageCacheWriter {
    /**
     * Because of the else-if, resourceNew is checked only when resourceUrl is empty or its
     * resource is already held. For example, an item with both fields and a cached resourceUrl
     * resource still goes to GiftDownloader if its gift files are missing.
     */
    fun cacheUserProfiles(list: List<GiftItem>) {
        for (aproUserField in list) {
            if (!TextUtils.isEmpty(aproUserField.resourceUrl) && !GiftResourceManager.getInstance()
                    .hasResource(aproUserField.id)
            ) {
                GiftResourceManager.getInstance()
                    .downloadResource(aproUserField.resourceUrl, aproUserField.id)
            } else if (!TextUtils.isEmpty(aproUserField.resourceNew) && !GiftDownloader.getInstance()
                    .hasGiftFiles(aproUserField.id)
            ) {
                GiftDownloader.getInstance()
                    .getGiftInfo(aproUserField.id, aproUserField.resourceNew)
            }
        }
    }

    /**
     * This uses the same check through GiftResourceManager. Items without resourceUrl are
     * skipped, and resourceNew is never used.
     */
    fun cacheUserNames(list: List<GiftItem>) {
        for (aproUserField in list) {
            if (!TextUtils.isEmpty(aproUserField.resourceUrl) && !GiftResourceManager.getInstance()
                    .hasResource(aproUserField.id)
            ) {
                GiftResourceManager.getInstance()
                    .downloadResource(aproUserField.resourceUrl, aproUserField.id)
            }
        }
    }
}
