/*
 * Tells the list diff whether entries match, judging both identity and contents by the userInfo
 * uid alone.
 */
package com.quavovo.solrivo.function.moment.publish

import androidx.recyclerview.widget.DiffUtil
import com.quavovo.solrivo.model.FansFocusItem

class AtListDiffCallback: DiffUtil.ItemCallback<FansFocusItem>() {

    override fun areItemsTheSame(oldItem: FansFocusItem, newItem: FansFocusItem): Boolean {
        // Two entries whose userInfo is null count as the same item.
        return oldItem.userInfo?.uid == newItem.userInfo?.uid
    }

    override fun areContentsTheSame(oldItem: FansFocusItem, newItem: FansFocusItem): Boolean {
        // Other fields are ignored, so an entry with an unchanged uid is not rebound.
        return oldItem.userInfo?.uid == newItem.userInfo?.uid
    }
}
