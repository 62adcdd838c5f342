/*
 * Keeps capture-screen state in a ViewModel whose init block starts three coroutines in
 * viewModelScope. One sets a logged-in-once flag in a preferences DataStore. One shows each
 * incoming notice for a fixed time through the session state. One copies published user profiles
 * into device. Compose reads those values through getNotice and getUserProfile, and emitProgress
 * feeds the progress StateFlow. start clears the cache and old database entries, then fetches user
 * info for the login uid.
 */
package app.capture

import android.graphics.Rect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.context.AppContextHolder
import app.notice2.Notice
import app.notice2.NoticeManager
import app.setup.CacheCleaner
import app.userprofile.UserProfile
import app.userprofile.UserSession
import session.UserSession as LoginSession
import app.util.IntEventBus
import app.util.UserInfoFetcher
import datastore.getDataStore2
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import preferences.PreferenceKeys
import storage.DatabaseProvider

class CaptureViewModel : ViewModel() {

    /**
     * Lazy, so the context is first looked up when the first init coroutine reads the store.
     */
    private val settingsStore2: DataStore<Preferences> by lazy {
        val ctx = AppContextHolder.getContext()
        getDataStore2(ctx)
    }
    /**
     * A plain field rather than observable state, so changes made by setDurationMs do not trigger
     * recomposition.
     */
    private var durationMs: Long = 0L

    private var session by mutableStateOf<Notice?>(null)
    private var device by mutableStateOf<UserProfile?>(null)
    private val mutableProgress = MutableStateFlow(0)

    val progress: StateFlow<Int> =
        mutableProgress.asStateFlow()

    private val previewBounds = MutableLiveData<Rect>()

    fun reset() {
        // The null that is published here is dropped by filterNotNull in the init collector, so
        // clearing the user does not loop back into device.
        UserSession.publishUser(null)
        device = null
    }

    fun getUserProfile(): UserProfile? = device

    fun getNotice(): Notice? = session

    init {
        viewModelScope.launch {
            val store = settingsStore2
            store.edit { p ->
                p[PreferenceKeys.loggedInOnceKey] = true
            }
        }
        viewModelScope.launch {
            val noticeFlow = NoticeManager.notices
            // Each notice stays visible for 9.5 s; a newer notice cancels the wait.
            noticeFlow.collectLatest { notice ->
                NoticeManager.setVisible(true)
                session = notice
                delay(9500)
                // When a newer notice arrives during the delay, collectLatest cancels the wait and
                // these two lines are skipped; the new notice then replaces session directly.
                NoticeManager.setVisible(false)
                session = null
            }
        }
        viewModelScope.launch {
            val userFlow = UserSession.userFlow.filterNotNull()
            userFlow.collectLatest { user ->
                val scanState = IntEventBus.getFlow()
                // The profile is only taken over in scan states 1, 4 and 5.
                if (scanState.value == 1 || scanState.value == 4 || scanState.value == 5) {
                    device = user
                }
                // The published user is cleared whether or not it was taken, so each user value is
                // handled once.
                UserSession.publishUser(null)
            }
        }
    }

    fun emitProgress(value: Int) {
        viewModelScope.launch {
            // A StateFlow conflates equal values, so emitting 5 twice in a row gives collectors
            // only one update.
            mutableProgress.emit(value)
        }
    }

    fun setDurationMs(ms: Long) {
        durationMs = ms
    }

    fun getDurationMs(): Long = durationMs

    fun start() {
        CacheCleaner.clearCacheAsync()
        DatabaseProvider.clearOldEntries()
        prepare()
        // The launch comes after the cleanup calls and prepare, and the fetch is cancelled if the
        // ViewModel is cleared first.
        viewModelScope.launch {
            val uid = LoginSession.getUid()
            UserInfoFetcher.fetchUserInfo(uid)
        }
    }

    private fun prepare() = Unit
}
