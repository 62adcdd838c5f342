/*
 * Runs a live room screen whose large video renderer follows both room state and whether the
 * activity is visible. A lifecycle observer copies started and stopped into foregroundState.
 * onCreate combines that flag with pkAnchorFlow, so the renderer is shown only while no PK anchor
 * is set and the screen is started. observeRoomEnd wires event-bus codes, the shared room context,
 * confirm messages and the end-collect job, and adds this activity as a service listener that
 * releaseRoom removes. Most RTC callbacks only defer to the superclass, while onUserOffline and
 * onRemainingTime re-bind the remote view when no PK anchor is present.
 */
package com.km.live.ui.room

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.km.core.common.dialog.ConfirmDialogFragment
import com.km.core.composewidget.gift_panel.GiftPanelViewModel
import com.km.live.R
import com.km.live.model.NormalLiveRoomContext
import com.km.live.ui.dialog.LiveBeautyDialog
import com.km.live.view.LiveRendererLayout
import app.imagepick.ImagePicker
import app.report.EntrySource
import app.report.ExtraParamsProvider
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.liveroom2.LiveRoomManager
import navigation.ResUtils
import app.navigation.requestPermissionsForActivity
import recommend.NoticeManager
import app.rtc.RtcEventListener
import servicehub.ServiceHolder
import lifecycle2.EventBus
import lifecycle2.LifecycleEventBinder
import app.util.AppLogger
import voice.channel.LiveMessage

class LiveRoomActivity : Hilt_LiveRoomActivity(), RtcEventListener,
    ExtraParamsProvider {

    /***
     * viewModel初始化
     */
    private val roomViewModel by ViewModelLazy(
        RoomViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )
    private val giftPanelViewModel by viewModels<GiftPanelViewModel>()


    /***
     * 成员变量
     */
    private var isFirstResume = true
    /**
     * Looked up on first use and asserted non-null, so it must not be read before the content view
     * holding R.id.renderer is set.
     */
    private val renderer by lazy { findViewById<LiveRendererLayout>(R.id.renderer)!! }

    //在后台时，不用理会SDK的回调
    private val foregroundState = MutableStateFlow(false)


    /**
     * Registered in the initializer so the observer is in place before the first onStart is
     * dispatched.
     */
    init {
        val observer = object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                foregroundState.value = true
            }

            override fun onStop(owner: LifecycleOwner) {
                foregroundState.value = false
            }
        }
        lifecycle.addObserver(observer)
    }

    /*********************************
     * 初始化设置
     *********************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NoticeManager.isActive = true
        //页面重建处理：能走到这里一定是当前房间
        val roomContext = LiveRoomManager.instance.getRoomContextData().value
        // The shared value may still be null; the ViewModel then keeps its current context until
        // the observer in observeRoomEnd delivers a non-null one.
        if (roomContext != null) {
            roomViewModel.setRoomContext(roomContext)
        }
        //权限申请监听
        if (roomViewModel.needsCallPermission()) {
            // The renderer is restarted only when every requested permission is granted; a denial
            // leaves it untouched.
            requestCallPermissions {
                resetRenderer()
            }
        }

        //大窗口渲染控制
        lifecycleScope.launch {
            // Example: PK anchor null and activity started gives true, so the renderer is shown;
            // any non-null anchor or a stop gives false and hides it. distinctUntilChanged keeps
            // repeated equal results from rebinding the view.
            roomViewModel.pkAnchorFlow
                .map { it != null }
                .combine(foregroundState) { pk, preview -> !pk && preview }
                .distinctUntilChanged()
                .collect { isShowBigPreview ->
                    AppLogger.logError("pk","isShowBigPreview:${isShowBigPreview}")
                    if (!isShowBigPreview) {
                        renderer.visibility = View.GONE
                        roomViewModel.setRemoteRendering(false)
                    } else {
                        renderer.visibility = View.VISIBLE
                        // A local host binds the renderer directly without calling
                        // setRemoteRendering; a viewer turns remote rendering on and attaches the
                        // view for remoteUid.
                        if (roomViewModel.isLocalHost) {
                            renderer.bindRemoteRenderer()
                        } else {
                            roomViewModel.setRemoteRendering(true)
                            renderer.setUpRemoteView(roomViewModel.remoteUid)
                        }
                    }
                }
        }
    }


    /*********************************
     * 信息获取
     *********************************/
    override fun getTrackParams(): Map<String, Any> {
        // A fixed entry-source code is the only extra tracking parameter this screen reports.
        return mapOf(
            "chatScene" to EntrySource.LIVE.code
        )
    }


    /*********************************
     * 状态观察
     *********************************/
    override fun observeRoomEnd() {
        super.observeRoomEnd()
        // Events are bound with this activity as owner, and only the three listed codes reach the
        // handler.
        LifecycleEventBinder.bindEventList(
            EventBus.getInstance(),
            this,
            codes = intArrayOf(
                108,
                1213,
                1217
            )
        ) { msg ->
            when (msg.code) {
                108 -> {
                    if (this.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        // A null payload ends the handler early; the upload runs only while the
                        // activity is at least STARTED.
                        val file = msg.data as File? ?: return@bindEventList
                        roomViewModel.uploadAvatar(file)
                    }
                }

                1213 -> {
                    showTypeDialog()
                }

                1217 -> {
                    // Rendering restarts on this code only when no PK anchor is set.
                    if (roomViewModel.pkAnchorFlow.value == null) {
                        renderer.startRendering()
                    }
                }
            }
        }
        // Paired with removeListener in releaseRoom.
        ServiceHolder.getService().addListener(this)
        // Each non-null room context goes into the ViewModel and is shown. For a
        // NormalLiveRoomContext, the fans state is updated first, with level -1 and an empty icon
        // when the join result or fans info is missing.
        LiveRoomManager.instance.getRoomContextData().observe(this) { newRoom ->
            newRoom ?: return@observe
            if (newRoom is NormalLiveRoomContext) {
                roomViewModel.updateFansState {
                    it.copy(
                        level = newRoom.joinRoomResult?.fansInfo?.lv ?: -1,
                        icon = newRoom.joinRoomResult?.fansInfo?.icon ?: ""
                    )
                }
            }
            roomViewModel.setRoomContext(newRoom)
            showRoomFragment(newRoom)
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collection runs only while started and restarts each time the activity returns
                // to STARTED; empty messages open no dialog.
                roomViewModel.confirmMessages.collect { msg ->
                    if (msg.isNotEmpty()) {
                        showConfirmDialog(msg)
                    }
                }
            }
        }
        lifecycleScope.launch {
            // Launched in lifecycleScope, so the job is cancelled when the activity is destroyed.
            LiveEndCollectJob(roomViewModel).run()
        }
    }


    /*********************************
     * 回调方法
     *********************************/
    override fun handleBack() {
        super.handleBack()
        if (roomViewModel.isHost) {
            //房主点返回时，直接重置，释放资源
            LiveRoomManager.instance.resetState()
        } else {
            //用户点返回时，发送IM退出消息
            EventBus.getInstance().post(EventBus.EventMessage(1211))
        }
    }

    override fun releaseRoom() {
        super.releaseRoom()
        // Balances the addListener call made in observeRoomEnd.
        ServiceHolder.getService().removeListener(this)
    }


    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 reloads room info; every other result goes to ImagePicker.
        if (requestCode == 100) {
            roomViewModel.loadRoomInfo()
        } else {
            ImagePicker.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 101 is forwarded to ImagePicker's camera permission handling; other
        // codes get only the superclass handling.
        if (requestCode == 101) {
            //判断是否申请成功
            ImagePicker.onCameraPermissionResult(grantResults, this)
        }
    }

    /**
     * Like the callbacks below it, this passes straight to the default listener handling and adds
     * nothing.
     */
    override fun onJoinState(state: Int, channelId: String?) {
        super.onJoinState(state, channelId)
    }

    override fun onError(reason: String) {
        super.onError(reason)
    }

    override fun onConnected() {
        super.onConnected()
    }

    override fun onRejoin() {
        super.onRejoin()
    }

    override fun onVolumeIndication(volumeMap: Map<Int, LiveMessage>) {
        super.onVolumeIndication(volumeMap)
    }

    override fun onVolumeChanged(uid: Int, volume: Int) {
        super.onVolumeChanged(uid, volume)
    }

    override fun onUserVoice(message: LiveMessage) {
        super.onUserVoice(message)
    }

    override fun onNetworkQuality(quality: Int, uid: Int) {
        super.onNetworkQuality(quality, uid)
    }

    override fun onUserJoined(uid: Int) {
        super.onUserJoined(uid)
    }

    override fun onUserOffline(uid: Int) {
        super.onUserOffline(uid)
        // 停止后台状态下再恢复渲染
        if (uid == 1 && foregroundState.value) {
            if (roomViewModel.pkAnchorFlow.value == null) {
                if (roomViewModel.isLocalHost) {
                    renderer.startRendering()
                } else {
                    renderer.setUpRemoteView(roomViewModel.remoteUid)
                }
            }
            if (!isFirstResume) {
                roomViewModel.resumeRemote()
            }
            isFirstResume = false
        }
    }

    override fun onTimeElapsed(allElapsed: Long) {
        super.onTimeElapsed(allElapsed)
    }

    /**
     * Does not call super. It acts only for a viewer whose remoteUid equals the given value, and
     * only with no PK anchor, then re-attaches the remote view for that id.
     */
    override fun onRemainingTime(uid: Long) {
        /**
         * remote view 更新
         */
        if (!roomViewModel.isLocalHost && uid == roomViewModel.remoteUid) {
            if (roomViewModel.pkAnchorFlow.value == null) {
                renderer.setUpRemoteView(uid)
            }
        }
    }

    /*********************************
     * 辅助方法
     *********************************/
    private fun resetRenderer() {
        // Passed as the permission-granted callback from onCreate.
        renderer.startRendering()
    }


    /**
     * With a null afterGranted, permissions are still requested, but nothing runs once they are
     * granted.
     */
    private fun requestCallPermissions(afterGranted: (() -> Unit)?) {
        requestPermissionsForActivity(
            this,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
        ).request { allGranted, _, _ ->
            if (allGranted && afterGranted != null) {
                afterGranted()
            }
        }
    }


    private fun showTypeDialog() {
        // The beauty effect's controller view is embedded in the dialog, and each selected filter
        // type is applied back through the same effect.
        val fuRender = roomViewModel.beautyEffect.getControllerView()
        val dialog = LiveBeautyDialog(this, fuRender)
        dialog.setFilterListener(object : LiveBeautyDialog.FilterSelectListener {
            override fun onFilterSelected(type: String) {
                roomViewModel.beautyEffect.applyBeautyCode(type)
            }
        })
        dialog.showWithTab(1, false)
    }


    private fun showConfirmDialog(content: String) {
        // Only a confirm button is shown, since cancelText is null; dismissAllowingStateLoss
        // avoids an exception if confirm is clicked after state has been saved.
        val dialogFragment = ConfirmDialogFragment.create(
            title = ResUtils.getString(R.string.tip),
            message = content,
            confirmText = ResUtils.getString(R.string.confirm2),
            cancelText = null,
            onClickConfirm = { dialog ->
                dialog.dismissAllowingStateLoss()
            }
        )
        // Every non-empty message opens a new dialog under the same fixed tag.
        dialogFragment.show(supportFragmentManager, "ConfirmDialogFragment")
    }


}
