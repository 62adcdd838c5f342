package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.http2.ApiResult
import app.net.api.ApiResponse
import app.photos.UserApi
import app.util.UserManager
import call.result.Result2
import com.quavovo.solrivo.model.CountryZone
import com.quavovo.solrivo.model.SelectCountryResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The country picker's data: the countries the SMS service serves (Mobile.GetSmsCountry) and the
 * choice, saved as the profile's "country" (User.updateUinfo). An accepted choice becomes the
 * session's region, which later requests carry as login_region.
 */
class CountryViewModel : ViewModel() {
    private val api = UserApi.getApi()
    private val countries = MutableLiveData<ApiResult<ApiResponse<List<CountryZone>>>>()
    private val selectResult = MutableSharedFlow<ApiResult<SelectCountryResult>>(extraBufferCapacity = 1)

    fun getCountries(): LiveData<ApiResult<ApiResponse<List<CountryZone>>>> = countries

    fun getSelectResult(): Flow<ApiResult<SelectCountryResult>> = selectResult

    fun loadCountries() {
        viewModelScope.launch {
            countries.value = when (val result = api.getSmsCountry()) {
                is Result2.Success -> ApiResult<ApiResponse<List<CountryZone>>>().apply {
                    data = ApiResponse(result.body.status, result.body.data?.list.orEmpty().map {
                        CountryZone(it.code, it.country, it.fsCode, null)
                    })
                }
                is Result2.Failure -> ApiResult.failure(result.failureReason.message)
            }
        }
    }

    fun selectCountry(code: String) {
        viewModelScope.launch {
            val outcome = when (val result = api.updateCountry(code)) {
                is Result2.Success -> {
                    val status = result.body.status
                    // A success carries an empty status ({}), so its error reads null.
                    val failed = status != null && (status.code != 0 || !status.error.isNullOrEmpty())
                    if (!failed) {
                        val manager = UserManager.getInstance()
                        // getCurrentUser hands out a copy: the changed copy is cached back.
                        manager.setCurrentUser(manager.currentUser.apply { loginRegion = code.lowercase(Locale.ROOT) })
                    }
                    // The HTTP code (200) when the server took the choice, else its status code and message.
                    ApiResult<SelectCountryResult>().apply {
                        data = SelectCountryResult(if (failed) status!!.code else result.code, status?.error?.ifEmpty { null })
                    }
                }
                is Result2.Failure -> ApiResult.failure(result.failureReason.message)
            }
            selectResult.emit(outcome)
        }
    }
}
