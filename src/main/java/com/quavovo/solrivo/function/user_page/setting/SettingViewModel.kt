/*
 * Backs a settings screen with Compose snapshot state. It covers the blacklist, cache size,
 * notification and sound/vibrate switches, phone binding, password reset, language and logout.
 * Each public action launches a coroutine in viewModelScope that writes results into `state`,
 * which the UI observes. One-off navigation and form events go out through `eventFlow`. Phone,
 * zone and token values are stored in `phoneState` by `loadUserInfo`, `setBindInfo` or the screen,
 * and are later read by `resetPassword` and `emitPhoneEvent`.
 */
package com.quavovo.solrivo.function.user_page.setting

import app.account.LoginViewModel
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.photos.UserApi
import app.photos.SearchClient
import app.blacklist.UserService
import com.km.core.function.vip.VipCenterDialogFragment
import com.km.core.model.UserInfo
import com.km.solrivo.R
import app.ab.GlobalConfigHelper
import app.context.AppContextHolder
import session.UserSession
import crypto.Hashing
import app.ui.WalletEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.loadstate.LoadStateHolder
import app.locale.LanguageManager
import app.locale.LanguageManager.AppLanguage
import app.locale.toLanguageCode
import app.navigation.openUserPageDefaults
import app.net.api.showError
import notifysettings.NotifySettingsRepository
import notifysettings.NotifySettingsRepository.NotifyFlag
import app.report.PrivilegeType
import call.result.Result2
import app.resultext.isSuccess
import app.setup.SessionKicker
import toast.ToastUtil
import app.userhead.UserHeadState
import app.util.FileDirs
import app.util.FileUtils
import app.util.LocalizedStrings
import app.util.TimeFormatter
import app.util.UserManager
import app.util.UserPreferences
import vip.VipCenterSource
import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class SettingViewModel : ViewModel() {
    /**
     * Holds the most recent blacklist load so that `loadBlackList` can skip or cancel it, and so
     * its completion handler can tell whether a newer load has replaced it.
     */
    private var refreshJob: Job? = null
    private val repository = UserApi.getApi()
    val state = SettingState()
    /**
     * Shared form state: `nameValue` holds the country code, `phoneValue` the number, `zoneValue`
     * the SMS token, and `birthdayRange.text` the new password typed for a reset.
     */
    private val phoneState = LoginViewModel.EditState()
    /**
     * Events are emitted with `emit` inside a coroutine, so each emitter suspends until every
     * collector present has received the event.
     */
    private val eventChannel = MutableSharedFlow<WalletEvent>()
    val eventFlow: SharedFlow<WalletEvent> = eventChannel
    private val blackListRepository = UserService.api

    /**
     * A first load starts again at page 1 and replaces the list. A non-first load requests `page +
     * 1` and appends to the list. A first load is skipped if an earlier one already set loadedOnce
     * while a job exists. A refresh is skipped while one is running, or once paging is disabled.
     */
    fun loadBlackList(isFirstLoad: Boolean = false) {
        // 如果已有任务，判断是否可以跳过加载
        refreshJob?.let { job ->
            if (isFirstLoad) {
                // 首次加载：如果已加载过，则跳过
                if (state.blackListState.isLoadedOnce()) return
            } else {
                // 下拉刷新：如果正在刷新，则跳过
                if (state.blackListState.isRefreshing()) return
            }

            // 首次加载时取消旧任务
            if (isFirstLoad) job.cancel()
        }

        // 如果不是首次加载，并且已经禁用分页（即无更多数据），则不加载
        if (!isFirstLoad && !state.blackListState.isEnabled()) return

        // 设置加载标志
        if (isFirstLoad) {
            // These flags are set before launching so that a second call made before the coroutine
            // starts is already filtered by the checks above.
            state.blackListState.setLoadedOnce(true)
        } else {
            state.blackListState.setRefreshing(true)
        }

        // 启动新协程任务进行黑名单加载
        refreshJob = viewModelScope.launch {
            // 清空原有状态
            state.blackListState.clearLoadingFlags()

            // 请求黑名单数据（分页码自动 +1）
            val res = blackListRepository.getBlackUserList(if (isFirstLoad) 1 else state.blackListState.page + 1)

            // A successful result with null `data` ends the job without changing the list, so the
            // completion handler still resets the flags.
            if (res.isSuccess) {
                // 获取返回数据（data可能为空，安全调用）
                val data = (res as Result2.Success).body.data ?: return@launch

                // 清空旧数据（区分首次加载与刷新加载）
                if (isFirstLoad) {
                    // The list is cleared only after a successful first-page response, so a failed
                    // reload keeps the old rows on screen.
                    state.blackListState.blackList.clear()
                }

                // 更新是否还有更多数据的状态
                state.blackListState.setEnabled(!(data.pageInfo?.finished == 1))

                // 解析后端返回的用户信息列表为 UserInfo 对象列表
                val userInfoList = data.users.map { UserInfo.parseFromMap(it) }

                // 合并 list + userInfoList，生成 UI 数据
                val newBlackList = (data.list ?: emptyList()).mapNotNull { item ->
                    val matched = userInfoList.find { it.uid == item?.uid }
                    // `addTime` is in seconds and is scaled to milliseconds, so 1700000000 becomes
                    // 1700000000000. A null time becomes 0. Rows whose uid has no matching entry
                    // in `users` are dropped by `mapNotNull`.
                    matched?.toBlackListItem(
                        TimeFormatter.formatTimeAndDateLong((item?.addTime ?: 0L) * 1000)
                    )
                }

                // 添加到页面列表
                state.blackListState.blackList.addAll(newBlackList)

                // 更新分页信息
                state.blackListState.page = data.pageInfo?.page ?: 0

                // 如果是第一页，更新总数信息
                if (data.pageInfo?.page == 1) {
                    // `maxNum` and `currentNum` are taken only from page 1, so later pages cannot
                    // overwrite the totals.
                    state.blackListState.count = data.maxNum
                    state.blackListState.total = data.currentNum
                }

                // 如果当前列表仍为空，则标记为加载更多完成
                if (state.blackListState.blackList.isEmpty()) {
                    // An empty list after a successful load sets the loading-more flag, the same
                    // flag `removeFromBlackList` sets when the last row is removed.
                    state.blackListState.setLoadingMore(true)
                }
            } else {
                // 请求失败
                if (state.blackListState.blackList.isEmpty()) {
                    // 若当前为空，标记首次加载失败
                    state.blackListState.setLoadingFirst(true)
                }
            }

        }.also {
            // The reset runs only when this job is still the current one, or when no newer job is
            // active. This stops an old cancelled job from clearing the flags of its running
            // replacement.
            it.invokeOnCompletion { e -> if (refreshJob === it || refreshJob?.isActive != true) onRefreshError(e) }
        } // 任务结束时重置加载标志
    }

    /**
     * Called on every completion, including success, so `loadedOnce` returns to false once a load
     * finishes.
     */
    private fun onRefreshError(t: Throwable?) {
        state.blackListState.setLoadedOnce(false)
        state.blackListState.setRefreshing(false)
    }

    /**
     * This block appears after the property initializers, so `state` and the repositories exist
     * before these calls run.
     */
    init {
        loadUserInfo()
        loadCacheSize()
        loadBlackList(true)
        // Reads the config flow's current value only once: `isBusy` is true when `isAudit` is 1
        // and does not follow later changes.
        state.isBusy = GlobalConfigHelper.getConfigFlow().value.isAudit == 1
    }

    private fun loadCacheSize() {
        viewModelScope.launch {
            val cacheDir = File(FileDirs.getCachePath())
            val size = measureDirSize(cacheDir)
            state.cacheSize = formatCacheSize(size)
        }
    }

    /**
     * Uses 1024×1024 bytes per MB with US symbols, so 1572864 bytes becomes "1.50M" under any
     * locale.
     */
    private fun formatCacheSize(size: Long): String {
        val format = DecimalFormat("0.00", DecimalFormatSymbols(Locale.US))
        val mb = size / (1024.0 * 1024.0)
        return format.format(mb) + "M"
    }

    /**
     * Sums file lengths recursively. A missing directory, or a `listFiles` result of null, counts
     * as 0.
     */
    private fun measureDirSize(dir: File): Long {
        if (!dir.exists()) return 0
        return dir.listFiles()?.sumOf { file ->
            if (file.isDirectory) measureDirSize(file) else file.length()
        } ?: 0
    }
    /**
     * Splits the stored mobile at "-": "+44-12345" gives country code "44" and number "12345".
     * When there is no current user, or the mobile is empty, nothing changes.
     */
    fun loadUserInfo() {
        val userInfo = UserManager.getInstance().getCurrentUser() ?: return
        val fullPhoneNumber = userInfo.mobile
        if (!fullPhoneNumber.isNullOrEmpty()) {
            state.mobile = fullPhoneNumber
            val countryCode = fullPhoneNumber.split("-")[0].replace("+","")
            val phoneNumber = fullPhoneNumber.split("-")[1]
            phoneState.phoneValue = phoneNumber
            phoneState.nameValue = countryCode
        }
    }

    /**
     * Sound and vibrate come from local preferences at once. The five notify flags are read only
     * after `fetchSettings` returns, while the loading text stays shown.
     */
    fun loadNotifySwitches() {
        viewModelScope.launch(Dispatchers.IO) {
            state.loadingText = LocalizedStrings.getInstance().getString(R.string.loading)
            state.isVibrateEnabled = UserPreferences.getInstance3().isVibrateEnabled
            state.isSoundEnabled = UserPreferences.getInstance3().isSoundEnabled

            NotifySettingsRepository.fetchSettings()
            NotifySettingsRepository.apply {
                state.isWinkNotify = isFlagEnabled(NotifyFlag.WINK_NOTIFY)
                state.isLikeNotify = isFlagEnabled(NotifyFlag.LIKE_NOTIFY)
                state.isCommentNotify = isFlagEnabled(NotifyFlag.COMMENT_NOTIFY)
                state.isFollowNotify = isFlagEnabled(NotifyFlag.FOLLOW_NOTIFY)
                state.isAtNotify = isFlagEnabled(NotifyFlag.AT_NOTIFY)
            }
            state.loadingText = null
        }
    }


    fun showToast(stringId:Int) {
        openUserPageDefaults(AppContextHolder.getContext(),stringId)
    }


    /**
     * Opens the VIP center with the blacklist privilege and the blacklist source ordinal.
     */
    fun openBlackList() {
        VipCenterDialogFragment.newInstance(PrivilegeType.BLACKLIST.value, VipCenterSource.VIP_CENTER_BLACKLIST.ordinal).showVipCenter()
    }

    /**
     * Shows the logging-out text for one second before `kickOutToLogin` runs.
     */
    fun logout() {
        viewModelScope.launch {
            state.loadingText =
                LocalizedStrings.getInstance().getString(R.string.logouting)
            delay(1000L)
            SessionKicker.kickOutToLogin(false)
        }
    }

    /**
     * Checks the password locally before any request. The text is digested with the "SHA-1"
     * algorithm name and sent with "+code-number" and the token held in `zoneValue`.
     */
    fun resetPassword() {
        if (!LoginViewModel.isValidPassword(phoneState.birthdayRange.text)) {
            ToastUtil.show(
                AppContextHolder.getContext(),
                LocalizedStrings.getInstance()
                    .getString(R.string.password_too_simple)
            )
            return
        }
        viewModelScope.launch {
            phoneState.isLoading = true
            val phone = "+${phoneState.nameValue}-${phoneState.phoneValue}"
            val password = Hashing.digest(phoneState.birthdayRange.text, "SHA-1")
            val smsToken = phoneState.zoneValue
            val response =
                repository.updatePassword(
                    phone, password!!, smsToken
                )
            if (!response.isSuccess) {
                ToastUtil.show(AppContextHolder.getContext(), R.string.reset_password_fail)
            } else {
                // The success event is emitted before the toast is shown.
                eventChannel.emit(LoginViewModel.ResetSuccessEvent)
                ToastUtil.show(AppContextHolder.getContext(), R.string.reset_password_success)
            }
        }.invokeOnCompletion { onResetPasswordError(it) }
    }

    /**
     * Runs on every completion, successful or not. It clears the password, country code and token
     * and ends loading, but keeps `phoneValue`.
     */
    private fun onResetPasswordError(e: Throwable?) {
        phoneState.birthdayRange = phoneState.birthdayRange.copy(text = "")
        phoneState.nameValue = ""
        phoneState.zoneValue = ""
        phoneState.isLoading = false
    }

    /**
     * Stores the values that `resetPassword` reads and tells the screen to clear its form.
     */
    fun setBindInfo(phone: String, zoneCode: String, accessToken: String) {
        phoneState.nameValue = zoneCode
        phoneState.phoneValue = phone
        phoneState.zoneValue = accessToken
        viewModelScope.launch {
            eventChannel.emit(LoginViewModel.ClearFormEvent)
        }
    }

    fun refreshBlackList() {
        loadBlackList(true)
    }

    /**
     * Passes the stored number and country code to the reset-password page.
     */
    fun emitPhoneEvent() {
        viewModelScope.launch {
            eventChannel.emit(LoginViewModel.ToResetPasswordPageEvent(phoneState.phoneValue,phoneState.nameValue))
        }
    }

    /**
     * The wait text is shown until `setFlag` returns. The notify fields in `state` are not changed
     * here.
     */
    fun setNotifySwitch(settingEnum: NotifyFlag, enabled: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            state.loadingText = LocalizedStrings.getInstance().getString(R.string.wait_a_moment)
            NotifySettingsRepository.setFlag(settingEnum, enabled)
            state.loadingText = null
        }
    }

    /**
     * Writes the sound-enabled preference.
     */
    fun saveHideStatus(enabled: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            UserPreferences.getInstance3().setSoundEnabled(enabled)
        }
    }

    /**
     * Writes the vibrate-enabled preference.
     */
    fun saveDisturbSetting(enabled: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            UserPreferences.getInstance3().setVibrateEnabled(enabled)
        }
    }

    /**
     * On success the new mobile is shown at once and then re-read through `loadUserInfo`. The
     * loading text is cleared on completion whatever the outcome.
     */
    fun updateMobile(mobile: String, accessToken: String){
        viewModelScope.launch{
            state.loadingText = LocalizedStrings.getInstance().getString(R.string.wait_a_moment)
            val success = PhoneBindRepository.bindPhone(mobile, accessToken)
            if(success){
                state.mobile = mobile
                loadUserInfo()
            }
        }.invokeOnCompletion { onUpdateMobileError(it) }
    }

    private fun onUpdateMobileError(e: Throwable?) {
        state.loadingText = null
    }
    /**
     * A row is removed only when both the network result and the body's own status report success.
     * A network failure shows the error instead.
     */
    fun removeFromBlackList(blackUid:Int) {
        viewModelScope.launch {
            state.blackListState.message = LocalizedStrings.getInstance().getString(R.string.wait_a_moment)
            val resp = blackListRepository.deleteBlackUser(blackUid)
            if (resp.isSuccess) {
                val data = (resp as Result2.Success).body.data
                if (data != null && data.isSuccess()){
                    if (state.blackListState.blackList.isNotEmpty()){
                        state.blackListState.blackList.removeAll{it.uid == blackUid}
                        // `total` is decremented once per successful call, even when several rows
                        // with the same uid are removed.
                        state.blackListState.total--
                        if (state.blackListState.blackList.isEmpty()){
                            state.blackListState.setLoadingMore(true)
                        }
                    }
                }
            } else {
                (resp as Result2.Failure).showError()
            }
        }.invokeOnCompletion { onRemoveBlackListError(it) }
    }

    /**
     * Clears the wait message after the removal ends, whatever the outcome.
     */
    private fun onRemoveBlackListError(e: Throwable?) {
        state.blackListState.message = null
    }

    fun getPhoneState(): LoginViewModel.EditState {
        return phoneState
    }

    /**
     * One display row of the blacklist: uid, avatar state, nickname and formatted time of
     * blocking.
     */
    data class BlackListState(
        val uid: Int,
        val headState: UserHeadState,
        val nick: String,
        val blackTime: String,
    )

    /**
     * Paging and content of the blacklist; `page` is the last page received and `count`/`total`
     * come from page 1.
     */
    class BlackListPageState : LoadStateHolder() {
        var page by mutableIntStateOf(0)
        var message by mutableStateOf<String?>(null)
        val blackList: SnapshotStateList<BlackListState> = mutableStateListOf()
        var count by mutableIntStateOf(0)
        var total by mutableIntStateOf(0)

        companion object
    }

    /**
     * The app language is switched only when it differs from the stored one and
     * `SearchClient.search` with the new code returns true.
     */
    fun switchLanguage(lang: AppLanguage) {
        viewModelScope.launch {
            val oldLang = LanguageManager.loadCurrentLanguage()
            if (lang == oldLang) return@launch
            val success = SearchClient.search(lang = lang.toLanguageCode())
            if (success) {
                LanguageManager
                    .switchLanguage(lang)
            }
        }
    }

    /**
     * `loadCacheSize` starts its own coroutine, so the loading text clears and the toast shows
     * before the new size has been measured.
     */
    fun clearCache() {
        viewModelScope.launch {
            state.loadingText = LocalizedStrings.getInstance()
                .getString(R.string.deleting)
            val cacheDir = File(FileDirs.getCachePath())
            FileUtils.deleteFile(cacheDir)
            loadCacheSize()
            state.loadingText = null
            withContext(Dispatchers.Main) {
                ToastUtil.show(AppContextHolder.getContext(),UserSession.getString(R.string.cache_cleared))
            }
        }
    }

    /**
     * Every field is snapshot state that the screen reads. The switches start as true until
     * `loadNotifySwitches` overwrites them.
     */
    class SettingState() {
        var loadingText by mutableStateOf<String?>(null)
        var mobile by mutableStateOf<String?>(null)
        var cacheSize by mutableStateOf("0M")
        var isVibrateEnabled by mutableStateOf(true)
        var isSoundEnabled by mutableStateOf(true)
        var isWinkNotify by mutableStateOf(true)
        var isLikeNotify by mutableStateOf(true)     // 点赞
        var isCommentNotify by mutableStateOf(true)  // 评论
        var isFollowNotify by mutableStateOf(true)   // 关注
        var isAtNotify by mutableStateOf(true)       // @
        val blackListState = BlackListPageState()
        var isBusy by mutableStateOf(false)
        /**
         * Captured once when the state is created and not reassigned by `switchLanguage`.
         */
        val language by mutableStateOf(LanguageManager.currentLanguage)
    }

    /**
     * A null avatar or nickname becomes an empty string.
     */
    private fun UserInfo.toBlackListItem(blackTime: String): BlackListState {
        return BlackListState(this.uid,UserHeadState(this.headImg?:""),this.nick?:"",blackTime)
    }
}
