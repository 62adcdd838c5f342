/*
 * Shows a live-room red packet as a dialog and drives it through its open and receive steps. The
 * packet and a look-up flag come from the arguments set by setRedPacketArguments, which must run
 * before the fragment reaches onActivityCreated. On first show a single branch chooses whether to
 * request an open, show the receive button or show the title-only layout. After that,
 * RedPacketViewModel LiveData observers redraw the layout from tip, open and detail results. Taps
 * go through onOpenClicked, which checks the packet's ftype condition first. Bus codes -13 and
 * 6908 and fans-club join results then call showReceiveState once that condition is met.
 */
package com.quavovo.solrivo.live.dialog

import JNI.pack.LiveRoomJNI
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import lifecycle2.EventBus
import bm.RedEnvelopeReceiverAdapter as RedEnvelopeAdapter
import com.km.core.base.BasicFragment
import com.km.solrivo.R
import com.quavovo.solrivo.App
import com.quavovo.solrivo.live.bean.CherishFansInfo
import com.quavovo.solrivo.live.bean.LiveRoomRedPacket
import com.quavovo.solrivo.model.RedEnvelopeDetailsModel
import com.quavovo.solrivo.model.RedEnvelopeOpenModel
import viewmodel.ViewStoreOwner
import session.UserSession
import no.RouteConstants
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import utils.ViewUtils
import util.DensityUtils
import rh.FocusManager
import app.util.LocalizedStrings
import app.util.TextFormatUtils
import imageconfig.ImageLoadOptions
import viewmodel.CherishSettingViewModel
import viewmodel.LiveDialogViewModel
import viewmodel.LiveMsgViewModel
import vo.RedPacketViewModel
import app.image2.ImageLoader
import xo.LiveGiftManager
import yj.LiveRedPacketOpenBinding
import dialog.ConfirmDialog

/**
 * One instance serves as the click listener for the bound buttons and as the EventBus listener for
 * the codes registered in onActivityCreated.
 */
class LiveRedPacketOpenDialog : BasicFragment(), View.OnClickListener,
    EventBus.EventListener {

    /**
     * Kept across view recreation so onCreateView can reuse the same inflated tree instead of
     * inflating again.
     */
    private var rootView: View? = null
    private lateinit var binding: LiveRedPacketOpenBinding

    /**
     * Assigned only in onActivityCreated; any method that reads it earlier throws.
     */
    private lateinit var redPacket: LiveRoomRedPacket
    /**
     * Stays null until resetViews builds it, so the safe-call setData calls do nothing before the
     * first reset.
     */
    private var adapter: RedEnvelopeAdapter? = null
    /**
     * True when the packet's uid equals the session uid; the first-show branch uses it to choose a
     * layout.
     */
    private var isSelf = false
    /**
     * True when the packet says it is opened or RedPacketViewModel.isOpened reports its id; when
     * true, the first show requests an open directly.
     */
    private var isPrepared = false
    private var isLookUp = false
    /**
     * Taken from the packet; it selects the anchor drawables and text colour and is passed to the
     * gift lookup, the adapter and fetchOpenState.
     */
    private var isAnchor = false

    /**
     * Set true only after the user confirms the ftype 2 fans-club prompt; the join-result observer
     * clears it before receiving, so it receives at most once per confirmation.
     */
    private var awaitingFocus = false
    /**
     * Supplies join_price for the ftype 2 prompt; while it is null the prompt falls back to 10.
     */
    private var fansInfo: CherishFansInfo? = null

    /**
     * Taken from the shared ViewStoreOwner when the fragment is constructed, so this
     * instance outlives the dialog and can be shared with other screens.
     */
    private val viewModel: CherishSettingViewModel = ViewModelProvider(
        ViewStoreOwner.getInstance(),
    ).get(CherishSettingViewModel::class.java)
    /**
     * This and the next two view models are resolved lazily from ViewModelStoreProvider with
     * ViewModelFactoryProvider, not from this fragment's own store.
     */
    private val redPacketViewModel: RedPacketViewModel by ViewModelLazy(
        RedPacketViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider,
    )
    private val openViewModel: LiveDialogViewModel by ViewModelLazy(
        LiveDialogViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider,
    )
    private val detailViewModel: LiveMsgViewModel by ViewModelLazy(
        LiveMsgViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider,
    )

    /**
     * Creates the argument bundle if there is none and stores the packet under "red_packet" and
     * the flag under "is_look_up". It never writes "is_shadow", so onStart's default of true
     * applies unless another caller sets it.
     */
    fun setRedPacketArguments(liveRoomRedPacket: LiveRoomRedPacket, isLookUp: Boolean) {
        arguments = arguments ?: Bundle()
        requireArguments().putSerializable("red_packet", liveRoomRedPacket)
        requireArguments().putBoolean("is_look_up", isLookUp)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both casts are non-null, so a missing bundle or key throws here.
        redPacket = arguments?.getSerializable("red_packet") as LiveRoomRedPacket
        isLookUp = arguments?.getBoolean("is_look_up") as Boolean
        isAnchor = redPacket.isAnchorType

        isSelf = redPacket.uid == session.UserSession.getUid()
        // redPacket.id!! throws when the packet has no id; the same assertion recurs in each
        // fetchOpenState and isOpened call below.
        isPrepared =
            if (redPacket.isOpened) true else RedPacketViewModel.isOpened(redPacket.id!!)

        // Uses the cached value when the shared view model already has one, and only asks for a
        // load when it is empty.
        fansInfo = viewModel.getFansInfo().value
        if (fansInfo == null) {
            observeFansInfo()
        }

        // Registers for codes 6908 and -13; unregistering happens in onDestroy, not when the view
        // is destroyed.
        EventBus.getInstance().register(this, 6908, -13)
        val imgLoader = ImageLoader.getInstance()
        imgLoader.displayUrl(
            binding.avatarView,
            redPacket.userHeadImg,
            ImageLoadOptions.AVATAR,
        )

        val backgroundImage: Int = if (isAnchor) {
            R.drawable.anchor_hongbao_bg
        } else {
            R.drawable.hongbao_bg
        }
        binding.packetBackground.setBackgroundResource(backgroundImage)

        // The sender line is formatted with the nickname and an empty third argument; resetViews
        // later writes the same format into fromText.
        binding.senderText.text = TextFormatUtils.format2(
            ViewUtils.getString(R.string.red_envelope_from),
            redPacket.userNick,
            "",
        )

        // Wraps the string in an <u> tag so Html.fromHtml renders it underlined.
        binding.detailText.text =
            Html.fromHtml("<u>${ViewUtils.getString(R.string.view_collection_details)}</u>")
        binding.setClickListener(this)

        // The gift and empty views start hidden; only showOpenedGift or showEmptyMessage reveals
        // them.
        binding.giftImage.visibility = View.GONE
        binding.giftBackground.visibility = View.GONE
        binding.giftNameText.visibility = View.GONE
        binding.emptyText.visibility = View.GONE
        // Runs before the branch below so the condition text, lock icon and button label are set
        // before the can-open layout becomes visible.
        updateViewState()

        awaitingFocus = false

        // An empty message switches to the list-only layout. A non-empty one shows the tip and
        // refetches the open state. it!! throws if null is posted.
        redPacketViewModel.getTipMessage().observe(viewLifecycleOwner) {
            val message = it!!
            if (message.isEmpty()) {
                showRefreshedState()
            } else {
                showTip(message)
                redPacketViewModel.fetchOpenState(this.redPacket.id!!, isAnchor)
            }
        }

        // A positive code goes to handleCode and the data is ignored. Otherwise non-null data is
        // drawn and the open state refetched. A non-positive code with null data changes nothing.
        redPacketViewModel.getOpenResult().observe(viewLifecycleOwner) {
            val (code, data) = it
            if (code > 0) {
                handleCode(code)
            } else if (data != null) {
                onOpenResult(data)
                redPacketViewModel.fetchOpenState(this.redPacket.id!!, isAnchor)
            }
        }

        redPacketViewModel.getDetailResult().observe(viewLifecycleOwner) {
            updateDetails(it!!)
        }

        // Receives only when all three hold: a join was confirmed from this dialog, the result
        // data is true, and the packet is ftype 2.
        viewModel.getJoinResult().observe(viewLifecycleOwner) {
            if (awaitingFocus && it.data == true && this.redPacket.ftype == 2) {
                awaitingFocus = false
                showReceiveState()
            }
        }

        when {
            // The order of checks matters. Look-up or an already opened packet opens directly,
            // even for the sender. A sender's own non-anchor packet gets the title-only layout and
            // no request. Anyone else gets the can-open layout, which also issues an open request.
            isLookUp || isPrepared -> openRedPacket()
            isSelf -> {
                if (isAnchor) {
                    openRedPacket()
                } else {
                    showOpenFailedState()
                }
            }
            else -> showCanOpenState()
        }
    }

    /**
     * view_details reruns openRedPacket, which resets the views and requests the open again.
     * join_focus follows the packet's uid with code -13, and its outcome arrives in onEvent.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cancel, R.id.inner_cancel -> dismiss()
            R.id.open -> onOpenClicked()
            R.id.view_details -> openRedPacket()
            R.id.join_focus -> FocusManager.getInstance().focus(
                redPacket.uid,
                -13,
                1,
            )
        }
    }

    /**
     * For -13, an ftype 1 packet receives only on a successful event whose Int data equals the
     * packet uid. The lock icon is hidden on every -13 event, successful or not. For 6908, only
     * ftype 4 packets receive.
     */
    override fun onEvent(event: EventBus.BusEvent?) {
        val key = event?.code
        when (key) {
            -13 -> {
                if (this.redPacket.ftype == 1 && event != null && event.isSuccess) {
                    val data = event.data
                    val uid = this.redPacket.uid
                    if (data is Int && uid == data) {
                        showReceiveState()
                    }
                }
                binding.lockIcon.visibility = View.GONE
            }
            6908 -> {
                if (this.redPacket.ftype == 4) {
                    showReceiveState()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set in onCreate, before the dialog is created from it.
        setStyle(STYLE_NO_TITLE, com.km.tim.R.style.RoomRedEnvelopeDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The first call inflates. Later calls detach the cached root from its old parent and
        // fetch its binding again. The non-null cast means the cached root must still have a
        // parent at that point.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.layout_dialog_live_red_packet_open,
                container,
                false,
            )
            rootView = binding.getRoot()
        } else {
            val parent = rootView!!.parent as ViewGroup
            parent.removeView(rootView)
            binding = DataBindingUtil.getBinding(rootView!!)!!
        }

        return rootView!!
    }

    /**
     * Releases the red packet view model and unregisters from the bus.
     */
    override fun onDestroy() {
        super.onDestroy()

        redPacketViewModel.release()

        EventBus.getInstance().unregister(this)
    }

    override fun onStart() {
        super.onStart()

        // Returns early when no dialog or window exists. Otherwise it sizes the window to 269 by
        // 373 dp, centred, and turns on the dim flag with zero dim. When "is_shadow" is absent or
        // true, the dim is then raised to 0.2.
        val dialog = getDialog() ?: return
        val window = dialog.getWindow() ?: return
        val params: WindowManager.LayoutParams = window.getAttributes()
        params.dimAmount = 0.00f
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.width = DensityUtils.dp2px(269f)
        params.height = DensityUtils.dp2px(373f)
        params.gravity = Gravity.CENTER
        window.setAttributes(params)

        val isShadow = arguments?.getBoolean("is_shadow", true) ?: true
        if (isShadow) {
            window.setDimAmount(0.2f)
        }
    }

    /**
     * An opened result shows the received gift and refetches the state. Otherwise status 0, 1 or 2
     * picks the empty message, and any other status leaves the gift and empty views as they were.
     */
    private fun updateDetails(data: RedEnvelopeDetailsModel.RedEnvelopeDatas) {
        if (data.isOpened) {
            showOpenedGift(data.opened_giftid)
            redPacketViewModel.fetchOpenState(this.redPacket.id!!, isAnchor)
        } else {
            when (data.gpinfo.status) {
                0 -> {
                    showEmptyMessage(ViewUtils.getString(R.string.red_envelope_have_not_reveive))
                }
                1 -> {
                    showEmptyMessage(ViewUtils.getString(R.string.red_envelope_already_empty))
                }
                2 -> {
                    showEmptyMessage(ViewUtils.getString(R.string.red_envelope_has_expired))
                }
            }
        }

        // With num 10 and remain 3 the text is filled with 10 and 7. When remain is 0 or less it
        // shows the total and timecost passed through formatDuration.
        val remainCount = data.remain
        val totalCount = data.gpinfo.num
        val timecost = data.gpinfo.timecost
        if (remainCount > 0) {
            binding.receivedCountText.text = TextFormatUtils.format2(
                ViewUtils.getString(R.string.n_red_envelope_m_reveived),
                totalCount,
                totalCount - remainCount,
            )
        } else {
            binding.receivedCountText.text = TextFormatUtils.format2(
                ViewUtils.getString(R.string.n_red_envelope_m_reveived_empty),
                totalCount,
                formatDuration(timecost),
            )
        }
        adapter?.setData(data.list)
    }

    /**
     * Uses the largest unit that fits, with integer division truncating. For example, 59 gives 59
     * seconds, 3599 gives 59 minutes, 7200 gives 2 hours and 90000 gives 1 day.
     */
    private fun formatDuration(duration: Int): String {
        return when {
            duration < 60 ->
                duration.toString() +
                    ViewUtils.getString(com.km.tim.R.string.seconds)
            duration < 3600 ->
                (duration / 60).toString() +
                    ViewUtils.getString(com.km.tim.R.string.minute)
            duration < 86400 ->
                (duration / 60 / 60).toString() +
                    ViewUtils.getString(com.km.tim.R.string.hour)
            else ->
                (duration /
                    24 / 60 / 60).toString() +
                    ViewUtils.getString(com.km.tim.R.string.day)
        }
    }

    /**
     * Shows the list and the operate area with the message, and blanks tipText so no earlier
     * condition tip stays beside it.
     */
    private fun showTip(message: String) {
        applyBindingFlags(false, true, true, false, false)
        binding.messageText.text = message
        binding.tipText.text = ""
    }

    /**
     * Status 0 always shows the gift. Status 1 shows the gift if the open succeeded or returned a
     * positive giftId, and the empty text otherwise. Status 2 shows the expired text. Other
     * statuses change nothing.
     */
    private fun handleOpenStatus(success: Boolean, status: Int, giftId: Int) {
        if (status == 0) {
            showOpenedGift(giftId)
        } else if (status == 1) {
            if (success || giftId > 0) {
                showOpenedGift(giftId)
            } else {
                showEmptyMessage(ViewUtils.getString(R.string.red_envelope_already_empty))
            }
        } else if (status == 2) {
            showEmptyMessage(ViewUtils.getString(R.string.red_envelope_has_expired))
        }
    }

    /**
     * The image is loaded only when LiveGiftManager knows the id, but the gift views are made
     * visible either way and the empty text is hidden.
     */
    private fun showOpenedGift(giftId: Int) {
        val gift = LiveGiftManager.getInstance().getGiftItem(giftId, isAnchor)
        if (gift != null) {
            ImageLoader.getInstance().displayUrl(
                binding
                    .giftImage,
                gift.mImage,
                ImageLoadOptions.GIFT,
            )
        }
        binding.giftImage.visibility = View.VISIBLE
        binding.giftBackground.visibility = View.VISIBLE
        binding.giftNameText.visibility = View.VISIBLE

        binding.emptyText.visibility = View.GONE
        binding.giftNameText.text =
            LocalizedStrings.getInstance().getString(R.string.deposited_in_wallet)
    }

    /**
     * The prompt can't be dismissed by back or an outside touch. Confirm cancels it and then calls
     * the callback with true. Cancel only closes it.
     */
    private fun showConfirmDialog(text: String, confirmClicked: ((Boolean) -> Unit)?) {
        val dialog = ConfirmDialog(requireContext())
        dialog.setGravity(Gravity.CENTER)
        dialog.setTitle(App.getStringRes(com.km.login.R.string.tip))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setMessage(text)
        dialog.setPositiveButton(
            ViewUtils.getString(R.string.confirm),
        ) { dialogInterface, _ ->
            dialogInterface.cancel()
            confirmClicked?.invoke(true)
        }
        dialog.setButtonDivider()
        dialog.setNegativeButton(
            ViewUtils.getString(com.km.login.R.string.cancel),
        ) { dialogInterface, _ -> dialogInterface.cancel() }

        dialog.show()
    }

    /**
     * The reverse of showOpenedGift: it hides the three gift views and shows the text.
     */
    private fun showEmptyMessage(text: String) {
        binding.giftImage.visibility = View.GONE
        binding.giftBackground.visibility = View.GONE
        binding.giftNameText.visibility = View.GONE

        binding.emptyText.visibility = View.VISIBLE
        binding.emptyText.text = text
    }

    /**
     * Sets the anchor or normal colours and button background, then the lock icon from the current
     * follow state. ftype 1 to 4 each add a condition line. ftype 0 leaves the condition and tip
     * blank with the default button label.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateViewState() {

        if (isAnchor) {
            binding.senderText.setTextColor(Color.parseColor("#FFECCC"))
            binding.openButton.background = getResources().getDrawable(
                R.drawable.anchor_hongbao_receive_bg,
            )
        } else {
            binding.senderText.setTextColor(Color.parseColor("#ffffff"))
            binding.openButton.background = getResources().getDrawable(
                R.drawable.hongbao_receive_bg,
            )
        }

        binding.conditionText.text = ""
        binding.tipText.text = ""

        val followed = rh.FocusManager.getInstance().isFocused(this.redPacket.uid)
        binding.lockIcon.visibility = if (followed) View.GONE else View.VISIBLE
        binding.openButton.text = ViewUtils.getString(R.string.receive_hongbao)

        if (this.redPacket.ftype == 1) {
            binding.conditionText.text = TextFormatUtils.format2(
                ViewUtils.getString(R.string.anchor_condition),
                ViewUtils.getString(R.string.conditional_fans),
            )

            binding.tipText.text = ViewUtils.getString(R.string.anchor_condition_tips)
            if (rh.FocusManager.getInstance().isFocused(this.redPacket.uid).not()) {
                binding.lockIcon.visibility = View.VISIBLE
                binding.openButton.text = ViewUtils.getString(R.string.one_key_focus_and_get_packet)
            }
        } else if (this.redPacket.ftype == 2) {
            binding.conditionText.text = TextFormatUtils.format2(
                ViewUtils.getString(R.string.anchor_condition),
                ViewUtils.getString(R.string.conditional_fans_club),
            )

            binding.tipText.text = ViewUtils.getString(R.string.anchor_condition_tips)
            val info = viewModel.getTreasureGroup().value
            // A missing treasure group or fans_level 0 both count as not yet a fans-club member.
            if ((info?.fans_level ?: 0) == 0) {
                binding.openButton.text = ViewUtils.getString(R.string.join_fans_club_and_get_packet)
            }
        } else if (this.redPacket.ftype == 3) {
            // A null packet_passwd is shown as an empty command.
            binding.conditionText.text = TextFormatUtils.format2(
                ViewUtils.getString(R.string.anchor_condition),
                TextFormatUtils.format2(
                    ViewUtils.getString(R.string.anchor_condition_command),
                    this.redPacket.propers.packet_passwd ?: "",
                ),
            )
        } else if (this.redPacket.ftype == 4) {
            binding.conditionText.text = TextFormatUtils.format2(
                ViewUtils.getString(R.string.anchor_condition),
                ViewUtils.getString(R.string.anchor_condition_share),
            )
        }
    }

    /**
     * Shows the operate area, plus the loading background for anchor packets, and at once requests
     * an open. The open-result observer may therefore replace this layout.
     */
    private fun showCanOpenState() {
        applyBindingFlags(false, false, false, false, isAnchor)

        redPacketViewModel.openPacket(this.redPacket)
    }

    /**
     * Switches to the status layout and then requests the open, so its result lands in a freshly
     * reset list.
     */
    private fun openRedPacket() {
        resetViews()
        redPacketViewModel.openPacket(this.redPacket)
    }

    /**
     * Shows only the title and sends no request.
     */
    private fun showOpenFailedState() {
        applyBindingFlags(true, false, false, false, isAnchor)
    }

    private fun onOpenClicked() {
        when (this.redPacket.ftype) {
            0 -> {
                // 无条件
                showReceiveState()
            }

            1 -> {
                // If the user does not follow the sender, confirming starts a follow with code
                // -13, and receiving waits for the matching onEvent. If they already follow, it
                // receives at once.
                if (rh.FocusManager.getInstance().isFocused(this.redPacket.uid).not()) {
                    showConfirmDialog(
                        ViewUtils.getString(R.string.live_anchor_red_packet_focus_tip),
                    ) {
                        rh.FocusManager.getInstance().focus(
                            this.redPacket.uid,
                            -13,
                            1,
                        )
                    }
                } else {
                    showReceiveState()
                }
            }

            2 -> {
                // For a non-member, the prompt shows join_price or 10. Confirming sets
                // awaitingFocus and opens the fans route, and the join-result observer then
                // completes the receive.
                val info = viewModel.getTreasureGroup().value
                if ((info?.fans_level ?: 0) == 0) {
                    showConfirmDialog(
                        TextFormatUtils.format2(
                            ViewUtils.getString(R.string.live_anchor_red_packet_join_fans_tip),
                            fansInfo?.join_price ?: 10,
                        ),
                    ) {
                        awaitingFocus = true
                        openViewModel.showDialog(RouteConstants.fansRoute())
                    }
                } else {
                    showReceiveState()
                }
            }

            3 -> {
                // Sends the password through the message view model when there is one, then
                // receives straight away without waiting for a reply.
                redPacket.propers.packet_passwd?.let { detailViewModel.sendMessage(null, it) }
                showReceiveState()
            }

            4 -> {
                // Opens the share route only; receiving happens when a 6908 event arrives.
                openViewModel.showDialog(RouteConstants.shareRoute())
            }
        }
    }

    /**
     * Resets the views to the status layout before asking the view model to receive.
     */
    private fun showReceiveState() {
        resetViews()
        redPacketViewModel.receivePacket(this.redPacket)
    }

    /**
     * Codes 40010 and 40011 send a fresh open request; every other positive code is dropped.
     */
    private fun handleCode(code: Int) {
        when (code) {
            40010, 40011 -> redPacketViewModel.openPacket(this.redPacket)
        }
    }

    /**
     * Draws the open status and the received count the same way as updateDetails, then refills the
     * list from this result.
     */
    private fun onOpenResult(data: RedEnvelopeOpenModel.RedEnvelopeDatas) {
        val success = data.isOpened
        val status = data.gpinfo.status
        val giftId = data.giftid

        handleOpenStatus(success, status, giftId)

        val remainCount = data.remain
        val totalCount = data.gpinfo.num
        val second = data.gpinfo.timecost
        if (remainCount > 0) {
            binding.receivedCountText.text = TextFormatUtils.format2(
                ViewUtils.getString(R.string.n_red_envelope_m_reveived),
                totalCount,
                totalCount - remainCount,
            )
        } else {
            binding.receivedCountText.text = TextFormatUtils.format2(
                ViewUtils.getString(R.string.n_red_envelope_m_reveived_empty),
                totalCount,
                formatDuration(second),
            )
        }
        adapter?.setData(data.list)

        // A positive giftId on a result not marked opened sends notify type 6 for the packet's
        // gpinfo uid.
        if (!success && giftId > 0) {
            notifyRoomGift(data.gpinfo.uid)
        }
    }

    /**
     * Shows only the list, plus the loading background for anchor packets.
     */
    private fun showRefreshedState() {
        applyBindingFlags(false, true, false, false, isAnchor)
    }

    /**
     * Sets the five layout variables and executes pending bindings at once rather than on the next
     * frame.
     */
    private fun applyBindingFlags(
        showTitle: Boolean,
        showList: Boolean,
        showOperate: Boolean,
        showStatus: Boolean,
        showPreparedBackground: Boolean,
    ) {
        binding.setShowTitle(showTitle)
        binding.setShowRedEnvelope(showList)
        binding.setShowOpen(showOperate)
        binding.setShowEmpty(showStatus)
        binding.setShowLoading(showPreparedBackground)

        binding.executePendingBindings()
    }

    /**
     * Builds a new adapter on each call, so any earlier list data is dropped before the next
     * result fills it.
     */
    private fun resetViews() {
        applyBindingFlags(false, false, false, true, false)
        binding.lockIcon.visibility = View.GONE
        binding.conditionText.text = ""
        binding.tipText.text = ""
        val backgroundImage2: Int = R.drawable.hongbao_inner_bg

        binding.packetBackground.setBackgroundResource(backgroundImage2)

        binding.fromText.text = TextFormatUtils.format2(
            ViewUtils.getString(R.string.red_envelope_from),
            redPacket.userNick,
            "",
        )

        adapter = RedEnvelopeAdapter(context, null, isAnchor)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
    }

    /**
     * Loads only when room info can be parsed. Otherwise fansInfo stays null and the join prompt
     * uses its fallback price.
     */
    private fun observeFansInfo() {
        val info = LiveRoomJNI.parseRoomInfo()
        if (info != null) {
            viewModel.loadFansInfo(info.roomId)

            val liveData = viewModel.getFansInfo()
            liveData.observe(viewLifecycleOwner) { this.fansInfo = it }
        }
    }

    /**
     * Sends notify type 6 with no payload for the given uid through LiveRoomJNI.
     */
    private fun notifyRoomGift(uid: Int) {
        LiveRoomJNI.sendNotify(
            uid,
            6,
            null,
        )
    }

    companion object
}
