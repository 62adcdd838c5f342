/*
 * Runs an optional item action with the stored item and position as a suspend block; a null action
 * does nothing.
 */
package com.km.live.ui.room

import app.gift.model2.GiftItem
import kotlinx.coroutines.CoroutineScope

class InvokeItemActionLambda(
    private val action: ((GiftItem, Int) -> Unit)?,
    private val item: GiftItem,
    private val position: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        action?.invoke(item, position)
    }
}
