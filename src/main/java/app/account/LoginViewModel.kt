package app.account

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.AppContextHolder
import app.locale.LanguageManager
import app.locale.toLanguageTag
import app.login.LoginManager2
import app.net.api.showError
import app.photos.ItemCache
import app.photos.SearchClient
import app.photos.UserApi
import app.resultext.isSuccess
import app.ui.WalletEvent
import app.util.LocalizedStrings
import app.util.UserManager
import call.result.Result2
import com.km.login.R
import com.km.login.model.LoginCallback
import crypto.Hashing
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import toast.ToastUtil
import java.io.File

/**
 * State and actions of the login screens (LoginActivity's AuthNavHost): social and account login
 * through LoginManager2, phone registration and password reset after the SMS web check, and the
 * first profile pages after registering.
 */
class LoginViewModel : ViewModel() {

    private val api: UserApi = UserApi.getApi()

    private val eventChannel = MutableSharedFlow<WalletEvent>()

    /** One-off events for LoginActivity and the navigation host. */
    val events: SharedFlow<WalletEvent> = eventChannel

    /** Shows the activity's loading state while a social login runs. */
    val loginStateHolder = LoadingState()

    /** Title and subtitle offsets of the app language, as on the edit-data screen. */
    val smallSpacing: Int = LanguageManager.getTitleOffset(LanguageManager.readSavedLanguage())
    val largeSpacing: Int = LanguageManager.getSubtitleOffset(LanguageManager.readSavedLanguage())

    /** The verified phone of a password reset, edited on the "重置密码" page. */
    val editState = EditState()

    /** The verified phone of a registration, whose password is set on the "设置密码" page. */
    val resetState = EditState()

    /** The first profile page after registering (avatar, nick, type, height and weight, birthday). */
    val registerState = RegisterState()

    /** The "complete profile" pages. */
    val uiState = UiState()

    /** The uid login form. */
    val phoneInputState = AreaCodeState()

    private fun emit(event: WalletEvent) {
        viewModelScope.launch { eventChannel.emit(event) }
    }

    /**
     * Logs in with an account of a sign-in SDK (type 3 Facebook, 5 Google, 6 LINE) or with an
     * account and hashed password.
     */
    fun loginWithAccount(account: String, password: String, type: Int) {
        viewModelScope.launch {
            val result = LoginManager2.loginSuspend(account, password, type)
            onLoginResult(result)
        }
    }

    /**
     * A server refusal is shown in the ban dialog (as StartActivity does for auto-login); a
     * network failure only as a toast. A fresh account goes on to the profile pages, any other to
     * the main screen.
     */
    private fun onLoginResult(result: LoginCallback) {
        if (!result.success) {
            if (result.errorType == -1000001 || result.errorType == -1000002) {
                ToastUtil.show(AppContextHolder.getContext(), result.errorMsg)
            } else {
                emit(AccountBanned(result.errorMsg ?: ""))
            }
            return
        }
        if (result.isNeedCompleteData) {
            registerState.upRegStatus(true)
            emit(NavigateHomeEvent)
        } else {
            emit(NavigateBackEvent)
        }
    }

    /** The welcome screen's Facebook button: LoginActivity runs the Facebook sign-in. */
    fun loginByFacebook() {
        emit(ShowLoadingEvent)
    }

    /** The welcome screen's Google button: LoginActivity runs the Google sign-in. */
    fun loginByGoogle() {
        emit(ShowDialogEvent)
    }

    /** The welcome screen's LINE icon: LoginActivity runs the LINE sign-in. */
    fun loginByLine() {
        emit(ShowDialogEvent2)
    }

    /**
     * Asks the backend whether the phone ("+area-number") has an account: [onResult] gets true
     * when it has (the password is asked next), false when it is new (it goes to the SMS
     * registration).
     */
    fun checkPhone(areaCode: String, phone: String, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            loginStateHolder.update(true)
            val result = api.checkMobileExist("+$areaCode-$phone")
            loginStateHolder.update(false)
            if (result.isSuccess()) {
                onResult((result as Result2.Success).body.data?.ret == true)
            } else {
                result.showError()
            }
        }
    }

    /** The countries the SMS service serves, for the area code of the phone page. */
    val smsCountries = mutableStateListOf<UserApi.SmsCountryBean>()

    fun loadSmsCountries() {
        if (smsCountries.isNotEmpty()) return
        viewModelScope.launch {
            val result = api.getSmsCountry()
            if (result.isSuccess()) {
                smsCountries.clear()
                smsCountries.addAll((result as Result2.Success).body.data?.list ?: emptyList())
            }
        }
    }

    /** A new phone: the SMS web check of the registration opens. */
    fun registerPhone(areaCode: String, phone: String) {
        emit(ToRegisterPhoneEvent(phone, areaCode))
    }

    /** "Forgot password" on the phone page: the SMS web check of the reset opens. */
    fun resetPassword(areaCode: String, phone: String) {
        emit(ToResetPasswordPageEvent(phone, areaCode))
    }

    /** Logs in with the phone ("+area-number") and the typed password, sent as its SHA-1. */
    fun loginByPhone(areaCode: String, phone: String, password: String) {
        val hashed = Hashing.digest(password, "SHA-1") ?: return
        viewModelScope.launch {
            loginStateHolder.update(true)
            val result = LoginManager2.loginSuspend("+$areaCode-$phone", hashed, LoginType.PHONE.ordinal)
            loginStateHolder.update(false)
            if (result.success) {
                LoginPrefs.saveLastLogin(phone, areaCode)
            }
            onLoginResult(result)
        }
    }

    /** Logs in with the uid and the typed password, sent as its SHA-1; the uid joins the recent list. */
    fun loginByUid(uid: String, password: String) {
        val hashed = Hashing.digest(password, "SHA-1") ?: return
        viewModelScope.launch {
            loginStateHolder.update(true)
            val result = LoginManager2.loginSuspend(uid, hashed, LoginType.UID.ordinal)
            loginStateHolder.update(false)
            if (result.success) {
                LoginPrefs.addRecentLogin(uid)
            }
            onLoginResult(result)
        }
    }

    /** The SMS check of a registration passed: the password is set next. */
    fun startPhoneRegister(phone: String, areaCode: String, token: String) {
        resetState.fill(phone, areaCode, token)
        emit(RefreshEvent)
    }

    /** The SMS check of a password reset passed: the new password is entered next. */
    fun startPhoneReset(phone: String, areaCode: String, token: String) {
        editState.fill(phone, areaCode, token)
        emit(ClearFormEvent)
    }

    /** Registers the verified phone with the entered password, then logs in with it. */
    fun finishFlow() {
        val state = resetState
        val password = state.birthdayRange.text
        if (!isValidPassword(password)) {
            ToastUtil.show(AppContextHolder.getContext(), LocalizedStrings.getInstance().getString(R.string.password_too_simple))
            return
        }
        viewModelScope.launch {
            state.isLoading = true
            val mobile = state.fullPhone()
            val hashed = Hashing.digest(password, "SHA-1")!!
            val result = api.mobileRegister(state.nameValue, mobile, hashed, state.zoneValue)
            if (!result.isSuccess()) {
                state.isLoading = false
                result.showError()
                return@launch
            }
            val login = LoginManager2.loginSuspend(mobile, hashed, LoginType.PHONE.ordinal)
            state.isLoading = false
            if (login.success) {
                LoginPrefs.saveLastLogin(state.phoneValue, state.nameValue)
            }
            onLoginResult(login)
        }
    }

    /** Sets the new password of the verified phone; the page closes on success. */
    fun resetPasswordFlow() {
        val state = editState
        val password = state.birthdayRange.text
        if (!isValidPassword(password)) {
            ToastUtil.show(AppContextHolder.getContext(), LocalizedStrings.getInstance().getString(R.string.password_too_simple))
            return
        }
        viewModelScope.launch {
            state.isLoading = true
            val hashed = Hashing.digest(password, "SHA-1")!!
            val result = api.updatePassword(state.fullPhone(), hashed, state.zoneValue)
            state.isLoading = false
            state.birthdayRange = state.birthdayRange.copy(text = "")
            if (!result.isSuccess()) {
                ToastUtil.show(AppContextHolder.getContext(), R.string.reset_password_fail)
                return@launch
            }
            eventChannel.emit(ResetSuccessEvent)
            ToastUtil.show(AppContextHolder.getContext(), R.string.reset_password_success)
        }
    }

    /**
     * Back on the first profile page leaves the registration pages: the account is logged in, so
     * the main screen opens.
     */
    fun emitRefreshEvent() {
        emit(NavigateBackEvent)
    }

    /** Asks the activity to pick and crop a new avatar (it answers through uploadAvatar). */
    fun loadUserProfile() {
        emit(ResetFailEvent)
    }

    /** Uploads the cropped avatar and shows it on the profile page. */
    fun uploadAvatar(file: File) {
        viewModelScope.launch {
            registerState.loadingText = LocalizedStrings.getInstance().getString(R.string.loading)
            val part = MultipartBody.Part.createFormData(
                "photo",
                file.name,
                file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            )
            val result = api.uploadAvatar(part)
            registerState.loadingText = null
            if (result.isSuccess()) {
                registerState.avatarUrl = (result as Result2.Success).body.data?.url
            } else {
                result.showError()
            }
        }
    }

    /**
     * Fills the profile page from the logged-in user and loads the option groups when they are
     * not cached yet.
     */
    fun checkSessionAndSync() {
        val user = UserManager.getInstance().currentUser
        if (user != null) {
            if (registerState.nick == null) registerState.nick = user.nick
            if (registerState.avatarUrl == null) registerState.avatarUrl = user.headImg
        }
        if (ItemCache.groups.isNotEmpty()) return
        viewModelScope.launch {
            registerState.loadingText = LocalizedStrings.getInstance().getString(R.string.loading)
            ItemCache.refreshGroups()
            registerState.loadingText = null
        }
    }

    fun updateNickname(nick: String) {
        registerState.nick = nick
    }

    fun updateFeatureOption(option: UserApi.ProfileSessionOption) {
        registerState.typeId = option.id
    }

    fun updateHeightWeight(height: Int, weight: Int) {
        registerState.heightWeight = height to weight
    }

    /** The date comes as (year, month, day). */
    fun updateBirthday(date: Triple<Int, Int, Int>) {
        registerState.birthday = "%04d-%02d-%02d".format(date.first, date.second, date.third)
    }

    fun changeLoveStatus(option: UserApi.ProfileSessionOption) {
        uiState.loveStatus = option
    }

    fun changeOutStatus(option: UserApi.ProfileSessionOption) {
        uiState.outStatus = option
    }

    fun changeWantType(options: List<UserApi.ProfileSessionOption>) {
        uiState.selectedWantTypes.clear()
        uiState.selectedWantTypes.addAll(options)
    }

    fun changeHometown(hometown: UiState.Homeland) {
        uiState.hometown = hometown
    }

    fun changeCareer(option: UserApi.ProfileSessionOption) {
        uiState.career = option
    }

    fun changeSign(sign: String) {
        uiState.sign = sign
    }

    fun changeInviteCode(code: String) {
        uiState.inviteCode = code
    }

    /** The hometown list is loaded first when it is not cached; the dialog opens once it is there. */
    fun tryOpenSelectHometownDialog() {
        if (ItemCache.entries.isNotEmpty()) {
            uiState.showHometownDialog = true
            return
        }
        viewModelScope.launch {
            uiState.loadingText = LocalizedStrings.getInstance().getString(R.string.loading)
            val loaded = ItemCache.refreshEntries()
            uiState.loadingText = null
            uiState.showHometownDialog = loaded
        }
    }

    /**
     * Sends the profile through User.updateUinfo; fields left empty are not sent. The main screen
     * opens once it is saved.
     */
    fun saveProfile() {
        val reg = registerState
        val ui = uiState
        viewModelScope.launch {
            ui.loadingText = LocalizedStrings.getInstance().getString(R.string.loading)
            val saved = SearchClient.search(
                reg.nick,
                ui.sign,
                reg.birthday,
                ui.hometown?.country?.id,
                ui.hometown?.city?.id,
                LanguageManager.readSavedLanguage().toLanguageTag(),
                reg.heightWeight?.first,
                reg.heightWeight?.second,
                reg.typeId,
                ui.loveStatus?.id,
                ui.outStatus?.id,
                ui.selectedWantTypes.joinToString(",") { it.id.toString() }.ifEmpty { null },
                ui.career?.id,
                ui.bodyTypes.selected.firstOrNull()?.id,
                ui.features.selected.joinToString(",") { it.id.toString() }.ifEmpty { null },
                null,
                null,
                ui.likeTypes.selected.joinToString(",") { it.id.toString() }.ifEmpty { null },
                ui.inviteCode,
                null,
            )
            ui.loadingText = null
            if (saved) {
                emit(NavigateBackEvent)
            }
        }
    }

    /** The activity's loading flag while a sign-in SDK works. */
    class LoadingState {
        var isLoading by mutableStateOf(false)
            private set

        fun update(loading: Boolean) {
            isLoading = loading
        }
    }

    /**
     * A phone verified by SMS: its area code (nameValue), number (phoneValue), SMS token
     * (zoneValue) and the password typed for it (birthdayRange).
     */
    class EditState {
        var phoneValue by mutableStateOf("")
        var nameValue by mutableStateOf("")
        var zoneValue by mutableStateOf("")
        var birthdayRange by mutableStateOf(TextFieldValue())
        var isLoading by mutableStateOf(false)
        var passwordVisible by mutableStateOf(false)

        fun fill(phone: String, areaCode: String, token: String) {
            phoneValue = phone
            nameValue = areaCode
            zoneValue = token
            birthdayRange = TextFieldValue()
        }

        /** The account name of a phone login, "+area-number". */
        fun fullPhone(): String = "+$nameValue-$phoneValue"
    }

    /** The first profile page. */
    class RegisterState {
        @get:JvmName("loadingTextState")
        var loadingText by mutableStateOf<String?>(null)
        var avatarUrl by mutableStateOf<String?>(null)
        var nick by mutableStateOf<String?>(null)
        @get:JvmName("typeIdState")
        var typeId by mutableStateOf<Int?>(null)
        @get:JvmName("heightWeightState")
        var heightWeight by mutableStateOf<Pair<Int, Int>?>(null)
        @get:JvmName("birthdayState")
        var birthday by mutableStateOf<String?>(null)

        /** True while the profile pages follow a fresh registration. */
        var isRegistering by mutableStateOf(false)
            private set

        fun getLoadingText(): String? = loadingText
        fun getAvatarName(): String? = avatarUrl
        fun getNickValue(): String? = nick
        fun getTypeId(): Int? = typeId
        fun getHeightWeight(): Pair<Int, Int>? = heightWeight
        fun getBirthday(): String? = birthday

        fun upRegStatus(registering: Boolean) {
            isRegistering = registering
        }
    }

    /** The "complete profile" pages: the chosen values, their option lists and the open dialog. */
    class UiState {
        var loadingText by mutableStateOf<String?>(null)

        var loveStatus by mutableStateOf<UserApi.ProfileSessionOption?>(null)
        var outStatus by mutableStateOf<UserApi.ProfileSessionOption?>(null)
        val selectedWantTypes = mutableStateListOf<UserApi.ProfileSessionOption>()
        var hometown by mutableStateOf<Homeland?>(null)
        var career by mutableStateOf<UserApi.ProfileSessionOption?>(null)
        var sign by mutableStateOf<String?>(null)
        var inviteCode by mutableStateOf<String?>(null)

        var showLoveStatusDialog by mutableStateOf(false)
        var showOutStatusDialog by mutableStateOf(false)
        var showWantTypeDialog by mutableStateOf(false)
        var showHometownDialog by mutableStateOf(false)
        var showCareerDialog by mutableStateOf(false)
        var showSignDialog by mutableStateOf(false)
            private set
        var showInviteCodeDialog by mutableStateOf(false)
            private set

        /** Options come from the cached profile groups, each named by its updateUinfo field. */
        val loveStatusOptions: List<UserApi.ProfileSessionOption> get() = optionsOf("marital")
        val outStatusOptions: List<UserApi.ProfileSessionOption> get() = optionsOf("coutStatus")
        val wantTypeOptions: List<UserApi.ProfileSessionOption> get() = optionsOf("target")
        val careerOptions: List<UserApi.ProfileSessionOption> get() = optionsOf("work")
        val hometownOptions: List<UserApi.HometownCountry> get() = ItemCache.entries

        val bodyTypes = TagGroup("bodyShade")
        val features = TagGroup("features")
        val likeTypes = TagGroup("targetFeatures")

        fun toggleSignDialog() {
            showSignDialog = !showSignDialog
        }

        fun toggleInviteCodeDialog() {
            showInviteCodeDialog = !showInviteCodeDialog
        }

        /** A country and, where the country has them, one of its cities. */
        data class Homeland(
            val country: UserApi.HometownCountry,
            val city: UserApi.HometownCity?,
        )

        /** A group of tags to pick from on the second page. */
        class TagGroup(private val fieldName: String) {
            val options: List<UserApi.ProfileSessionOption> get() = optionsOf(fieldName)
            val selected = mutableStateListOf<UserApi.ProfileSessionOption>()
        }

        /**
         * The options shown as a flow of toggles: secondList are all options, firstList the
         * chosen ones.
         */
        class OptionBox(
            val firstList: List<UserApi.ProfileSessionOption>,
            val secondList: List<UserApi.ProfileSessionOption>,
        )
    }

    /** The uid login form: the uid field with its list of recent uids, and the password. */
    class AreaCodeState {
        private val regionState = mutableStateOf(TextFieldValue())
        private val passwordState = mutableStateOf(TextFieldValue())
        private val passwordVisibleState = mutableStateOf(false)
        private val showListState = mutableStateOf(false)

        /** Uids logged in on this device before, newest first. */
        val recentUids = mutableStateListOf<String>()

        fun getRegionState(): TextFieldValue = regionState.value
        fun setRegionState(value: TextFieldValue) {
            regionState.value = value
        }

        fun getPassword(): TextFieldValue = passwordState.value
        fun setPassword(value: TextFieldValue) {
            passwordState.value = value
        }

        fun isPasswordVisible(): Boolean = passwordVisibleState.value
        fun setPasswordVisible(visible: Boolean) {
            passwordVisibleState.value = visible
        }

        fun isShowList(): Boolean = showListState.value
        fun setShowList(show: Boolean) {
            showListState.value = show
        }

        /** Loads the recent uids saved by earlier logins. */
        suspend fun load() {
            val uids = LoginPrefs.getRecentLogins().filter { it.isNotEmpty() }
            recentUids.clear()
            recentUids.addAll(uids)
        }
    }

    /** The welcome screen asks for a Facebook login. */
    data object ShowLoadingEvent : WalletEvent

    /** The welcome screen asks for a Google login. */
    data object ShowDialogEvent : WalletEvent

    /** The welcome screen asks for a LINE login. */
    data object ShowDialogEvent2 : WalletEvent

    /** A phone to register goes to the SMS web check. */
    data class ToRegisterPhoneEvent(val phone: String, val code: String) : WalletEvent

    /** A phone whose password is to be reset goes to the SMS web check. */
    data class ToResetPasswordPageEvent(val phone: String, val code: String) : WalletEvent

    /** The activity picks and crops a new avatar. */
    data object ResetFailEvent : WalletEvent

    /** Logged in: the main screen opens and the login screen closes. */
    data object NavigateBackEvent : WalletEvent

    /** The login was refused; the message is shown in a dialog. */
    data class AccountBanned(val message: String) : WalletEvent

    /** A registration's phone is verified: the "设置密码" page opens. */
    data object RefreshEvent : WalletEvent

    /** A reset's phone is verified: the "重置密码" page opens. */
    data object ClearFormEvent : WalletEvent

    /** A fresh account logged in: the profile pages open in place of the login pages. */
    data object NavigateHomeEvent : WalletEvent

    /** The new password is saved. */
    data object ResetSuccessEvent : WalletEvent

    companion object {
        /** At least six characters, the minimum the password pages ask for. */
        @JvmStatic
        fun isValidPassword(password: String): Boolean = password.length >= 6

        private fun optionsOf(field: String): List<UserApi.ProfileSessionOption> =
            ItemCache.groups.firstOrNull { it.field == field }?.list ?: emptyList()
    }
}
