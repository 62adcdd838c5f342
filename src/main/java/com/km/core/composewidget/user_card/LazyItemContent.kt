/*
 * Renders one row of a lazy list of relation users, looked up by index, and builds the row's click
 * handler. A click on a set entry that has a user sends that user's uid to the menu action. An
 * unset entry instead starts the room action for the card's current user, falling back to id 0 and
 * an empty image.
 */
package com.km.core.composewidget.user_card

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.gift.model2.GiftPanelUserBean
import app.report.CardType
import com.km.core.model.RelationUserItemBean

/**
 * Lazy list item content for relation users.
 */
private class LazyItemContent(
    private val items: List<RelationUserItemBean>,
    private val callback: UserCardCallback,
    private val state: UserCardState,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // The index must lie within items, or this lookup throws.
        val bean = items[index]
        // Keyed only on callback and state, because the clicked item arrives as the lambda's
        // argument and is not captured.
        val onClickCallback: (RelationUserItemBean) -> Unit = remember(callback, state) {
            { item: RelationUserItemBean ->
                if (!item.isNotSet()) {
                    item.user?.let { user ->
                        callback.onMenuAction(user.uid)
                    }
                } else {
                    callback.onRoomAction(
                        CardType.USER_CARD.value,
                        GiftPanelUserBean(
                            state.currentUser?.userId ?: 0,
                            state.currentUser?.userHeadState?.img ?: "",
                        ),
                    )
                }
            }
        }
        com.km.core.function.relationship.ui.RelationComposables.RelationUserItemCard(
            bean = bean,
            showCountDownView = true,
            onClickCallback = onClickCallback,
        )
    }
}
