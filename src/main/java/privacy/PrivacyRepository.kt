/*
 * Caches the user's privacy flags as a state flow of option-to-boolean. refreshSettings fills the
 * cache from the service, and updateSetting patches it after each successful update. A background
 * coroutine resets the cache to null whenever the user-driven flow emits after its first value, so
 * observers see null until the next refresh.
 */
package privacy

import app.net.api.showError
import app.resultext.isSuccess
import call.result.Result2
import datastore.getUserDrivenFlow
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

class PrivacyRepository (
    private val service: PrivacyService
) {
    /**
     * Each option is a distinct single bit; refreshSettings maps a server item to an option only
     * when its key equals one of these values.
     */
    enum class PrivacyOption(val value: Int) {
        HideSearch(0x01),
        PreventHarassment(0x02),
        HideIp(0x04),
        HideDistance(0x08),
        HideActiveTime(0x10),
        HideEnterTip(0x20),
        HideVip(0x40),
        HideScore(0x80)
    }

    /**
     * Null means the settings were never loaded or have been invalidated.
     */
    private val _settings = MutableStateFlow<Map<PrivacyOption, Boolean>?>(null)
    val settings: StateFlow<Map<PrivacyOption, Boolean>?> = _settings.asStateFlow()

    private val scope = MainScope()

    init {
        scope.launch {
            // Every later emission invalidates the cached settings.
            getUserDrivenFlow()
                .drop(1)
                .collect {
                    _settings.value = null
                }
        }
    }

    suspend fun refreshSettings(): Boolean {
        val result = service.fetchSettings()
        return if (result.isSuccess()) {
            // A success that carries no items returns false and leaves the cache untouched.
            val map = (result as Result2.Success).body.data?.items ?: return false
            val dict = mutableMapOf<PrivacyOption, Boolean>()
            map.forEach { item ->
                val option = PrivacyOption.entries.find { it.value == item.key }
                if (option != null) {
                    dict[option] = item.value == 1
                }
            }
            _settings.value = dict
            true
        } else {
            (result as Result2.Failure).showError()
            false
        }
    }

    suspend fun updateSetting(value: Boolean, option: PrivacyOption): Boolean {
        val result = service.updateFlags(if (value) 1 else 0, option.value)
        return if (result.isSuccess()) {
            // If nothing is loaded, old is null and the cache stays null even though the update
            // succeeded.
            val old = _settings.value?.toMutableMap()
            old?.set(option, value)
            _settings.value = old
            (result as Result2.Success).body.data == true
        } else {
            (result as Result2.Failure).showError()
            false
        }
    }
}
