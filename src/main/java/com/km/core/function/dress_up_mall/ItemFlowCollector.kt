/*
 * Turns each emitted suit item into Compose preview state. Gifts and cars fill the fullscreen
 * preview. User-page and user-card decorations both fill the single user-page preview, each with
 * its matching tab. Both states come from the caller and are only written here, so whatever
 * observes them reacts to the latest emitted item. Items that match no check leave both states
 * untouched.
 */
package com.km.core.function.dress_up_mall

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import app.media.ui.FullscreenNormalPreviewBean
import preview.UserPagePreviewBean
import app.media.ui.UserTab

class ItemFlowCollector(
    private val normalPreviewState: MutableState<FullscreenNormalPreviewBean?>,
    private val userPagePreviewState: MutableState<UserPagePreviewBean?>
) : FlowCollector<DressUpMallContract.DressUpSuitItemUiState> {
        override suspend fun emit(value: DressUpMallContract.DressUpSuitItemUiState) {
            // The checks run in order and the first match wins, so an item that passes more than
            // one check is routed only by the earliest. The two decoration branches write the same
            // state, so a later emission replaces the earlier bean.
            when {
                // A null resourceUrl becomes an empty string rather than being passed on.
                value.isGiftOrCar() -> assignNormalPreviewBean(
                    normalPreviewState = normalPreviewState,
                    bean = FullscreenNormalPreviewBean(
                        id = value.id.toString(),
                        resourcePath = value.resourceUrl.orEmpty(),
                        type = value.format
                    )
                )
                value.isUserPageDecoration() -> assignUserPageBean(
                    userPagePreviewState = userPagePreviewState,
                    bean = UserPagePreviewBean(
                        path = value.resourceUrl.orEmpty(),
                        tab = UserTab.USER_PAGE
                    )
                )
                value.isUserCardDecoration() -> assignUserPageBean(
                    userPagePreviewState = userPagePreviewState,
                    bean = UserPagePreviewBean(
                        path = value.resourceUrl.orEmpty(),
                        tab = UserTab.USER_CARD
                    )
                )
            }
        }

        /**
         * Replaces whatever bean the state held, so readers only ever see the newest matching
         * item.
         */
        private fun assignNormalPreviewBean(normalPreviewState: MutableState<FullscreenNormalPreviewBean?>, bean: FullscreenNormalPreviewBean) {
            normalPreviewState.value = bean
        }

        private fun assignUserPageBean(userPagePreviewState: MutableState<UserPagePreviewBean?>, bean: UserPagePreviewBean) {
            userPagePreviewState.value = bean
        }
}
