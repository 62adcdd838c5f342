package app.moment

import a2.i3_2
import app.search.SearchApi
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * 可观察列表
 *
 * @param initialList 初始列表
 */
class MomentUserList(initialList: List<SearchApi.BannerBean> = emptyList()) : CommentItem {
    /**
     * Filled once in init from initialList; the default leaves it empty.
     */
    val items: SnapshotStateList<SearchApi.BannerBean> = i3_2.f()

    init {
        items.addAll(initialList)
    }
}
