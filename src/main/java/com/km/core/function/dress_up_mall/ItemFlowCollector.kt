package com.km.core.function.dress_up_mall

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import app.media.ui.FullscreenNormalPreviewBean
import preview.UserPagePreviewBean
import app.media.ui.UserTab

class ItemFlowCollector(
    private val b: MutableState<FullscreenNormalPreviewBean?>,
    private val c: MutableState<UserPagePreviewBean?>
) : FlowCollector<DressUpMallContract.DressUpSuitItemUiState> {
        /**
         * Each value updates at most one state. The checks run in order, so the first match wins,
         * and a value matching none leaves both states unchanged.
         */
        override suspend fun emit(value: DressUpMallContract.DressUpSuitItemUiState) {
            when {
                // A null resourceUrl becomes an empty string rather than being passed on.
                value.isGiftOrCar() -> assignNormalPreviewBean(
                    b = b,
                    bean = FullscreenNormalPreviewBean(
                        id = value.id.toString(),
                        resourcePath = value.resourceUrl.orEmpty(),
                        type = value.format
                    )
                )
                value.isUserPageDecoration() -> assignUserPageBean(
                    c = c,
                    bean = UserPagePreviewBean(
                        path = value.resourceUrl.orEmpty(),
                        tab = UserTab.USER_PAGE
                    )
                )
                value.isUserCardDecoration() -> assignUserPageBean(
                    c = c,
                    bean = UserPagePreviewBean(
                        path = value.resourceUrl.orEmpty(),
                        tab = UserTab.USER_CARD
                    )
                )
            }
        }

        private fun assignNormalPreviewBean(b: MutableState<FullscreenNormalPreviewBean?>, bean: FullscreenNormalPreviewBean) {
            b.value = bean
        }

        private fun assignUserPageBean(c: MutableState<UserPagePreviewBean?>, bean: UserPagePreviewBean) {
            c.value = bean
        }
}
