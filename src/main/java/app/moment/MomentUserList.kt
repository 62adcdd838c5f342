/*
 * Keeps banner entries in a Compose snapshot list, so readers recompose on change; the
 * constructor's list is copied in once at creation.
 */
package app.moment

import app.search.SearchApi
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf

/**
 * 可观察列表
 *
 * @param initialList 初始列表
 */
class MomentUserList(initialList: List<SearchApi.BannerBean> = emptyList()) : CommentItem {
    val items: SnapshotStateList<SearchApi.BannerBean> = mutableStateListOf()

    init {
        items.addAll(initialList)
    }
}
