/*
 * Runs a live room screen. It inflates a container layout, places a LiveHostFragment in it, and
 * turns event bus codes, RTC callbacks and the host's gift callback into dialogs on the child
 * fragment manager: the gift panel, banners, CP invites, exit confirmations, first charge and the
 * overlay tip. The flags giftPending and joinedRoom are shared by the event handler, the gift
 * panel, the first-charge flow and the giftCountFlow collector, which clears them once a count
 * arrives. Listeners are registered in onViewCreated and removed in onDestroy.
 */
package com.km.live.ui.room

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.km.core.R as CoreR
import com.km.core.base.BasicFragment
import com.km.core.common.dialog.ConfirmDialogFragment
import com.km.core.composewidget.dialog.first_charge.FirstChargeDialogFragment
import com.km.core.composewidget.gift_panel.GiftPanel
import com.km.core.composewidget.gift_panel.GiftPanelDialogFragment
import com.km.core.composewidget.gift_panel.GiftPanelViewModel
import com.km.core.composewidget.gift_panel.GiftPanelViewModel2
import com.km.core.composewidget.gift_panel.GiftRoomKind
import com.km.core.function.banner.BannerManager
import com.km.core.function.banner.BannerService
import com.km.core.function.home_banner.BannerDialogFragment
import com.km.core.function.relationship.RoomType
import com.km.core.function.relationship.ui.InviteCPDialogFragment
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.model.FirstChargeGiftInfo
import com.km.live.R
import com.km.live.ui.dialog.LiveExitDialog
import app.deeplink.UriDispatcher
import lifecycle2.EventBus
import fans.FansGroupManager
import app.gift.model.GiveMsgItem
import app.gift.model2.GiftPanelUserBean
import app.gift.model2.GiftType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.deeplink2.StaticPanelFlag
import app.live.databinding.FragmentContainerBinding
import app.liveroom2.LiveRoomManager
import app.navigation.navTo
import app.navigation.stringRes
import app.navigation.toastRes
import app.navigation.withExtras
import app.invite.PartyHostManager
import app.live.pk.PkMatchManager
import app.rtc.RtcEventListener
import servicehub.ServiceHolder
import session.UserSession
import app.util.BoxedIntEventBus
import app.util.RefreshThrottle
import app.util.TimeFormatter
import app.util.UserPreferences

class LiveRoomFragment : BasicFragment(), EventBus.EventListener, RtcEventListener {

    /**
     * Thin forwarders to instance members or singletons. Several are passed as function references
     * to dialog callbacks, so they take the dialog or the fragment as a parameter.
     */
    companion object {
        /**
         * It runs on every completion of the PK-cancel coroutine in onEvent, so the busy flag set
         * there is cleared whatever the outcome.
         */
        private fun onCancelPkError(e1: Throwable?) {
            PkMatchManager.setBusy(false)
        }

        private fun finishRoomLive() {
            LiveRoomManager.getInstance().startRoomSession()
        }

        private fun exitRoomOf(fragment: LiveRoomFragment) {
            fragment.closeOverlayRoom()
        }

        private fun createHostFragment(): LiveHostFragment {
            return LiveHostFragment()
        }

        private fun canInviteOf(fragment: LiveRoomFragment, gift: GiveMsgItem): Boolean {
            return fragment.isCpCandidate(gift)
        }

        private fun showInviteCpOf(fragment: LiveRoomFragment, gift: GiveMsgItem) {
            fragment.showInviteCpDialog(gift)
        }

        /**
         * Inflated with no parent and attachToRoot false, so the fragment attaches the root when
         * onCreateView returns it.
         */
        private fun inflateBinding(fragment: LiveRoomFragment) =
            DataBindingUtil.inflate<FragmentContainerBinding>(
                fragment.layoutInflater,
                R.layout.fragment_live_room_layout,
                null,
                false
            )

        /**
         * The anchor's finish-live callback triggers a throttled refresh, unmutes the room and
         * clears the exiting flag. It leaves dismissing to the dialog.
         */
        private fun onExitConfirmed(dialog: DialogFragment) {
            RefreshThrottle.launchRefresh()
            // The anchor confirmed "finish live": the room is destroyed and its summary shown.
            LiveRoomManager.getInstance().setMuted(false)
            LiveRoomManager.getInstance().exiting = false
        }

        private fun onGiftPanelCallback(
            fragment: LiveRoomFragment,
            count: Int?, timeRemain: Int?,
            type: GiftPanel.PanelMode?,
            user: GiftPanelUserBean?
        ) {
            fragment.showGiftPanel(
                count = count,
                timeRemain = timeRemain,
                type = type,
                userBean = user
            )
        }

        /**
         * Marks a purchase as pending before opening the wallet. The next 422004 count that
         * reaches giftCountFlow is then read as the payment result.
         */
        private fun onFirstChargeDone(fragment: LiveRoomFragment, sourceId: Int) {
            fragment.giftPending = true
            navTo(fragment.requireContext(), "/app/StartWallet") {
                withExtras(
                    bundleOf(
                        "extra_panel" to true,
                        "extra_source_id" to sourceId
                    )
                )
            }
        }

        private fun showBannerDialog(fragment: LiveRoomFragment, bannerData: BannerService.BannerBean) {
            // showNow would throw after onSaveInstanceState, so nothing is shown once the state
            // has been saved.
            if (!fragment.childFragmentManager.isStateSaved) {
                BannerDialogFragment.newInstance(
                    bannerData.id,
                    bannerData.image,
                    bannerData.url,
                    bannerData.pos
                ).showNow(
                    fragment.childFragmentManager,
                    "banner"
                )
            }
        }

        /**
         * Only confirming stores the preference that suppresses showMiniTipDialog. Dismissing does
         * not, so the tip can appear again after a later denial.
         */
        private fun onMiniTipConfirm(dialog: DialogFragment) {
            dialog.dismiss()
            UserPreferences.getInstance3().isShowMiniTipNewLive = true
        }

        private fun onMiniTipDismiss(dialog: DialogFragment) {
            dialog.dismiss()
        }
    }

    /**
     * Id recorded by jumpPackWeb. The giftCountFlow collector routes it again while joinedRoom is
     * still set.
     */
    private var roomId = ""
    /**
     * Set by jumpPackWeb and by event 422005. While this flag or giftPending is true, event 422004
     * forwards its count into giftCountFlow.
     */
    private var joinedRoom = false
    /**
     * Set by onFirstChargeDone. The collector checks it before joinedRoom, so a pending payment
     * result is handled first.
     */
    private var giftPending = false

    // The room's shared view model (LiveRoomActivity sets its room context), not a fragment-scoped copy.
    private val viewModel: LiveRoomViewModel by stateViewModel()
    /**
     * Lazy, so the same binding and root view are returned if the view is created again.
     */
    private val binding by lazy { inflateBinding(this) }

    /**
     * One instance for the fragment's lifetime; bindHostCallbacks sets its callback on this same
     * object.
     */
    private val hostFragment by lazy { createHostFragment() }
    /**
     * True between onStart and onStop. The BoxedIntEventBus collector reads it to decide whether
     * to open the gift panel.
     */
    private val foregroundState = MutableStateFlow(false)

    init {
        // Added at construction, so no start or stop callback is missed.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                foregroundState.value = true
            }

            override fun onStop(owner: LifecycleOwner) {
                foregroundState.value = false
            }
        })
    }

    override fun onJoinState(uid: Int, channel: String?) {
        super.onJoinState(uid, channel)
        // Other uid values are only passed to the superclass.
        if (uid == 1) {
            // Joined: no clarity change is pending any more.
            ServiceHolder.getService().setClaritySelecting(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 101 is the request code that checkOverlayPermission uses. Only the still-denied return
        // is acted on here, by offering the mini tip.
        if (requestCode == 101) {
            if (!Settings.canDrawOverlays(activity)) showMiniTipDialog()
        }
    }

    /**
     * Runs onGranted at once when overlay permission is held. Otherwise it opens the system
     * overlay settings for this package, and an exception from starting that screen is caught
     * without further action.
     */
    private fun checkOverlayPermission(onGranted: () -> Unit) {
        if (Settings.canDrawOverlays(activity)) {
            onGranted()
        } else {
            try {
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:${requireActivity().packageName}")
                )
                startActivityForResult(intent, 101)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Returns the lazily inflated binding root instead of inflating through the given inflater.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.root

    override fun onDestroy() {
        super.onDestroy()
        // Removes the EventBus registration and the RTC listener that were added in onViewCreated.
        EventBus.getInstance().unregister(this)
        ServiceHolder.getService().removeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only these codes reach onEvent, and each one has a branch there.
        EventBus.getInstance().register(
            this,
            1211,
            1214,
            1216,
            422004,
            422005
        )
        // The host fragment is attached, and its gift callback bound, before the banner observer
        // and the loads start.
        viewModel.roomLoader.start()
        attachHostFragment()
        observeBanners()
        ServiceHolder.getService().addListener(this)
        viewModel.loadRoomInfo()
        viewModel.loadGiftConfig()
        viewModel.startTimer()
        FansGroupManager.open(RoomTypeEnum.Live)
        observeForegroundState()
        startHeartbeatChecks()
    }

    /**
     * One-shot check in lifecycleScope. After 30 seconds it fetches the remaining time; if
     * TimeFormatter reports a different day, and this user is not the host and may apply for a
     * seat, it ends the voice link and sets isPlaying. Ten seconds later isPlaying is set false
     * whichever branch ran, unless the scope was cancelled first.
     */
    private fun startHeartbeatChecks() {
        lifecycleScope.launch {
            delay(30000)
            val remainSeconds = viewModel.fetchRemainTime()
            if (!TimeFormatter.isSameDay(remainSeconds)) {
                if (!viewModel.isLocalHost && PartyHostManager.canApplyForSeat()) {
                    viewModel.endVoiceLink()
                    PartyHostManager.stateHolder.isPlaying = true
                }
            }
            delay(10000)
            PartyHostManager.stateHolder.isPlaying = false
        }
    }


    override fun onEvent(event: EventBus.BusEvent?) {
        when (event?.code) {
            1214 -> closeOverlayRoom()
            1216 -> showGiftPanel()
            422004 -> {
                // The cast expects an Int payload. The count is forwarded only while a payment or
                // a routed jump is pending; otherwise it is dropped.
                val count = event!!.data as Int
                if (giftPending || joinedRoom) {
                    lifecycleScope.launch { viewModel.giftCountFlow.emit(count) }
                }
            }

            422005 -> joinedRoom = true
            1211 -> {
                val roomContext = LiveRoomManager.getInstance().getRoomContextData().value
                // The plain exit confirmation is shown unless a room context exists, its roomId
                // equals the signed-in uid, and PkMatchManager reports a long match. A null match
                // result counts as no match.
                if (roomContext == null
                    || roomContext.roomId != UserSession.getUid()
                    || PkMatchManager.isLongMatch() != true
                ) {
                    showExitConfirm()
                    return
                }
                lifecycleScope.launch {
                    PkMatchManager.setBusy(true)
                    // A null count ends with no dialog. For example, 3 shows the confirm dialog
                    // with 3 in its text, and 0 shows the exhausted toast.
                    val count = PkMatchManager.fetchRemainCount()
                    if (count == null) return@launch
                    if (count > 0) {
                        val tipStr =
                            getString(R.string.cancel_current_live_with_pk_d, count)
                        ConfirmDialogFragment.create(
                            title = tipStr,
                            onClickConfirm = {
                                it.dismissAllowingStateLoss()
                                LiveRoomManager.getInstance().exiting = false
                            }
                        ).show(childFragmentManager, "cancel_current_live")
                    } else {
                        toastRes(R.string.cancel_pk_num_exhaust_2)
                    }
                }.invokeOnCompletion {
                    onCancelPkError(it)
                }
            }
        }
    }

    private fun attachHostFragment() {
        // commit is asynchronous, so the callback set just after it is in place before the host
        // fragment's lifecycle runs.
        childFragmentManager.beginTransaction()
            .replace(R.id.flFragment, hostFragment, "LiveHostFragment")
            .commit()
        bindHostCallbacks()
    }

    private fun bindHostCallbacks() {
        hostFragment.sendGiftCallback = { count, timeRemain, type, user ->
            onGiftPanelCallback(this, count, timeRemain, type, user)
        }
    }

    private fun observeBanners() {
        lifecycleScope.launch {
            // If the first gift came from someone else in this room, the CP invite is offered and
            // banner popups are skipped.
            val latestGift = GiftPanelViewModel2.instance.getGifts().firstOrNull()
            if (latestGift != null && canInviteOf(this@LiveRoomFragment, latestGift)) {
                val item: GiveMsgItem? = GiftPanelViewModel2.instance.getGifts().firstOrNull()
                item?.let { showInviteCpOf(this@LiveRoomFragment, it) }
            } else {
                // A null list shows no popup; the BoxedIntEventBus collector launched below is
                // still started in that case.
                val banners = BannerManager.fetchPopupList(4)
                with(BannerManager) {
                    banners?.showFirstEligible { banner ->
                        showBannerDialog(this@LiveRoomFragment, banner)
                    }
                }
            }

            // Starts only after the invite or banner step, as a child of the same coroutine, and
            // collects until the scope ends. Each non-null value opens the panel only while
            // started, and a value of 1 scrolls to relationship gifts. null is emitted back in
            // either case.
            launch {
                BoxedIntEventBus.getFlow().filterNotNull().collect { value ->
                    if (foregroundState.value) {
                        showGiftPanel(scrollToCp = value == 1)
                    }
                    BoxedIntEventBus.emit(null)
                }
            }
        }
    }

    /**
     * The gift panel's onSelectedText callback. It routes at once, then records the id and sets
     * joinedRoom so the route repeats when the next 422004 count is collected.
     */
    private fun jumpPackWeb(id: String) {
        joinedRoom = true
        roomId = id
        UriDispatcher.route(id, StaticPanelFlag(true))
    }

    /**
     * A gift qualifies when this user did not send it and it belongs to the current room.
     */
    private fun isCpCandidate(gift: GiveMsgItem) =
        !gift.sendByMe && gift.rid == viewModel.roomId

    private fun showExitConfirm() {
        // The host gets the finish-live confirmation; everyone else gets LiveExitDialog.
        if (viewModel.isLocalHost) {
            ConfirmDialogFragment.create(
                title = stringRes(R.string.live_anchor_close_live_tip),
                confirmText = stringRes(R.string.live_finish_live),
                cancelText = stringRes(R.string.cancel),
                onClickConfirm = ::onExitConfirmed
            ).show(childFragmentManager, "ConfirmDialogFragment")
        } else {
            val dialog = LiveExitDialog()
            dialog.setListener(object : LiveExitDialog.ExitListener {
                override fun onConfirm() {
                    // Leaving goes through closeOverlayRoom, so it depends on overlay permission.
                    exitRoomOf(this@LiveRoomFragment)
                }

                override fun onClose() {
                    // Close leaves the room (the mini button keeps it in a float window).
                    LiveRoomManager.getInstance().setMuted(false)
                    LiveRoomManager.getInstance().exiting = false
                }
            })
            dialog.show(childFragmentManager, "LiveExitDialog")
        }
    }

    private fun showFirstChargeDialog(info: FirstChargeGiftInfo) {
        FirstChargeDialogFragment.newInstance(RoomTypeEnum.Live.code, info).apply {
            setOnResult { onFirstChargeDone(this@LiveRoomFragment, it) }
        }.show(childFragmentManager, "FirstChargeDialogFragment")
    }

    /**
     * All parameters are optional, so event 1216 and the BoxedIntEventBus collector can open a
     * plain panel. The mode defaults to NORMAL, the seat is fixed at 0 and the preset user is the
     * room owner.
     */
    fun showGiftPanel(
        count: Int? = null,
        timeRemain: Int? = null,
        type: GiftPanel.PanelMode? = null,
        userBean: GiftPanelUserBean? = null,
        scrollToCp: Boolean = false
    ) {
        // The panel is silently skipped after the state is saved, since show would throw.
        if (childFragmentManager.isStateSaved) return
        GiftPanelDialogFragment.newInstance(
            mode = type ?: GiftPanel.PanelMode.NORMAL,
            roomInfo = GiftPanelDialogFragment.Companion.RoomInfoForGiftPanel(
                roomId = viewModel.roomId,
                seatIndex = 0,
                giftPanelType = GiftRoomKind.LiveRoom,
                presetUid = viewModel.getOwnerUid(),
                // The CP entry (gift count bus value 1) opens the panel at the relationship gifts.
                selectGiftType = if (scrollToCp) GiftType.RELATIONSHIP else null,
            ),
            defaultUser = userBean,
        ).apply {
            // Picking the text entry passes its id to jumpPackWeb.
            onSelectedText = this@LiveRoomFragment::jumpPackWeb
        }.show(childFragmentManager, "GiftPanelDialogFragment")
    }

    private fun showInviteCpDialog(gift: GiveMsgItem) {
        // The candidate rule is checked again here because observeBanners reaches this method.
        // Nothing is shown when the manager is destroyed or its state is saved.
        if (!isCpCandidate(gift)) return
        if (!childFragmentManager.isDestroyed && !childFragmentManager.isStateSaved) {
            InviteCPDialogFragment.newInstance(viewModel.roomId, gift, RoomType.LIVE_ROOM.code)
                .show(childFragmentManager, "InviteCPDialogFragment")
        }
    }

    private fun showMiniTipDialog() {
        if (UserPreferences.getInstance3().isShowMiniTipNewLive) return
        activity?.let {
            // Shown on the activity's fragment manager, not on the child manager.
            ConfirmDialogFragment.create(
                title = stringRes(R.string.tip),
                message = stringRes(R.string.mini_tip),
                onClickConfirm = ::onMiniTipConfirm,
                onCancel = ::onMiniTipDismiss
            ).show(it.supportFragmentManager, "miniDialogTips")
        }
    }

    private fun observeForegroundState() {
        // Collects only while RESUMED and restarts on each resume. collectLatest cancels
        // unfinished handling when a newer count arrives. After each count, -99 is emitted, which
        // the filter then skips.
        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // -99 marks a value that has already been handled
                viewModel.giftCountFlow.filter { it != -99 }.collectLatest { count ->
                    if (giftPending) {
                        giftPending = false
                        // For example, a count of 1 gives the success toast, while 0 or 2 give the
                        // cancel toast.
                        if (count != 1) {
                            toastRes(CoreR.string.gift_pay_cancel)
                        } else {
                            toastRes(CoreR.string.gift_pay_success)
                        }
                        // The registered callback opens the first-charge dialog, whose result
                        // reaches onFirstChargeDone and sets giftPending again.
                        viewModel.setOnFirstCharge { showFirstChargeDialog(it) }
                    } else if (joinedRoom) {
                        joinedRoom = false
                        // Routes the remembered id a second time, with the same static panel flag
                        // that jumpPackWeb used.
                        UriDispatcher.route(roomId, StaticPanelFlag(true))
                    }
                    viewModel.giftCountFlow.emit(-99)
                }
            }
        }
    }

    private fun closeOverlayRoom() {
        // Reached from event 1214 and from the viewer's exit confirmation. finishRoomLive runs
        // here only when overlay permission is already held.
        checkOverlayPermission { finishRoomLive() }
    }
}
