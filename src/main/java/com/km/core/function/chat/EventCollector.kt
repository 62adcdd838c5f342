/*
 * Turns each gift event from the chat room view model into an action on the activity, chosen by
 * the event's subtype. For a gift send it plays the optional note effect, shows the gift, then
 * plays the owner effect. The activity's shownTips set is shared across events, so a keyed owner
 * effect plays only once per key for as long as that set keeps the key.
 */
package com.km.core.function.chat

import app.gift.event.EmptyEvent
import app.gift.event.FlaggedTarget
import app.gift.event.GiftEvent
import app.gift.event.GiftSend
import app.gift.event.IdEvent
import kotlinx.coroutines.flow.FlowCollector

class EventCollector(
    private val activity: ChatRoomActivity
) : FlowCollector<GiftEvent> {

    override suspend fun emit(value: GiftEvent) {
        handleEvent(value)
    }

    suspend fun handleEvent(event: GiftEvent) {
        when (event) {
            is IdEvent -> activity.openUserCard(event.id)
            is EmptyEvent -> activity.finish()
            is GiftSend -> {
                val note = event.note
                if (note != null) {
                    activity.vapHelperFrom.play(note)
                }
                activity.giftBayWindow.showGift(
                    event.gift,
                    event.count,
                    event.from,
                    event.to,
                    false,
                    0
                )
                if (event.owner != null) {
                    // Gifts with an effect key play the owner effect only once per key
                    if (event.gift.effectKey().length > 0) {
                        // Example: two gifts with the same non-empty effect key both show, but
                        // only the first plays the owner effect; nothing here removes keys.
                        if (!activity.shownTips.contains(event.gift.effectKey())) {
                            activity.shownTips.add(event.gift.effectKey())
                            activity.vapHelperFrom.play(event.owner)
                        }
                    } else {
                        activity.vapHelperFrom.play(event.owner)
                    }
                }
            }
            is FlaggedTarget -> {
                // Flagged targets are passed to insert with true, unflagged ones to append.
                if (event.flagged) {
                    activity.vapHelperFrom.insert(event.target, true)
                } else {
                    activity.vapHelperFrom.append(event.target)
                }
            }
        }
    }
}
