/*
 * Renders one lazy-grid cell per index as a user row or a centred user card, chosen by showRow.
 * While the tab is not loaded, each rendered cell launches an effect that runs
 * LastItemIndexCallbackLambda with its index, onLastItem, state and countState. Click callbacks
 * are wrapped in remembered lambda objects, so each wrapper is rebuilt only when its callback
 * changes. Both layouts throw IllegalStateException for any item that is not an AroundUser.
 */
package app.chatroom

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import app.around.AroundUser
import app.around.PeopleListViewModel

class GridItemsIndexedPairContent(
    private val items: List<*>,
    private val tabState: PeopleListViewModel.TabState,
    private val state: State<*>,
    private val countState: State<*>,
    private val onLastItem: () -> Unit,
    private val showRow: Boolean,
    private val onPhotoClick: (Any?, Any?) -> Unit,
    private val onPhotoIndexLongClick: (Any?, Any?, Any?) -> Unit
) {
    @Composable
    fun renderItem(scope: LazyGridItemScope, index: Int) {
        val item = items[index]

        // Once the tab reports loaded, no cell starts the effect.
        if (!tabState.isLoaded()) {
            val integer = PhotoGridContent.topItemCount(countState)
            // The effect restarts whenever topItemCount changes; its remembered body is rebuilt
            // when index, state, countState or onLastItem change.
            LaunchedEffect(
                integer,
                remember(index, state, countState, onLastItem) {
                    LastItemIndexCallbackLambda(
                        index,
                        onLastItem,
                        state,
                        countState
                    )
                }
            )
        }

        if (showRow) {
            if (item !is AroundUser) {
                throw IllegalStateException("错误！！！".toString())
            }
            // onPhotoIndexLongClick is passed to the row's onPhotoIndexClick slot, through its
            // wrapper.
            NearbyScreens.ShowUserRow(
                user = item as AroundUser,
                onPhotoClick = remember(onPhotoClick) { PhotoClickTrueLambda(onPhotoClick) },
                onPhotoIndexClick = remember(onPhotoIndexLongClick) { PhotoIndexLongClickLambda(onPhotoIndexLongClick) }
            )
        } else {
            if (item !is AroundUser) {
                throw IllegalStateException("错误！！！".toString())
            }
            val aroundUser = item as AroundUser
            // Only the card layout takes the tab's sort type.
            val vMType = tabState.sortType
            Box(contentAlignment = Alignment.Companion.Center) {
                NearbyScreens.ShowUserCard(
                    sortType = vMType,
                    user = aroundUser,
                    onPhotoClick = remember(onPhotoClick) { PhotoLongClickLambda(onPhotoClick) }
                )
            }
        }
    }

    /**
     * Lets an instance serve as the grid's (scope, index) item content.
     */
    @Composable
    operator fun invoke(p1: LazyGridItemScope, p2: Int) = renderItem(scope = p1, index = p2)
}
