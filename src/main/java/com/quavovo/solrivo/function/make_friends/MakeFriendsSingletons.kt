/*
 * Holds one shared composable that draws nothing.
 */
package com.quavovo.solrivo.function.make_friends

import androidx.compose.runtime.Composable
import com.km.live.ui.live.LiveRankContent

/** 交友页使用的空列表占位内容。 */
internal object MakeFriendsSingletons {
    /**
     * It ignores its list argument, so the output is empty for any input.
     */
    val emptyListContent: @Composable (List<LiveRankContent>) -> Unit = {}
}
