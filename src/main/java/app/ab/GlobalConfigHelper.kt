/*
 * Fetches a remote configuration, decrypts and parses it into a StateFlow, stores its audit state
 * in preferences and calls GlobalConfig.initUrls when that state first arrives or turns to 0.
 * refresh runs fetchConfig on the IO dispatcher. forceEnable seeds a config with showVipEntry 1 if
 * no fetch has succeeded, and makes getConfigValue return 1. The init block forwards distinct
 * domain values to ReportConfig and distinct msgButton values to NotifySettingsRepository.
 * getConfigValue combines the forced flag, the cached state, preferences and the unrestricted
 * flag.
 */
package app.ab

import app.net.api.ApiResponse
import app.context.AppContextHolder
import com.google.gson.reflect.TypeToken
import app.config.GlobalConfig
import crypto.Hashing
import datastore.getDataStore2
import datastore.getUserDrivenFlow
import app.ui.getGson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import notifysettings.NotifySettingsRepository
import app.preferences.AppPreferences
import app.report.ReportConfig
import call.result.Result2
import app.resultext.isSuccess
import app.util.AppLogger
import util.Base64Utils
import app.util.Md5Utils
import java.nio.charset.Charset

object GlobalConfigHelper {
    private val scope = MainScope()
    private val dataStore by lazy { getDataStore2(AppContextHolder.getContext()) }
    private val configRepository = ConfigureService.getService()
    /**
     * Starts from a default result, so collectors get a value before any fetch completes.
     */
    private val configState = MutableStateFlow(ConfigureService.ConfigureResult())
    private val configFlow = configState.asStateFlow()
    /**
     * Set to false only when the previous value was 0 and a fetch returns 1. Nothing here resets
     * it, so later non-zero states read as 0.
     */
    private var unrestricted = true
    /**
     * -1 means the state has not yet been fetched or read from preferences.
     */
    private var cachedState = -1
    private var forceEnabled = false
    /**
     * Written from the IO coroutine and read from other threads.
     */
    @Volatile
    private var configLoaded = false

    private object ConfigStringSink : FlowCollector<String?> {
        override suspend fun emit(value: String?) {
            val instance = ReportConfig.getInstance()
            instance.accountName = value
        }
    }

    private object ConfigIntSink : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            NotifySettingsRepository.saveFlag(value)
        }
    }

    fun refresh() {
        scope.launch(Dispatchers.IO) {
            fetchConfig()
        }
    }

    fun getConfigFlow() = configFlow

    fun forceEnable(isAudit: Boolean) {
        // Only seeds the state if nothing has loaded, so an already fetched config is kept.
        if (!isConfigLoaded()) {
            configLoaded = true
            configState.value = ConfigureService.ConfigureResult().copy(showVipEntry = 1)
        }
        val forceEnable = true
        forceEnabled = forceEnable
        GlobalConfig.initUrls()
    }

    /**
     * Returns the fetched isAudit value. It returns -1 when the request fails or when any
     * exception is thrown while decoding or parsing.
     */
    suspend fun fetchConfig(channelCode: Int = (getUserDrivenFlow().value ?: 0)): Int {
        val config = configRepository.getConfigure(uid = channelCode)
        if (config.isSuccess()) {
            try {
                val token = ((config as Result2.Success<*>).body as ApiResponse<*>).data as String?
                val decoded = Base64Utils.decode(token ?: "")
                val charset = Charset.forName("utf-8")
                // The payload is Base64 text, encrypted with a key derived from the package name
                val json = Hashing.decrypt(
                    String(decoded, charset),
                    Md5Utils.md5WithCharset(AppContextHolder.getContext().packageName, "utf-8")
                )
                configState.value = getGson().fromJson(
                    json, object : TypeToken<ConfigureService.ConfigureResult>() {}.type
                )
                // Reads the old value before the new one is stored. If forceEnable was called,
                // this is 1.
                val cachedValue = getConfigValue()
                val latestState = configState.value.isAudit
                AppLogger.logInfo("GlobalConfigureHelper", "返回请求的结果，存入审核态的缓存中：${latestState == 1}")

                if (cachedValue == 0 && latestState == 1) {
                    unrestricted = false
                }

                AppPreferences.getInstance().setInt("audio_state_key", latestState)
                cachedState = latestState
                // initUrls runs on the very first result (no stored value) or when the value
                // changes to 0. For example, stored 1 and fetched 0 triggers it, but stored 0 and
                // fetched 1 does not.
                if (cachedValue != -1) {
                    if (cachedValue != latestState && latestState == 0) {
                        AppLogger.logInfo("GlobalConfigureHelper", "getConfig 结果与缓存不同 初始化")
                        GlobalConfig.initUrls()
                    }
                } else {
                    AppLogger.logInfo("GlobalConfigureHelper", "getConfig 第一次请求结果 初始化")
                    GlobalConfig.initUrls()
                }
                configLoaded = true
                return latestState
            } catch (e: Exception) {
            }
        }
        return -1
    }

    fun isForceEnabled(): Boolean = forceEnabled
    fun isConfigLoaded(): Boolean = configLoaded

    // Forced mode always reports 1; once restricted, any non-zero state reads as 0.
    fun getConfigValue(): Int {
        if (forceEnabled) return 1
        // Loaded from preferences once, giving -1 if no value was ever stored.
        if (cachedState == -1) {
            cachedState = AppPreferences.getInstance().getInt2("audio_state_key", -1)
        }
        val latest = cachedState
        // For example, a cached 1 with unrestricted false returns 0. A cached 0 or -1 is returned
        // as is.
        return if (latest != 0 && !unrestricted) 0 else latest
    }

    init {
        // Because of distinctUntilChanged, each sink also receives the default value first, then
        // only values that differ from the previous one.
        scope.launch {
            getConfigFlow().map { it.domain }.distinctUntilChanged().collect(ConfigStringSink)
        }
        scope.launch {
            getConfigFlow().map { it.msgButton }.distinctUntilChanged().collect(ConfigIntSink)
        }
    }
}
