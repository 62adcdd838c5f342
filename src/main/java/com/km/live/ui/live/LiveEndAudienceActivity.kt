/*
 * Shows the end screen of a stream to an audience member: the anchor's head, nick and follow
 * state, plus a paged list of recommendations loaded by PagedListViewModel. Intent extras build a
 * single mutable LiveEndUiState once; the Compose content reads it, and the callbacks and onEvent
 * change it. A follow click sets a waiting notice and sends a request under event id 3111, and
 * onEvent clears the notice on any event it receives. Every callback except the follow click ends
 * in finish, which also starts a fans group sync.
 */
package com.km.live.ui.live

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.km.core.base.BasicActivity
import com.km.core.function.room_common.RoomTypeEnum
import app.dialog3.waitingText
import fans.FansGroupTask
import app.report.EnterSource
import kotlinx.coroutines.launch
import app.liveroom.LiveRoomController
import app.media.ui.ProvideFixedDensity
import app.navigation.openUserPageWithSceneDefaults
import app.navigation.showUserDialog
import app.util.RelationCache
import lifecycle2.EventBus
import app.userhead.UserHeadState

class LiveEndAudienceActivity : BasicActivity(), EventBus.EventListener {
    private val viewModel: PagedListViewModel by viewModels()
    /**
     * Read from the "uid" extra; 0 when the extra is missing.
     */
    private val roomId by lazy { intent.getIntExtra("uid", 0) }
    private val nick by lazy { intent.getStringExtra("nick") ?: "" }
    private val headImg by lazy { intent.getStringExtra("headImg") ?: "" }
    private val isFocus by lazy { intent.getBooleanExtra("isFocus", false) }
    private val isLivePage by lazy { intent.getBooleanExtra("isLivePage", false) }

    /**
     * Built lazily on first use, so every later read returns the same state object that both the
     * UI and onEvent mutate.
     */
    private val viewState by lazy {
        with(
            LiveEndContent.LiveEndUiState(
                roomId = roomId,
                anchorHead = UserHeadState(headImg),
                anchorNick = nick,
                isLivePage = isLivePage
            )
        ) {
            // The isFocus extra is stored inverted: isFocus true gives isFollowed false.
            isFollowed = !isFocus
            this
        }
    }

    /**
     * The sync's room type follows isLivePage: Live when true, Chat otherwise. The coroutine is
     * launched before super.finish runs.
     */
    override fun finish() {
        lifecycleScope.launch {
            FansGroupTask.sync(if (isLivePage) RoomTypeEnum.Live else RoomTypeEnum.Chat)
        }
        super.finish()
    }

    /**
     * Any delivered event clears the waiting notice, not only type 3111.
     */
    override fun onEvent(eventMessage: EventBus.BusEvent?) {
        viewState.notice = null
        // 3111 is the id the follow request reports back with
        if (eventMessage?.type == 3111) {
            viewState.isFollowed = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 3111 is also the id passed to RelationCache.focus in the follow click, so that request's
        // result reaches onEvent.
        EventBus.getInstance().register(this, 3111)
        setContent {
            ProvideFixedDensity {
                LiveEndContent.renderLiveStream(
                    viewState = viewState,
                    pageList = viewModel.pageState.items,
                    onCloseClick = { finish() },
                    onFollowClick = {
                        viewState.notice = waitingText
                        RelationCache.getInstance().focus(viewState.roomId, 3111, 5)
                    },
                    onOpenRoomClick = {
                        openUserPageWithSceneDefaults(this@LiveEndAudienceActivity, viewState.roomId)
                        finish()
                    },
                    onRecommendClick = { uid, recommend ->
                        if (recommend) {
                            showUserDialog(uid, enterSource = EnterSource.AUDIENCE_END_RECOMMEND.value)
                        } else {
                            openUserPageWithSceneDefaults(this@LiveEndAudienceActivity, uid)
                        }
                        finish()
                    },
                    onUserClick = {
                        // A voice-room card enters that room; a locked room's password is asked on the way in.
                        LiveRoomController.enterRoom(it.uid, EnterSource.AUDIENCE_END_RECOMMEND.value)
                        finish()
                    },
                )
            }
        }
    }

    /**
     * Unregisters before super.onDestroy, matching the registration in onCreate.
     */
    override fun onDestroy() {
        EventBus.getInstance().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on every start, so the list reloads for roomId each time the screen becomes visible
     * again.
     */
    override fun onStart() {
        super.onStart()
        viewModel.page = roomId
        viewModel.refresh()
    }
}
