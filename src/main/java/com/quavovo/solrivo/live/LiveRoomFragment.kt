/*
 * Runs one live-streaming room screen, for either a host or a viewer. When the activity is created
 * it reads the anchor and start flags from the arguments. A host then fetches the owner's room
 * status, while a viewer lays out the container and joins at once. Room state codes from
 * LiveViewModel then drive joining, finishing, the exit dialog and minimizing. Joining inflates
 * the chat layer once, registers live-client listeners, resolves the room server endpoints,
 * initializes the native room layer and then creates or joins the room. Back presses route into
 * the same exit paths.
 */
package com.quavovo.solrivo.live

import JNI.pack.LiveRoomJNI
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import lifecycle2.EventBus
import com.km.core.base.BasicLazyLoadFragment
import com.km.core.model.UserInfo
import com.km.core.view.InterceptFrameLayout
import com.quavovo.solrivo.App
import com.quavovo.solrivo.live.bean.LiveEndInfo
import com.quavovo.solrivo.live.bean.MiniInfo
import dp.DnsResolver
import ho.ChatListener
import ho.PageViewModel
import session.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.RouteConstants
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import oo.ConnectionListener
import oo.CreateLiveListener
import oo.ExitListener
import oo.RoomJoinListener
import oo.RoomMessageListener
import navigation.ResUtils
import po.LivePopupWindow
import app.util.UserManager as AccountManager
import ro.MediaSdk
import app.ui.ActivityTracker as ActivityManager
import router.LiveRouter
import vo.InviteViewModel
import vo.LiveViewModel
import vo.PkInviteViewModel
import vo.RoomViewModel
import vo.SourceViewModel
import yj.LiveChatBinding
import yj.LiveRoomBinding

class LiveRoomFragment : BasicLazyLoadFragment(), InterceptFrameLayout.Watcher {

    /**
     * Checks run in order: an open chat input consumes the press first. A host or a connected
     * guest gets the exit dialog. An official room that is live shows the popup. Everyone else
     * leaves the room directly.
     */
    private val backPressedHandler = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (liveChatBinding?.chatInput?.handleBackPressed() == true) {
                return
            }
            if (liveViewModel.isAnchor() || inviteViewModel.isConnected()) {
                exitConfirm()
            } else if (liveViewModel.isOffice() && liveViewModel.isLiving()) {
                finishLiveRoom()
            }
            else{
                liveViewModel.exitRoom()
            }
        }
    }

    /**
     * All six view models come from ViewModelStoreProvider and ViewModelFactoryProvider rather
     * than this fragment's own store, so their lifetime follows that provider.
     */
    private val liveViewModel: LiveViewModel by ViewModelLazy(
        LiveViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )

    private val pageViewModel: PageViewModel by ViewModelLazy(
        PageViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )

    private val inviteViewModel: InviteViewModel by ViewModelLazy(
        InviteViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )

    private val sourceViewModel: SourceViewModel by ViewModelLazy(
        SourceViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )

    private val roomViewModel: RoomViewModel by ViewModelLazy(
        RoomViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )

    private val pkInviteViewModel: PkInviteViewModel by ViewModelLazy(
        PkInviteViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )

    /**
     * Assigned in onCreateView; any earlier access throws.
     */
    private lateinit var mRootBinding: LiveRoomBinding

    /**
     * Stays null until the first join inflates the chat stub; callers treat null as "input not
     * showing".
     */
    private var liveChatBinding: LiveChatBinding? = null

    /**
     * Assigned in initView. createLive, joinRoom, exitConfirm and onActivityResult all use it, so
     * they must not run before initView.
     */
    private lateinit var mDialogHelper: RouteConstants

    /**
     * Created on the first finishLiveRoom call and reused after that.
     */
    private var popupWindow: LivePopupWindow? = null

    /**
     * Kept apart from the lifecycle-bound observer; of all the state values, only 3 finishes the
     * activity.
     */
    private val finishStateObserver = Observer<Any?> {
        if (it != null && it == 3) {
            Log.e("LiveRoomFragment11", "ac=" + activity)
            activity?.finish()
        }
    }

    /**
     * Called by the container as its Watcher; it reports false while the chat layer is not yet
     * inflated.
     */
    override fun isChatInputShowing(): Boolean {
        return liveChatBinding?.chatInput?.isShowing() == true
    }

    /**
     * Source loading waits until the base class triggers lazy loading.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        sourceViewModel.loadSources()
    }

    override fun onVisibleChanged(isSelected: Boolean) {
    }

    /**
     * The null check comes first so that requireActivity cannot throw.
     */
    private fun isActivityGone(): Boolean {
        return activity == null || requireActivity().isFinishing
    }

    /**
     * 监听状态变化做出响应
     */
    private fun observeViewModels() {
        // Code 1 joins without direct creation, and code 11 joins and creates at once. Other codes
        // are ignored by this observer. For example, 11 leads to joinRoom(true), which skips the
        // status refresh and calls createLive immediately.
        liveViewModel.stateList().observe(viewLifecycleOwner) {
            //按房间状态码分发处理
            when (it) {
                1 -> joinRoom(false)
                11 -> joinRoom(true)
                6 -> finishLiveRoom()
                7 -> exitConfirm()
                8 -> exitLive()
            }
        }

        // This observer is tied to no lifecycle, so it stays registered until the view is
        // destroyed. It uses activity?.finish() because it can fire when the fragment is detached.
        liveViewModel.stateList().observeForever(finishStateObserver)
    }

    /**
     * 创建房间：调用接口，获取房间状态。
     */
    private fun createLive() {
        CreateLiveListener(this, mDialogHelper, mRootBinding)
        // On success, the media SDK named by the status is obtained and the container is laid out.
        // On failure, an alert shows the server text or a generic error, and the room is exited
        // only after the user confirms.
        lifecycleScope.launch {
            val result = roomViewModel.getRoomStatus(liveViewModel.ownerUid())
            val status = result.data
            if (status != null) {
                // The returned SDK is not used here; the call is made only to obtain it before
                // layout.
                MediaSdk.get(status.getMedia_sdk())
                mRootBinding.container.initLayout()
            } else {
                mDialogHelper.showAlert(
                    result.message.text ?: ResUtils.getString(com.km.live.R.string.error),
                    ResUtils.getString(com.km.tim.R.string.ok)
                ) {
                    liveViewModel.exitRoom()
                }
            }
        }
    }

    /**
     * 房间信息：LiveRoomStatus
     */
    private fun joinRoom(isAnchor: Boolean) {
        // Runs in the fragment's lifecycleScope, so the suspended status, DNS and other steps stop
        // if the fragment is destroyed.
        lifecycleScope.launch {

            // Stays null when the chat layer was inflated by an earlier join, because listeners
            // are only created on the first pass.
            var connectionListener: ConnectionListener? = null

            // This guard makes chat inflation and listener registration happen once. The cover
            // view is removed first, so only the chat layer stays in the container.
            if (!mRootBinding.chatStub.isInflated) {
                if (mRootBinding.coverStub.isInflated) {
                    mRootBinding.container.removeView(mRootBinding.coverStub.root)
                }

                liveChatBinding =
                    DataBindingUtil.bind<LiveChatBinding>(mRootBinding.chatStub.viewStub!!.inflate())!!

                // Makes the container ask this fragment through isChatInputShowing.
                mRootBinding.container.setWatcher(this@LiveRoomFragment)

                mRootBinding.container.addWatchView(liveChatBinding!!.chatInput)

                connectionListener =
                    ConnectionListener(this@LiveRoomFragment, mDialogHelper, mRootBinding)
                // If liveClient() returns null, each of these registrations is skipped without
                // error.
                ActivityManager.getInstance().liveClient()?.addListener(connectionListener)
                ActivityManager.getInstance().liveClient()?.addListener(ExitListener(this@LiveRoomFragment, mRootBinding))
                ActivityManager.getInstance().liveClient()?.addListener(RoomMessageListener(this@LiveRoomFragment, mRootBinding))
                ActivityManager.getInstance().liveClient()?.addListener(RoomJoinListener(this@LiveRoomFragment, mRootBinding))
                ActivityManager.getInstance().liveClient()?.addListener(ChatListener(this@LiveRoomFragment, liveChatBinding!!))
            }

            // Viewer-style joins refresh the room status first; direct host creation (isAnchor
            // true) skips this step.
            if (!isAnchor) {
                val result = roomViewModel.getRoomStatus(liveViewModel.ownerUid())
                val message = result.message
                //房间已不存在时显示直播结束
                if (message.code == 200008) {
                    // The end screen is shown only when this fragment is nested in
                    // LiveRoomPageFragment; closeRoom(-1) runs either way.
                    if (parentFragment is LiveRoomPageFragment) {
                        val liveEndInfo = LiveEndInfo.newInstance(liveViewModel.anchorInfo())
                        liveEndInfo.anchorUid = liveViewModel.ownerUid()
                        (parentFragment as LiveRoomPageFragment).showLiveEnd(liveEndInfo)
                    }
                    liveViewModel.closeRoom(-1)
                    return@launch
                }

                val status = result.data
                // Missing data with any other code shows an alert, exits on OK, and stops the
                // join.
                if (status == null) {
                    Log.e("LiveRoomFragment11", "error=" + message.text)
                    mDialogHelper.showAlert(
                        result.message.text ?: ResUtils.getString(com.km.live.R.string.error),
                        ResUtils.getString(com.km.tim.R.string.ok)
                    ) {
                        liveViewModel.exitRoom()
                    }
                    return@launch
                } else {
                    // For official rooms, the media channel is joined when the room is not
                    // official, or when it is official with a nonzero connected uid. Otherwise the
                    // channel is left. For example, is_office true with conn_uid 42 joins and sets
                    // active uid 42. is_office true with conn_uid 0 leaves the channel. is_office
                    // false joins with the anchor as active uid.
                    if (liveViewModel.isOffice()) {
                        if (!status.is_office() || status.is_office() && status.getConn_uid() != 0) {
                            MediaSdk.get(status.getMedia_sdk()).joinChannel(
                                2,
                                status.getToken(),
                                status.getChannelName(),
                                false,
                                liveViewModel.joinOption()
                            )

                            val activeUid =
                                if (!status.is_office()) status.getAnchor() else status.getConn_uid()
                            mRootBinding.container.setActiveUid(activeUid)
                        } else if (status.is_office()) {
                            MediaSdk.get(status.getMedia_sdk()).leaveChannel()
                        }
                    }
                }
            }

            // With no cached status for the owner, the join is abandoned and the room is exited.
            val roomInfo = roomViewModel.roomStatusMap().get(liveViewModel.ownerUid())
            if (roomInfo == null) {
                liveViewModel.exitRoom()
                return@launch
            } else {
                roomViewModel.enterRoom(liveViewModel.ownerUid())
            }

            // The roomd and pulld endpoints are both read from the same map entry checked above.
            val roomDasIp = roomViewModel.roomStatusMap().get(liveViewModel.ownerUid())!!.getSvr_info().getRoomd()
            val roomDasIp1 = roomViewModel.roomStatusMap().get(liveViewModel.ownerUid())!!.getSvr_info().getPulld()
            //不是IP地址时先解析域名
            if (!ResUtils.isIpAddress(roomDasIp.ip)) {
                // Hostnames are resolved on the IO dispatcher so the main thread is not blocked;
                // the result replaces the endpoint's ip.
                val rtn = withContext(Dispatchers.IO) {
                    DnsResolver.resolve(roomDasIp.ip, roomDasIp.port)
                }
                roomDasIp.ip = rtn
            }

            if (!ResUtils.isIpAddress(roomDasIp1.ip)) {
                val rtn = withContext(Dispatchers.IO) {
                    DnsResolver.resolve(roomDasIp1.ip, roomDasIp1.port)
                }
                roomDasIp1.ip = rtn
            }

            val userInfo = AccountManager.getInstance().getCurrentUser()
            // If either endpoint ended with a null or empty ip, error 409 with the DNS timeout
            // text goes to the live client and the native layer is not initialized.
            if (roomDasIp.ip.isNullOrEmpty() || roomDasIp1.ip.isNullOrEmpty()) {
                ActivityManager.getInstance().liveClient()
                    ?.onError(
                        liveViewModel.ownerUid(),
                        409,
                        App.getStringRes(com.km.solrivo.R.string.time_out_dns)
                    )
                return@launch
            } else {
                // Initialization must come before applyUserInfo and before the create or join
                // calls below.
                LiveRoomJNI.init(
                    UserSession.getToken(),
                    userInfo.headImg,
                    userInfo.uid,
                    userInfo.nick,
                    roomDasIp,
                    roomDasIp1
                )
            }

            LiveRoomJNI.applyUserInfo(userInfo, isAnchor)

            // A host reaching here with isAnchor true creates immediately. A host reaching here
            // with false waits for ConnectionListener before creating. A viewer joins by the owner
            // uid.
            if (liveViewModel.isAnchor()) {
                if (isAnchor) {
                    LiveRoomJNI.createLive(
                        userInfo.uid,
                        liveViewModel.liveTitle(),
                        liveViewModel.liveCover(),
                        liveViewModel.liveTags(),
                        liveViewModel.liveType()
                    )
                } else {
                    // If connectionListener is null, this call does nothing and no create call is
                    // scheduled.
                    connectionListener?.doOnConnected {
                        LiveRoomJNI.createLive(
                            userInfo.uid,
                            liveViewModel.liveTitle(),
                            liveViewModel.liveCover(),
                            liveViewModel.liveTags(),
                            liveViewModel.liveType()
                        )
                    }
                }
            } else {
                LiveRoomJNI.JoinRoom(liveViewModel.ownerUid(), liveViewModel.liveType())
            }
        }
    }

    /**
     * 退出房间的弹窗
     */
    private fun exitConfirm() {
        // Before the chat layer exists, any exit request just leaves the room.
        if (mRootBinding.chatStub.isInflated) {
            if (liveViewModel.isAnchor()) {
                // The recording flag is read once, so the dialog text and the callback act on the
                // same value.
                val isRecording = liveViewModel.isRecording
                // Message priority is PK first, then recording, then the generic close prompt. The
                // callback's true means the host chose to continue.
                mDialogHelper.showConfirm(
                    if (pkInviteViewModel.isInPk()) ResUtils.getString(com.km.solrivo.R.string.lose_if_exit_live)
                    else if (isRecording) {
                        ResUtils.getString(com.km.solrivo.R.string.exit_room_when_recording)
                    } else {
                        ResUtils.getString(com.km.solrivo.R.string.close_live_room_or_not)
                    },
                    ResUtils.getString(com.km.solrivo.R.string.continue_live_room),
                    true,
                    ResUtils.getString(com.km.solrivo.R.string.close_live_room)
                ) { isContinue ->
                    if (isContinue) {
                        if (isRecording) pageViewModel.exitDialogShowing().postValue(false)
                    } else {
                        // Closing while recording first posts live status 1. Then the live is
                        // finished if it is running, or the room is exited if not.
                        if (isRecording) pageViewModel.liveStatus().postValue(1)
                        if (liveViewModel.isLiving()) {
                            LiveRoomJNI.finishLive()
                        } else liveViewModel.exitRoom()
                    }
                }

                // Posted after the dialog is shown; the continue branch resets it to false.
                if (isRecording) {
                    pageViewModel.exitDialogShowing().postValue(true)
                }

            } else if (inviteViewModel.isConnected()) {
                liveViewModel.exitRoom()
            } else {
                liveViewModel.exitRoom()
            }
        } else {
            liveViewModel.exitRoom()
        }
    }

    /**
     * 退出房间
     */
    private fun exitLive() {
        // Minimizing needs a cached room status. Without one, the room is exited instead.
        val roomInfo = roomViewModel.roomStatusMap().get(liveViewModel.ownerUid())
        if (roomInfo != null) {
            // Official rooms take their name from the parsed native room info; others use the
            // owner's nick, which may be null.
            val rName = if (LiveRoomJNI.parseRoomInfo().propers.isOfficial) {
                LiveRoomJNI.parseRoomInfo().name
            } else
                liveViewModel.roomOwner().value?.nick
            LiveRouter.setMiniMode(true)

            // The room is detached rather than exited, so it can continue after the activity
            // finishes.
            liveViewModel.detachRoom()

            activity?.finish()

            //通知以小窗继续显示房间
            val event = EventBus.BusEvent(-20)
            event.data = MiniInfo(liveViewModel.ownerUid(), roomInfo, rName)
            EventBus.getInstance().post(event)
        } else {
            liveViewModel.exitRoom()
        }
    }

    private fun finishLiveRoom() {
        // Returns early when there is no activity or it is finishing, so requireActivity below
        // cannot throw.
        if (isActivityGone()) return

        if (popupWindow == null) {
            popupWindow = LivePopupWindow(requireActivity())
        }
        // With clipping disabled, the popup may extend past the screen bounds. The -1 offsets are
        // applied from the content view's window origin.
        popupWindow?.isClippingEnabled = false
        popupWindow?.showAtLocation(
            requireActivity().findViewById(android.R.id.content),
            Gravity.NO_GRAVITY,
            -1,
            -1
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // initView must run first: it sets mDialogHelper and the view model inputs, and for
        // viewers it already starts joinRoom.
        initView()
        observeViewModels()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results are forwarded to the dialog helper, which exists only after initView.
        mDialogHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment's view is placed in the layout instead of being shown in a dialog window.
        setShowsDialog(false)
        Log.e("LiveRoom11", "onCreate " + this)

        // Runs before any view exists, so liveClient() lookups in joinRoom come after it.
        ActivityManager.getInstance().init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.e("LiveRoom11", "onCreateView " + this)

        // Not attached to the container here; the fragment manager attaches the returned root.
        mRootBinding = DataBindingUtil.inflate<LiveRoomBinding>(
            inflater,
            com.km.solrivo.R.layout.fragment_live_room,
            container,
            false
        )

        return mRootBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("LiveRoom11", "onDestroy " + this)
    }

    override fun onDestroyView() {
        // The forever observer is removed here, because no lifecycle will remove it.
        liveViewModel.stateList().removeObserver(finishStateObserver)
        super.onDestroyView()
        Log.e("LiveRoom11", "onDestroyView " + this)
    }

    private fun initView() {
        activity?.let { act ->
            val callback = backPressedHandler
            val dispatcher = act.onBackPressedDispatcher
            // The callback is tied to viewLifecycleOwner, so it is removed when the view is
            // destroyed.
            dispatcher?.addCallback(viewLifecycleOwner, callback)
        }
        mDialogHelper = RouteConstants(requireActivity(), this)
        liveViewModel.setSelfUid(UserSession.getUid())
        // When arguments are missing, start-live defaults to true, and anchor uid and from default
        // to 0.
        liveViewModel.setStartLive(arguments?.getBoolean("extra_start_live") ?: true)
        val anchorInfo = arguments?.getSerializable("extra_anchor_info") as UserInfo?
        liveViewModel.setAnchorInfo(anchorInfo)
        liveViewModel.setAnchorUid(arguments?.getInt("extra_anchor_uid") ?: 0)
        liveViewModel.setFrom(arguments?.getInt("extra_from") ?: 0)
        // The host path fetches the room status first. The viewer path lays out the container and
        // joins right away with isAnchor false.
        if (liveViewModel.isAnchor()) {
            createLive()
        } else {
            mRootBinding.container.initLayout()
            joinRoom(false)
        }

        Log.e("LiveRoom11", "ownerUid " + liveViewModel.ownerUid() + " " + this)
    }
}
