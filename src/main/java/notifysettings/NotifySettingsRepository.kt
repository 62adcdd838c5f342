/*
 * Keeps the current user's notification bitmask both in memory and in a per-user preferences
 * DataStore, and syncs it with the server through MsgButtonService. fetchSettings pulls the server
 * value into both places. setFlag sends a single bit change and, when the server confirms with
 * true, applies the same change locally. isFlagEnabled reads the in-memory entry, loading it from
 * the store on first use for each uid. A clear bit means the notification is on.
 */
package notifysettings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import call.result.Result2
import app.context.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import app.resultext.isSuccess
import app.net.api.ApiResponse
import datastore.getUserDrivenDataStores
import datastore.readKeyOrNull
import datastore.withDataStore
import session.UserSession

object NotifySettingsRepository {

    /**
     * Each bit is a distinct power of two, so several flags combine with or and are tested with
     * and on one integer.
     */
    enum class NotifyFlag(val bit: Int) {
        ALLOW_VIEW_MY_FANS_LIST(1) ,
        ALLOW_VIEW_MY_FOLLOW_LIST(2) ,
        ALLOW_VIEW_MY_WINK_LIST(4) ,
        WINK_NOTIFY(8) , //wink通知bit_8
        LIKE_NOTIFY(16) , //点赞通知 bit_16
        COMMENT_NOTIFY(32) , //评论通知 bit_32
        FOLLOW_NOTIFY(64) , //关注通知 bit_64
        AT_NOTIFY(128) //@通知 bit_128
    }

    private val service = MsgButtonService.ServiceHolder.service
    private val scope: CoroutineScope = MainScope()
    private val settingsStore: Flow<DataStore<Preferences>> by lazy { createSettingsStore() }
    /**
     *  用户的通知设置二进制源数据
     *  二进制8位
     *
     */
    private val flagKey = intPreferencesKey("用户的通知设置二进制源数据")
    /**
     * Keyed by uid; nothing here removes entries, so they stay for the object's lifetime.
     */
    private val cache = mutableMapOf<Int, MsgButtonService.MessageBean>()

    private suspend fun loadCachedBean(): MsgButtonService.MessageBean? {
        // Entries are keyed by the current uid, so another signed-in user reads the store again. A
        // missing stored flag becomes 0, which means every notification is on.
        cache[UserSession.getUid()]?.let { return it }
        val bean = MsgButtonService.MessageBean(fetchRemoteFlag())
        cache[UserSession.getUid()] = bean
        return bean
    }

    private suspend fun fetchRemoteFlag(): Int {
        return settingsStore.readKeyOrNull(flagKey) ?: 0
    }

    // 网络请求：fetchSettings
    suspend fun fetchSettings(): Result2<ApiResponse<MsgButtonService.MessageBean>> {
        // The result is returned unchanged; only a success with non-null data overwrites the
        // cached entry and persists the flag.
        return service.getMsgButton().also { result ->
            if (result.isSuccess()) {
                (result as Result2.Success).body.data?.let { bean ->
                    cache[UserSession.getUid()] = bean
                    saveFlag(bean.flag)
                }
            }
        }
    }

    suspend fun isFlagEnabled(type: NotifyFlag): Boolean {
        val bean = loadCachedBean() ?: return false
        // With flag 40, WINK_NOTIFY gives 8 and reads as off, while LIKE_NOTIFY gives 0 and reads
        // as on.
        return (type.bit and bean.flag) == 0 // 0表示开启
    }
    /**
     * 提供同步判断方法
     */
    fun isFlagEnabledBlocking(type: NotifyFlag): Boolean {
        // Blocks the calling thread until the store read finishes whenever nothing is cached yet.
        return runBlocking { isFlagEnabled(type) }
    }

    // 保存flag
    suspend fun saveFlag(newFlag: Int) {
        settingsStore.withDataStore { prefs -> prefs[flagKey] = newFlag }
    }

    private suspend fun updateFlag(type: NotifyFlag, enable: Boolean) {
        val bean = loadCachedBean() ?: return
        // Disabling ORs the bit in. Enabling clears the bit, so with flag 8, enabling WINK_NOTIFY
        // stores 0.
        val flag = if (enable) type.bit.inv() and bean.flag else type.bit or bean.flag
        cache[UserSession.getUid()] = MsgButtonService.MessageBean(flag)
        saveFlag(flag)
    }


    suspend fun setFlag(type: NotifyFlag, enable: Boolean): Result2<ApiResponse<Boolean?>> {
        return service.setMsgButton(type.bit, if (enable) 0 else 1).also { result ->
            if (result.isSuccess() && (result as Result2.Success).body.data == true) {
                // Local state changes only if this uid already has a cached entry; otherwise a
                // later read loads it from the store.
                cache[UserSession.getUid()]?.let {
                    updateFlag(type, enable)
                }
            }
        }
    }

    private fun createSettingsStore(): Flow<DataStore<Preferences>> {
        val context = AppContextHolder.getContext() //获取上下文
        return context.getUserDrivenDataStores()
    }

}
