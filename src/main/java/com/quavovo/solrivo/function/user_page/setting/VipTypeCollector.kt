package com.quavovo.solrivo.function.user_page.setting

import kotlinx.coroutines.flow.FlowCollector
import app.media.ui.VipStatus

/**
 * A collector for VIP status that updates the VIP type in the privacy state.
 *
 * @property model The view model containing the privacy state to update
 */
class VipTypeCollector(
    private val model: PrivacyViewModel
) : FlowCollector<VipStatus?> {

    /**
     * Updates the VIP type in the privacy state. Defaults to [VipStatus.NoVip] if the value is null.
     *
     * @param value The current VIP status, or null if not available
     */
    override suspend fun emit(value: VipStatus?) {
        // Null becomes NoVip, so state never holds null and a missing status reads as non-VIP.
        model.state.vipType = value ?: VipStatus.NoVip

    }
}
