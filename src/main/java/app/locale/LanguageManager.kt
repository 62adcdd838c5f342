/*
 * Keeps the app's selected language, stores it as the enum name in a Preferences DataStore, and
 * falls back to the device locale when nothing is stored. getLanguageFlow maps each stored
 * Preferences value to an AppLanguage. loadCurrentLanguage takes the first value,
 * readSavedLanguage blocks for it, and refreshCurrentLanguage copies it into currentLanguage.
 * switchLanguage writes the store, updates currentLanguage, clears the cached date formats, and
 * refreshes the strings and the geocoder. It then relaunches the launch activity in a cleared
 * task.
 */
package app.locale

import android.content.Intent
import android.os.LocaleList
import app.context.AppContextHolder
import datastore.getDataStore2
import app.places.PlaceSearcher
import app.live3.LiveRoomController
import com.therouter.TheRouter
import app.util.LocalizedStrings
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

object LanguageManager {

    /**
     * Values are read back with AppLanguage.valueOf, which throws IllegalArgumentException for an
     * unknown name, so the enum constants must keep their names.
     */
    private val languageKey: Preferences.Key<String> = stringPreferencesKey("语言Key")

    private val ioScope: CoroutineScope = MainScope()

    /**
     * Created on first use, so AppContextHolder must already hold a context before any read or
     * write.
     */
    private val storeLazy = lazy {
        AppContextHolder.getContext().getDataStore2()
    }

    private fun getDataStore(): DataStore<Preferences> {
        return storeLazy.value
    }

    /**
     * Stays TAIWAN until refreshCurrentLanguage or switchLanguage runs, because the flow does not
     * update it.
     */
    var currentLanguage: AppLanguage = AppLanguage.TAIWAN
        private set

    enum class AppLanguage {
        TAIWAN, VIETNAM, ENGLISH
    }

    suspend fun loadCurrentLanguage(): AppLanguage {
        return getLanguageFlow().first()
    }

    fun readSavedLanguage(): AppLanguage {
        // Blocks the calling thread until the store yields its first value.
        return runBlocking {
            loadCurrentLanguage()
        }
    }

    fun refreshCurrentLanguage() {
        // LocaleDateFormatCache reads currentLanguage when it builds a format, so formats built
        // before this call use TAIWAN.
        currentLanguage = readSavedLanguage()
    }


    // 读取保存的语言，未保存时按系统语言推断
    private val languageFlowLazy = lazy {
        // Each collector of the returned flow collects the DataStore data on its own.
        val data = getDataStore().data
        object : Flow<AppLanguage> {
            override suspend fun collect(collector: FlowCollector<AppLanguage>) {
                data.collect(object : FlowCollector<Preferences> {
                    override suspend fun emit(value: Preferences) {
                        val get = value[languageKey]
                        val language = if (get == null) {
                            // Only the first locale in the user's list is considered.
                            val locale = LocaleList.getDefault().get(0)

                            // The script wins over the country, so Chinese with script "Hant"
                            // gives "zh-Hant" (TAIWAN) and English in "US" gives "en-US"
                            // (ENGLISH).
                            val v = if (!locale.script.isNullOrEmpty()) {
                                locale.language + "-${locale.script}"
                            } else {
                                locale.language + "-${locale.country}"
                            }

                            parseLanguageTag(v)

                        } else {
                            val name: String = get
                            AppLanguage.valueOf(name)
                        }

                        // Emits on every store change, so a collector also sees later switches.
                        collector.emit(language)
                    }
                })
            }
        }
    }

    /**
     * Uses an exact, case-sensitive match, so any tag not listed, such as "zh-CN", becomes
     * ENGLISH.
     */
    fun parseLanguageTag(value: String): AppLanguage {
        return when (value) {
            "zh-TW",   // 标准台湾语言标签
            "zh-Hant", // 带脚本标签（繁体中文）
                -> AppLanguage.TAIWAN

            "vi-VN", // 标准越南语言标签
            "vi",    // 基础越南语言标签
                -> AppLanguage.VIETNAM
            else -> AppLanguage.ENGLISH
        }
    }

    fun getLanguageFlow(): Flow<AppLanguage> {
        return languageFlowLazy.value
    }

    suspend fun switchLanguage(language: AppLanguage) {
        getDataStore().edit {
            it[languageKey] = language.name
        }
        // Set only after the edit returns, so if edit throws, currentLanguage keeps its old value.
        currentLanguage = language

        // Cached formats carry the old language's pattern and locale, and clearing them makes the
        // next getFormat rebuild.
        LocaleDateFormatCache.clear()
        clearRestartFlag()

        LocalizedStrings.getInstance().refreshResources()

        PlaceSearcher.initGeocoder(AppContextHolder.getContext())

        // The !! throws if the package has no launch intent.
        val intent: Intent = AppContextHolder.getContext().packageManager
            .getLaunchIntentForPackage(AppContextHolder.getContext().packageName)!!
        // CLEAR_TASK with NEW_TASK drops the existing activities so the UI is rebuilt under the
        // new language, and the "restart" extra marks this launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("restart", true)
        AppContextHolder.getContext().startActivity(intent)
    }

    private fun clearRestartFlag() {
        // Does nothing when TheRouter returns no LiveRoomController.
        TheRouter.get(LiveRoomController::class.java)?.setNeedsRefresh(false)
    }

    fun getTitleOffset(language: AppLanguage): Int {
        // TAIWAN gives 10 and VIETNAM and ENGLISH give 30, and the when must stay exhaustive, so a
        // new language needs a value here.
        return when (language) {
            AppLanguage.TAIWAN -> 10
            AppLanguage.VIETNAM -> 30 //偏移量
            AppLanguage.ENGLISH -> 30 //偏移量
        }
    }



    fun getSubtitleOffset(language: AppLanguage): Int {
        // TAIWAN gives 50 and the other two give 60.
        return when (language) {
            AppLanguage.TAIWAN -> 50
            AppLanguage.VIETNAM -> 60 //偏移量
            AppLanguage.ENGLISH -> 60 //偏移量
        }
    }

}
