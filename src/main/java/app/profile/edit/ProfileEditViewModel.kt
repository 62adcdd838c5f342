/*
 * Holds the editable profile of the current user and saves each field edit to the server before
 * mirroring it locally. Every update method follows one path: raise state.loading, launch a
 * coroutine in viewModelScope, send only the changed field through SearchClient.search, and on a
 * true result write the new value into state and into the stored user through UserManager. Each
 * launched job passes its completion to ErrorCallback. loadProfile fills state from the stored
 * user at construction, and init also refreshes the ItemCache option lists when either is empty
 * before resetting the selections. Hobby edits also emit ProfileRefreshSignal on stateFlow.
 */
package app.profile.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.LoginViewModel
import app.login.dialogs.ProfileEditScreen
import app.photos.ItemCache
import app.photos.PhotoUploader
import app.photos.SearchClient
import app.photos.UserApi
import app.resultext.isSuccess
import app.ui.WalletEvent
import app.userhead.toHeadState
import app.util.UserManager
import call.result.Result2
import com.km.core.model.UserInfo
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ProfileEditViewModel : ViewModel() {
    /**
     * Carries no data; observers of stateFlow receive this single instance as the signal that the
     * hobby list changed.
     */
    object ProfileRefreshSignal : WalletEvent

    /**
     * Has no replay, so an emit made while nothing collects returns at once and the event is lost;
     * a collector must already be subscribed to see a refresh.
     */
    private val _refreshFlow = MutableSharedFlow<WalletEvent>()
    val stateFlow = _refreshFlow.asSharedFlow()
    /**
     * A single mutable holder shared by the UI and every method here; its fields are reassigned in
     * place, so no new state object is ever published.
     */
    val state: ProfileEditScreen.EditState = ProfileEditScreen.EditState()

    init {
        // Runs before the cache check, so the profile fields are filled even while the option
        // lists are still loading.
        loadProfile()
        // 如果缓存为空，异步加载
        // 如果缓存非空，直接初始化选项
        if (ItemCache.groups.isNotEmpty() && ItemCache.entries.isNotEmpty()) {
            // Both lists are already cached, so selections are reset synchronously during
            // construction.
            ProfileEditScreen.run { state.resetSelections() }
        } else {
            viewModelScope.launch {
                // Both refreshes start together and both are awaited, so resetSelections runs only
                // after entries and groups have been reloaded, whichever finishes last.
                val loadEntriesDef = async { ItemCache.refreshEntries() }
                val loadGroupsDef = async { ItemCache.refreshGroups() }
                loadEntriesDef.await()
                loadGroupsDef.await()
                ProfileEditScreen.run { state.resetSelections() }
            }
        }

    }


    fun loadProfile() {
        // With no stored user the method returns early and state keeps whatever it held before.
        var data = UserManager.instance.getCurrentUser() ?: return
        state.avatar = data.toHeadState()
        state.nickname = data.nick
        // An empty or null signature becomes null, so the UI sees one "no signature" value.
        state.signature = data.sign.takeUnless { it.isNullOrEmpty() }
        state.firstCategory = data.getAttributeBean()

        // 身高体重
        val h = data.height.orEmpty().ifEmpty { "0" }.toInt()
        val w = data.weight.orEmpty().ifEmpty { "0" }.toInt()

        // A null or empty height or weight string is read as 0 by the parsing above, so a stored
        // height "175" with no weight gives the pair (175, 0); a non-numeric string would make
        // toInt throw.
        state.pairValue = (h to w)
        state.birthday = data.getFormatBirthdayString()

        // 故乡
        data.getHomeCountryBean()?.let { country ->
            val cityBean = data.getHomeCityBean()?.let { city ->
                UserApi.HometownCity(city.id, city.name)
            }
            // Hometown is set only when a country is stored; the city is optional and the country
            // is built with an empty city list.
            state.hometown = LoginViewModel.UiState.Homeland(
                country = UserApi.HometownCountry(
                    id = country.id, name = country.name, cities = emptyList()
                ), city = cityBean
            )
        }

        state.secondCategory = data.getMaritalBean()
        state.thirdCategory = data.getCoutStatusBean()
        state.fourthCategory = data.getWorkBean()
        state.bodyType = data.getBodyShadeBean()
        // Each list is cleared before refilling, so calling loadProfile again replaces the
        // selections instead of appending to them.
        state.myFeatures.clear()
        state.myFeatures.addAll(data.getFeatureList())
        state.myHobbies.clear()
        state.myHobbies.addAll(data.getHobbiesList())
        state.wantTypes.clear()
        state.wantTypes.addAll(data.getTargetList())

        state.wantBodyTypes.clear()
        state.wantBodyTypes.addAll(data.getTargetBodyShadeList())
        state.wantFeatures.clear()
        state.wantFeatures.addAll(data.getTargetFeaturesList())

    }


    /**
     * Like every update below, state and the stored user change only when the server call returns
     * true, so a failed save leaves the old value on screen.
     */
    fun updateAttribution(attribution: UserApi.ProfileSessionOption) {
        state.loading = true
        viewModelScope.launch {
            if (SearchClient.search(
                    attribute = attribution.id
                )) {
                // The visible state is updated before the local copy, and both are updated only
                // after the server has accepted the id.
                state.firstCategory = attribution
                // 本地缓存
                val user = UserManager.instance.getCurrentUser()
                user.updateAttribute(attribution)
                UserManager.instance.saveUser(user)

            }

        }.invokeOnCompletion(ErrorCallback(this@ProfileEditViewModel))
    }

    fun updateBirthday(birthday: Triple<Int, Int, Int>) {
        state.loading = true
        viewModelScope.launch {
            // Month and day are zero-padded but the year is not, so Triple(1990, 3, 7) becomes
            // "1990-03-07".
            val date =
                "${birthday.first}-${"%02d".format(birthday.second)}-${"%02d".format(birthday.third)}"
            if (SearchClient.search(
                    birthday = date
                )
            ) {
                val user = UserManager.instance.getCurrentUser()
                user.updateBirthday(date)
                UserManager.instance.saveUser(user)
                // The displayed birthday is read back from the saved user, so it shows the same
                // formatting that loadProfile produces.
                state.birthday = UserManager.instance.getCurrentUser().getFormatBirthdayString()
            }
        }.invokeOnCompletion(ErrorCallback(this@ProfileEditViewModel))
    }

    fun updateBodyType(bodyType: UserApi.ProfileSessionOption) {
        state.loading = true
        viewModelScope.launch {
            if (SearchClient.search(
                    bodyShade = bodyType.id
                )
            ) {
                // Server first, then state, then the stored user, so the local record never holds
                // a body type the server rejected.
                state.bodyType = bodyType
                val user = UserManager.instance.getCurrentUser()
                user.updateBodyShadeBean(bodyType)
                UserManager.instance.saveUser(user)
            }
        }.invokeOnCompletion(ErrorCallback(this@ProfileEditViewModel))
    }


    fun updateCareer(career: UserApi.ProfileSessionOption) {
        state.loading = true
        viewModelScope.launch {
            if (SearchClient.search(
                    work = career.id
                )
            ) {
                state.fourthCategory = career
                val user = UserManager.instance.getCurrentUser()
                user.updateWorkBean(career)
                UserManager.instance.saveUser(user)
            }

        }.invokeOnCompletion(ErrorCallback(this@ProfileEditViewModel))
    }

    fun updateFeatures(feature: List<UserApi.ProfileSessionOption>) {
        state.loading = true
        viewModelScope.launch {
            // Ids are joined with commas, so options with ids 3 and 12 are sent as "3,12"; an
            // empty list is sent as an empty string.
            val ids = feature.joinToString(",") { it.id.toString() }
            if (SearchClient.search(
                    features = ids
                )
            ) {
                state.myFeatures.clear()
                state.myFeatures.addAll(feature)
                val user = UserManager.instance.getCurrentUser()
                user.updateFeatureList(feature)
                UserManager.instance.saveUser(user)
            }

        }.invokeOnCompletion(ErrorCallback(this@ProfileEditViewModel))
    }

    /**
     * Both values go in one request, and the stored user keeps them as strings, the form
     * loadProfile parses back.
     */
    fun updateHeightWeight(height: Int, weight: Int) {
        state.loading = true
        viewModelScope.launch {
            if (SearchClient.search(
                    height = height,
                    weight = weight
                )
            ) {
                state.pairValue = height to weight
                // 本地缓存
                val user = UserManager.instance.getCurrentUser()
                user.height = height.toString()
                user.weight = weight.toString()
                UserManager.instance.saveUser(user)
            }
        }.invokeOnCompletion(ErrorCallback(this@ProfileEditViewModel))
    }

    fun updateHobbies(hobbies: List<UserApi.ProfileSessionOption>) {
        // An empty selection makes no server call and leaves the hobbies unchanged, but still
        // emits the refresh signal.
        if (hobbies.isNotEmpty()) {
            state.loading = true
            viewModelScope.launch {
                val ids = hobbies.joinToString(",") { it.id.toString() }
                if (SearchClient.search(
                        hobbies = ids
                    )
                ) {
                    state.myHobbies.clear()
                    state.myHobbies.addAll(hobbies)
                    val user = UserManager.instance.getCurrentUser()
                    user.updateHobbiesList(hobbies)
                    UserManager.instance.saveUser(user)
                    // The signal is emitted only after the new hobbies are saved, so a collector
                    // that re-reads the profile sees the new list.
                    _refreshFlow.emit(ProfileRefreshSignal)
                }

            }.invokeOnCompletion(ErrorCallback(this@ProfileEditViewModel))
        } else {
            // This branch has no completion handler and does not set loading.
            viewModelScope.launch {
                _refreshFlow.emit(ProfileRefreshSignal)
            }
        }
    }

    fun updateHomeland(homeland: LoginViewModel.UiState.Homeland) {
        state.loading = true
        viewModelScope.launch {
            val countryId = homeland.country.id
            // The city id may be null, and it is passed to the search call as null.
            val cityId = homeland.city?.id
            if (SearchClient.search(
                    homeCountry = countryId,
                    homeCity = cityId
                )
            ) {
                state.hometown = homeland
                // 本地缓存
                val user = UserManager.instance.getCurrentUser()
                user.updateHomeCountryBean(
                    UserInfo.CommonAttributeBean(
                        homeland.country.id,
                        homeland.country.name
                    )
                )
                // With no city chosen, only the country is rewritten; the city already stored on
                // the user is left as it was.
                homeland.city?.let {
                    user.updateHomeCityBean(
                        UserInfo.CommonAttributeBean(
                            it.id,
                            it.name
                        )
                    )
                }
                UserManager.instance.saveUser(user)
            }

        }.invokeOnCompletion(ErrorCallback(this@ProfileEditViewModel))
    }

    fun updateLoveStatus(loveStatus: UserApi.ProfileSessionOption) {
        state.loading = true
        viewModelScope.launch {
            if (SearchClient.search(
                    marital = loveStatus.id
                )
            ) {
                state.secondCategory = loveStatus
                // 本地缓存
                val user = UserManager.instance.getCurrentUser()
                user.updateMarital(loveStatus)
                UserManager.instance.saveUser(user)
            }
        }.invokeOnCompletion(ErrorCallback(this@ProfileEditViewModel))
    }

    /**
     * The nickname is sent as given; no trimming or empty check is done here before the request.
     */
    fun updateNick(nick: String) {
        state.loading = true
        viewModelScope.launch {
            if (SearchClient.search(
                    nick = nick
                )
            ) {
                state.nickname = nick
                val user = UserManager.instance.getCurrentUser()
                user.nick = nick
                UserManager.instance.saveUser(user)
            }

        }.invokeOnCompletion(ErrorCallback(this@ProfileEditViewModel))
    }

    fun updateOutStatus(outStatus: UserApi.ProfileSessionOption) {
        state.loading = true
        viewModelScope.launch {
            if (SearchClient.search(
                    coutStatus = outStatus.id
                )
            ) {
                // The option is shown in the third category slot, the same slot loadProfile fills
                // from the stored value.
                state.thirdCategory = outStatus
                // 本地缓存
                val user = UserManager.instance.getCurrentUser()
                user.updateCoutStatus(outStatus)
                UserManager.instance.saveUser(user)
            }
        }.invokeOnCompletion(ErrorCallback(this@ProfileEditViewModel))
    }

    /**
     * An empty string is stored as given here, while loadProfile turns an empty signature into
     * null on the next load.
     */
    fun updateSign(sign: String) {
        state.loading = true
        viewModelScope.launch {
            if (SearchClient.search(
                    sign = sign
                )
            ) {
                state.signature = sign
                val user = UserManager.instance.getCurrentUser()
                user.sign = sign
                UserManager.instance.saveUser(user)

            }
        }.invokeOnCompletion(ErrorCallback(this@ProfileEditViewModel))
    }

    /**
     * The selection is replaced, not merged, both in state and on the stored user, with the ids
     * joined by commas as in updateFeatures.
     */
    fun updateWantBodyTypes(wantBodyTypeList: List<UserApi.ProfileSessionOption>) {
        state.loading = true
        viewModelScope.launch {
            val ids = wantBodyTypeList.joinToString(",") { it.id.toString() }
            if (SearchClient.search(
                    targetBodyShades = ids
                )
            ) {
                state.wantBodyTypes.clear()
                state.wantBodyTypes.addAll(wantBodyTypeList)
                val user = UserManager.instance.getCurrentUser()
                user.updateTargetBodyShadeList(wantBodyTypeList)
                UserManager.instance.saveUser(user)
            }
        }.invokeOnCompletion(ErrorCallback(this@ProfileEditViewModel))
    }

    fun updateWantFeatures(wantFeatureList: List<UserApi.ProfileSessionOption>) {
        state.loading = true
        viewModelScope.launch {
            val ids = wantFeatureList.joinToString(",") { it.id.toString() }
            if (SearchClient.search(
                    targetFeatures = ids
                )
            ) {
                state.wantFeatures.clear()
                state.wantFeatures.addAll(wantFeatureList)
                val user = UserManager.instance.getCurrentUser()
                user.updateTargetFeaturesList(wantFeatureList)
                UserManager.instance.saveUser(user)
            }
        }.invokeOnCompletion(ErrorCallback(this@ProfileEditViewModel))
    }

    /**
     * Follows the same clear-then-add order as the other list updates, so the state list always
     * matches the last accepted selection.
     */
    fun updateWantTypes(wantTypeList: List<UserApi.ProfileSessionOption>) {
        state.loading = true
        viewModelScope.launch {
            val ids = wantTypeList.joinToString(",") { it.id.toString() }
            if (SearchClient.search(
                    target = ids
                )
            ) {
                state.wantTypes.clear()
                state.wantTypes.addAll(wantTypeList)
                val user = UserManager.instance.getCurrentUser()
                user.updateTargetList(wantTypeList)
                UserManager.instance.saveUser(user)

            }
        }.invokeOnCompletion(ErrorCallback(this@ProfileEditViewModel))
    }

    fun uploadAvatar(imgFile: File) {
        state.loading = true
        // 保存头像
        viewModelScope.launch {
            // The file is uploaded first; the returned URL, not a separate field update, becomes
            // the new avatar.
            val response = PhotoUploader.uploadPhoto(imgFile)
            if (response.isSuccess()) {
                // The cast matches the isSuccess check just above; any other result leaves the
                // avatar unchanged.
                val resp = (response as Result2.Success).body
                val uploadResult = resp.data
                val headImg = uploadResult?.url
                // If the response has no data, headImg is null and the avatar image is cleared
                // while the rest of the avatar state is kept by copy.
                state.avatar = state.avatar.copy(img = headImg)
                val user = UserManager.instance.getCurrentUser()
                user.headImg = headImg
                UserManager.instance.saveUser(user)
            }

        }.invokeOnCompletion(ErrorCallback(this@ProfileEditViewModel))
    }

}
