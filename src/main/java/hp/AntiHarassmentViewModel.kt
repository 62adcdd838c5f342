package hp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import privacy.PrivacyRepository
import privacy.PrivacyRepository.PrivacyOption
import services.PrivacyServiceModule

/**
 * The anti-harassment page's one switch, "accept stranger messages": 1 accepts them, 0 refuses
 * them. It is the privacy option PreventHarassment turned around (a refusal is that option on).
 */
class AntiHarassmentViewModel : ViewModel() {
    private val repository = PrivacyRepository(PrivacyServiceModule.provide())
    private val _switchState = MutableLiveData<Int>()
    val switchState: LiveData<Int> = _switchState

    /** Loads the user's privacy settings and shows the switch from them. */
    fun fetchSettings() {
        viewModelScope.launch {
            if (repository.refreshSettings()) {
                val refused = repository.settings.value?.get(PrivacyOption.PreventHarassment) == true
                _switchState.value = if (refused) 0 else 1
            }
        }
    }

    /**
     * Sends [state] when it differs from the one loaded or saved last. The page saves as it leaves,
     * so the call runs outside this view model's scope, which ends with the page.
     */
    fun saveSwitchState(state: Int) {
        val loaded = _switchState.value ?: return
        if (loaded == state) return
        _switchState.value = state
        saveScope.launch {
            repository.updateSetting(state == 0, PrivacyOption.PreventHarassment)
        }
    }

    private companion object {
        val saveScope = MainScope()
    }
}
