/*
 * Hosts the fans-club list screen as a Compose panel driven by WelviLioViewModel's fansList state,
 * and routes every panel tap through one listener. The content is set from a lifecycle observer
 * registered in the constructor. Each resume triggers a full refresh, so the list shows changes
 * made on pages opened from here. Taps either leave the screen (web description, user page, member
 * page, live or chat room) or ask the view model to quit a club, which then reloads the list
 * itself.
 */
package com.km.core.function.fans

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.km.core.R
import com.km.core.base.BasicActivity
import com.km.core.function.fans.WelviLioBenefitPanel.WelviLioActionListener
import com.km.core.function.fans.WelviLioBenefitPanel.WelviLioRoomInfo
import com.km.core.function.room_common.RoomTypeEnum
import app.config.GlobalConfig
import app.welvilio.ui.WelviLioFlags
import app.live3.LiveRoomController
import com.therouter.TheRouter
import app.navigation.navTo
import app.navigation.openWebPage
import app.navigation.openUserPage
import app.navigation.showToastRes

/**
 * 我的粉丝团
 */
class MyWelviLioActivity : BasicActivity() {

    /**
     * Looked up lazily, so the router is only queried on the first live-room tap; the !! makes a
     * missing registration throw at that point.
     */
    private val groupService by lazy {
        TheRouter.get(LiveRoomController::class.java)!!
    }

    private val viewModel: WelviLioViewModel by viewModels()

    private inner class WelviLioActionHandler : WelviLioActionListener {
        override fun onDescriptionClick() {
            val url = GlobalConfig.fansDescUrl
            openWebPage(url, true) { it.putDialogWeb() }
        }

        override fun onUserClick(rid: Int) {
            openUserPage(rid)
        }

        override fun onItemClick(rid: Int) {
            groupService.gotoLive(rid)
        }

        override fun onMemberClick(rid: Int) {
            navTo(this@MyWelviLioActivity, "/welviLio/fans_group_member") {
                withInt("rid", rid)
            }
        }

        override fun onChatRoomClick(rid: Int) {
            // Chat rooms go through the fully qualified app.liveroom controller, which is a
            // different type from the routed LiveRoomController used for live rooms.
            app.liveroom.LiveRoomController.enterRoom(rid)
        }

        override fun onRoomClick(info: WelviLioRoomInfo?) {
            // The view model builds a room badge only for rooms that are live, so a null here is
            // answered with a toast instead of navigation.
            if (info == null) {
                showToastRes(this@MyWelviLioActivity, R.string.wait_for_living_to_live)
                return
            }
            // The flag is set before the dispatch, so it is also set for room types other than
            // Live and Chat, which fall through to no action.
            WelviLioFlags.enabled = true
            when (info.roomType) {
                RoomTypeEnum.Live -> groupService.gotoLive(info.rid)
                RoomTypeEnum.Chat -> app.liveroom.LiveRoomController.enterRoom(info.rid)
                else -> {}
            }
        }

        override fun onBack() {
            finish()
        }

        override fun onQuitClick(rid: Int) {
            viewModel.removeMember(rid)
        }

    }

    private val actionHandler = WelviLioActionHandler()

    init {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                setContent {
                    WelviLioBenefitPanel.ShowWelviLioPanel(
                        model = viewModel.fansList,
                        loadData = viewModel::loadData,
                        listener = actionHandler
                    )
                }
            }

            override fun onResume(owner: LifecycleOwner) {
                viewModel.loadData(true)
            }
        })
    }
}
