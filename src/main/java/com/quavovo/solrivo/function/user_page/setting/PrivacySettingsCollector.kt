package com.quavovo.solrivo.function.user_page.setting

import kotlinx.coroutines.flow.FlowCollector
import privacy.PrivacyRepository.PrivacyOption

/**
 * A collector for privacy settings flow that updates privacy state when new values are received.
 *
 * @property model The view model containing the privacy state to update
 */
class PrivacySettingsCollector(
    private val model: PrivacyViewModel
) : FlowCollector<Map<PrivacyOption, Boolean>> {

    /**
     * Updates the privacy settings state when new values are emitted.
     *
     * @param value Map of privacy options and their enabled/disabled states
     */
    override suspend fun emit(value: Map<PrivacyOption, Boolean>) {
        // Options absent from the emitted map keep their current value, and new keys are added.
        for ((key, value1) in value) {
            model.state.privacySettings[key] = value1
        }
    }
}
