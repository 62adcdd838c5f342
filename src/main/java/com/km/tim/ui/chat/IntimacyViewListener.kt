/*
 * Updates the chat's intimacy badge from each intimacy item. For the current partner with positive
 * intimacy, it shows an icon and the number; otherwise it hides both. The will-decrease code picks
 * the icon and may post a tip. Whichever branch runs, the item is then cleared from IntimacyFlow.
 */
package com.km.tim.ui.chat

import android.view.View
import app.util.IntimacyFlow
import com.km.tim.R
import session.UserSession
import kotlinx.coroutines.flow.FlowCollector

class IntimacyViewListener(private val activity: TimIMChatActivity) : FlowCollector<IntimacyFlow.IntimacyItem> {
    override suspend fun emit(value: IntimacyFlow.IntimacyItem) {
        val userId = activity.userId
        val binding = activity.binding
        // toInt throws if userId is not numeric; an item for another partner, or with intimacy 0,
        // hides the badge.
        if (userId != null && value.getFid() == userId.toInt() && value.getIntimacy() > 0) {
            // Only code 2 shows the static image; 1 and any other code play the animation.
            if (value.getWillDecr() == 2) {
                binding.svgaIntimacy.setImageResource(R.drawable.friend_will_decr)
            } else {
                binding.svgaIntimacy.play("svga/friend.svga")
            }
            // A value of 1 posts the will-decrease tip only while today's friend tip is still
            // enabled, and IntimacyUpdateListener skips that tip's body.
            if (value.getWillDecr() == 1 && activity.friendTipEnabled) {
                activity.setFriendTipShown(false)
                IntimacyFlow.instance.emitIntimacyMsg(
                    IntimacyFlow.IntimacyMsgItem(
                        UserSession.getString(R.string.intimacy_will_decr_tips)!!,
                        "",
                        value.getFid(),
                        2
                    )
                )
            }
            binding.tvIntimacy.text = value.getIntimacy().toString()
            binding.svgaIntimacy.visibility = View.VISIBLE
            binding.tvIntimacy.visibility = View.VISIBLE
        } else {
            binding.svgaIntimacy.visibility = View.GONE
            binding.tvIntimacy.visibility = View.GONE
        }
        // Clears the consumed intimacy state
        IntimacyFlow.instance.emitIntimacy(null)
    }
}
