package com.quavovo.solrivo.function.user_page.setting

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dialog3.savingText
import app.dialog3.waitingText
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.media.ui.VipStatus
import privacy.PrivacyRepository
import privacy.PrivacyRepository.PrivacyOption
import app.report.SensorsTracker
import app.ui.stub.EmptyCallback
import app.ui.WalletEvent
import app.util.UserInfoState

/**
 * View model for managing user privacy settings.
 * Handles loading settings, updating preferences, and tracking VIP status.
 *
 * @property helper Repository for privacy settings operations
 */
class PrivacyViewModel(
    private val helper: PrivacyRepository
) : ViewModel() {

    /** Internal event flow for UI feedback */
    private val events = MutableSharedFlow<WalletEvent>()

    /** Public flow of UI events */
    val settingsFlow: SharedFlow<WalletEvent> = events.asSharedFlow()

    /** Current privacy state exposed to UI */
    val state = PrivacyState()

    /** Counts finished refreshes; only the first shows the waiting label and reports a failure */
    private var attempts = 0

    /** Counts refresh and save jobs that have not completed yet */
    private var pendingJobs = 0

    /**
     * Manages privacy-related state and UI feedback.
     */
    class PrivacyState {
        /**
         * Compose state, so composables reading these fields recompose when they change.
         */
        var vipType: VipStatus by mutableStateOf(VipStatus.NoVip)
        var label: String? by mutableStateOf(null)
        /**
         * Every option starts false until the repository settings flow delivers values.
         */
        val privacySettings = mutableStateMapOf(
            PrivacyOption.HideSearch to false,
            PrivacyOption.PreventHarassment to false,
            PrivacyOption.HideIp to false,
            PrivacyOption.HideDistance to false,
            PrivacyOption.HideActiveTime to false,
            PrivacyOption.HideEnterTip to false,
            PrivacyOption.HideVip to false,
            PrivacyOption.HideScore to false,
        )
    }

    init {
        // Settings updates are mirrored into state until viewModelScope is cleared.
        viewModelScope.launch {
            helper.settings.filterNotNull()
                .collect(PrivacySettingsCollector(this@PrivacyViewModel))
        }
        // Separate launch because collect suspends until its flow ends, so the settings collection
        // would otherwise block VIP updates.
        viewModelScope.launch {
            UserInfoState.userState.collect(VipTypeCollector(this@PrivacyViewModel))
        }
    }

    /**
     * Loads current privacy settings
     */
    fun refreshSettings() {
        pendingJobs++
        viewModelScope.launch {
            // Only the first refresh shows the waiting label; later refreshes run without it.
            if (attempts == 0) state.label = waitingText
            // Only a failed first refresh emits feedback. With no subscriber, the event is
            // dropped.
            if (!helper.refreshSettings() && attempts == 0) {
                events.emit(EmptyCallback())
            }
            // Reached only if the job was not cancelled or thrown; otherwise the next refresh
            // still counts as the first.
            attempts++
        }.invokeOnCompletion {
            // Runs on success, failure or cancellation, so the label never outlives the job.
            clearLabelOnLoadError(it)
        }
    }

    /**
     * Updates specific privacy setting
     * @param type Setting to update
     * @param value New value
     */
    fun updateSetting(type: PrivacyOption, value: Boolean) {
        pendingJobs++
        viewModelScope.launch {
            state.label = savingText
            val success = helper.updateSetting(value, type)
            // The local value changes only after the repository confirms, so a failed save keeps
            // the previous toggle.
            if (success) {
                state.privacySettings[type] = value
                // Tracked only for confirmed changes, with the new value and the option's value.
                SensorsTracker.trackEvent(
                    "privacy_setting",
                    mapOf("settingAction" to value, "privacySettingFlag" to type.value)
                )
            }
        }.invokeOnCompletion {
            clearLabelOnSettingError(it)
        }
    }

    /**
     * Clears the loading label once the load job completes and no other job is pending
     * @param error Completion error if any
     */
    private fun clearLabelOnLoadError(error: Throwable?) {
        if (--pendingJobs == 0) state.label = null
    }

    /**
     * Clears the loading label once the update job completes and no other job is pending
     * @param error Completion error if any
     */
    private fun clearLabelOnSettingError(error: Throwable?) {
        if (--pendingJobs == 0) state.label = null
    }

}
