/*
 * Shows a live-room gift panel where the user picks a gift and a count and sends it to one target
 * user. Arguments set through setArguments or setGiftTarget fix giftMode and the target.
 * onCreateView reuses a cached root view, and onActivityCreated wires the bindings, observers,
 * gift loading and event-bus registration in that order. LiveSelectGiftView reports picks through
 * onGiftChanged, which chooses the helper panel by gift flag. sendGift runs checkSendConditions,
 * then dispatches through LiveRoomJNI in mode 1 or LiveGiftManager in mode 2. selectedGift,
 * targetUser, isSending, lastSendTime and session carry the combo state between sends.
 */
package com.quavovo.solrivo.live.dialog

import JNI.pack.LiveRoomJNI
import analytics.AnalyticsManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import app.context.AppContextHolder
import session.UserSession
import com.km.core.base.BasicActivity
import com.km.core.base.BasicFragment
import com.km.core.dialog.NumberInputDialog
import com.km.core.view.ToastUtils
import com.km.solrivo.R
import com.km.tim.R as TimR
import com.km.login.R as LoginR
import com.quavovo.solrivo.App
import com.quavovo.solrivo.activity.BaseWebViewActivity
import com.quavovo.solrivo.group.gift.GiftPollView
import com.quavovo.solrivo.live.views.LiveSelectGiftView
import com.quavovo.solrivo.model.FriendsSongMenuGiftItem
import com.quavovo.solrivo.model.LRoomUserInfo
import com.quavovo.solrivo.model.LuckyBoxGiftItem
import com.quavovo.solrivo.model.PackGiftItem
import com.quavovo.solrivo.model.RareGiftItem
import com.quavovo.solrivo.model.TreasureInfo
import com.quavovo.solrivo.widgets.views.popwindow.WebDialog
import no.RouteConstants
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import config.ApiConfig
import databinding.GiftInputBottomBinding
import databinding.GiftUserLayoutBinding
import databinding.LayoutDialogLiveSendGiftBinding
import lifecycle2.EventBus
import router.AppRouter
import util.BundleUtils
import utils.ViewUtils
import xo.LiveGiftManager
import dp.ActivityNavigator
import helper.AnimationManager
import network.HttpRequester as HttpClient
import app.image2.ImageLoader
import imageconfig.ImageLoadOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.HttpApi
import app.http2.NetworkUtils
import popup.GiftCountPopupWindow
import resource.ResourceManager
import tips.TipHelper
import util.DensityUtils
import util.LinkOpener
import utils.Logger
import app.util.LocalizedStrings
import app.util.StatusBarUtils
import app.util.TextFormatUtils
import app.util.UserManager
import util.ViewStyler
import viewmodel.LiveDialogViewModel
import viewmodel.LiveTreasureViewModel

/**
 * 直播间送礼对话框。
 */
class LiveSendGiftDialog : BasicFragment(), View.OnClickListener, LiveSelectGiftView.GiftSelectCallback,
    EventBus.EventListener, GiftPollView.Callback {
    /**
     * Used here only to open dialogs: the confirm, user-profile and close routes. It is resolved
     * lazily through the shared store and factory providers, so it is not created until first
     * access.
     */
    private val mainViewModel: LiveDialogViewModel by ViewModelLazy(
        LiveDialogViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider
    )
    /**
     * Supplies the coin and shell balance pair, the per-tab gift lists and the category data
     * observed in setupBottomAndObservers. loadGifts(giftMode) fills these lists.
     */
    private val treasureViewModel: LiveTreasureViewModel by ViewModelLazy(
        LiveTreasureViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider
    )
    /**
     * Assigned in onCreateView, either freshly inflated or recovered from the reused rootView.
     */
    private lateinit var binding: LayoutDialogLiveSendGiftBinding
    /**
     * topBinding and bottomBinding are included layouts of binding and are assigned in
     * onActivityCreated. Every setup method and click handler that touches them must run after
     * that point.
     */
    private lateinit var topBinding: GiftUserLayoutBinding
    private lateinit var bottomBinding: GiftInputBottomBinding
    /**
     * Kept across view recreation. onCreateView detaches and returns this same view, so the count
     * text and the selector state survive a reopen.
     */
    private var rootView: View? = null

    /**
     * giftId and giftName are captured in showTreasureView. fetchNationalTreasureInfo and the
     * award-pool click in onClick read them later.
     */
    private var giftId = 0
    private var roomId = 0
    private var giftName: String? = null
    /**
     * Created lazily on the first showGiftPopup and reused afterwards.
     */
    private var popupWindow: GiftCountPopupWindow? = null
    /**
     * Read from the "to_user" argument in setupUserLayout and cleared by resetSelection after a
     * send. While it is null, checkSendConditions refuses to send.
     */
    private var targetUser: LRoomUserInfo? = null
    private var selectedGift: FriendsSongMenuGiftItem? = null
    /**
     * True from showSending until stopSending. sendGift reads it to decide whether a type-2 send
     * continues the current combo session.
     */
    private var isSending = false
    /**
     * Wall-clock milliseconds of the previous type-2 send. Every type-2 send updates it, so the
     * 2.5 s window is measured from the last tap, not from the start of the session.
     */
    private var lastSendTime: Long = 0
    /**
     * Taken from the "type" argument in setArguments. Mode 1 sends through LiveRoomJNI and mode 2
     * through LiveGiftManager; any other value skips the send call but still runs the UI steps of
     * sendGift.
     */
    private var giftMode = 0
    /**
     * Set in onResume when the gift guide is shown. onDestroyView then stops AnimationManager.
     */
    private var needsResumeCleanup = false
    /**
     * True only when onCreateView inflated a new layout. setupBottomAndObservers resets the count
     * text only in that case.
     */
    private var isFirstCreate = false
    /**
     * Combo session id sent in lopEventFrom. Non-type-2 gifts always send "1", and type-2 sends
     * set it to a seconds timestamp.
     */
    private var session = "1"

    /**
     * Gives the spoofDes hint a rounded translucent background and makes this fragment the
     * giftPoll callback, passing 3 to setFrom.
     */
    private fun setupSpoofDescription() {
        ViewStyler(binding.spoofDes)
            .solid(
                Color.parseColor("#DB141026"),
                ViewUtils.dpToPxF(14)
            )

        binding.giftPoll.setFrom(3)
        binding.giftPoll.setCallback(this)
    }

    private fun setupUserLayout() {
        topBinding.closeBtn.setOnClickListener(this)

        // When there are no arguments or no "to_user" entry, targetUser stays null and
        // updateUserInfo hides the header.
        targetUser = arguments?.getSerializable("to_user") as LRoomUserInfo?
        val isShow = arguments?.getBoolean("is_show_user_layout") ?: false
        updateUserInfo(targetUser, isShow)
    }

    /**
     * The award pool container stays hidden until showTreasureView's request returns for the
     * still-selected gift. Clicking it opens the intro page handled in onClick.
     */
    private fun setupAwardView() {
        binding.clTakingTreasure.setOnClickListener(this)
        binding.awardPoolTv.text = App.getStringRes(R.string.award_pool)
        ViewStyler(binding.htvAwardNumber)
            .solid(
                Color.parseColor("#E6FF9000"),
                DensityUtils.dpToPxF(8f),
                DensityUtils.dp2px(1f),
                Color.WHITE
            )
    }

    /**
     * Checks run first, and a failed check leaves all state untouched. Lucky boxes take a short
     * path; other gifts read the count, derive the session, build the two parameter maps, dispatch
     * by giftMode, and then update the combo UI and the selection.
     */
    private fun sendGift() {
        if (!checkSendConditions()) return
        val gift = selectedGift

        // Special handling for Lucky Box
        if (gift is LuckyBoxGiftItem) {
            if (giftMode == 1) {
                LiveRoomJNI.SendLuckyBox(
                    targetUser!!.uid, gift.mLuckyBoxType, UserSession.getUid().toString(),
                    UserSession.getToken()
                )
            } else if (giftMode == 2) {
                LiveGiftManager.getInstance().sendLuckyBox(
                    roomId,
                    gift.mLuckyBoxType,
                    targetUser!!.uid
                )
            }
            dismiss()
            return
        }

        // Parses the same count text that checkSendConditions already parsed. The text is written
        // by onGiftChanged, the popup items or the number dialog.
        val count = bottomBinding.giftCountTv.text.toString().toInt()
        // 连击中 2.5 秒内再次发送沿用上一次的 session，否则以当前秒级时间戳开启新的 session
        val sessionValue = if (gift!!.type == 2) {
            if (isSending) {
                // Example: the combo starts at 10,000 ms with session "10". A tap at 11,000 ms is
                // 1,000 ms later, which is within 2,500 ms, so "10" is kept. A tap at 14,000 ms is
                // 3,000 ms later, so a new session "14" begins.
                if (System.currentTimeMillis() - lastSendTime > 2500L) {
                    lastSendTime = System.currentTimeMillis()
                    (System.currentTimeMillis() / 1000).toString()
                } else {
                    lastSendTime = System.currentTimeMillis()
                    session
                }
            } else {
                // Reached on the first type-2 send. isSending is still false here and only turns
                // true in showSending further below.
                lastSendTime = System.currentTimeMillis()
                (System.currentTimeMillis() / 1000).toString()
            }
        } else "1"
        session = sessionValue

        // Carries the token and the backpack id. Backpack items send their mBid; any other gift
        // sends "0".
        val lopInProcess = HashMap<String, String>()
        lopInProcess["token"] = UserSession.getToken()
        lopInProcess["bid"] = if (gift is PackGiftItem) gift.mBid.toString() else "0"
        // Holds the session and the gift's resource fields. Only the mode 1 JNI call receives this
        // map.
        val lopEventFrom =
            hashMapOf(
                "session" to session,
                "type" to gift.type.toString(),
                "resource_url" to gift.resource_url,
                "resource_new" to gift.resource_new,
                "resource_idx" to gift.resource_idx.toString(),
                "flag" to gift.flag.toString()
            )

        // Neon gifts attach the typed text as extra_text. checkSendConditions has already rejected
        // an empty input for them.
        if (gift.isNeon!!) {

            lopEventFrom["extra_text"] = binding.neonInput.text.toString()

        }
        // Mode 1 passes the discount fields as strings along with the target's uid, nick, avatar
        // and role.
        if (giftMode == 1) {
            LiveRoomJNI.sendGift(
                count,
                gift.mDiscount.toString(),
                gift.mDiscountPrice.toString(),
                targetUser!!.uid,
                targetUser!!.nick,
                targetUser!!.avatar,
                targetUser!!.role,
                gift.mId,
                gift.mPrice,
                gift.mImage,
                gift.mName,
                lopInProcess,
                lopEventFrom
            )
        } else if (giftMode == 2) {
            // Mode 2 attaches a discount bundle only when both the discount and the discount price
            // are non-zero; otherwise it passes null.
            val datePrompt =
                if (gift.mDiscount != 0 && gift.mDiscountPrice != 0) BundleUtils.bundleOf(
                    "discount" to gift.mDiscount,
                    "discount_price" to gift.mDiscountPrice
                ) else null
            val bid = if (gift is PackGiftItem) gift.mBid else 0
            LiveGiftManager.getInstance().sendGift(roomId, count, gift.mId, targetUser!!.uid, datePrompt, bid)
        }
        // Shown for any gift with a positive price, whatever the mode.
        if (gift.mPrice > 0) TipHelper.show(
            App.getStringRes(TimR.string.adjust_send_gift_in_room),
            null
        )
        // Rare gifts also post event 6169 carrying the gift and the count. A count of 0 is
        // reported as 1.
        if (gift is RareGiftItem) {
            val bus = EventBus.BusEvent(6169)
            bus.obj = gift
            bus.data = if (count == 0) 1 else count
            EventBus.getInstance().post(bus)
        }

        // A type-2 gift sent with count 1 enters or continues combo mode, so the dialog stays
        // open. A type-2 gift with a larger count ends the combo and closes. All other types
        // close.
        if (gift.type == 2) {
            if (count == 1) {
                showSending()
                if (gift is PackGiftItem) {
                    // Decrements the local backpack count. For example, mNum 1 becomes 0, which
                    // ends the combo and closes the dialog; mNum 5 becomes 4, and the knapsack
                    // page is refreshed to show it.
                    if (--gift.mNum <= 0) {
                        stopSending()
                        dismiss()
                    } else binding.selectGiftView.refreshKnapsackPage()
                }
            } else {
                stopSending()
                dismiss()
            }
        } else dismiss()
        // selectedGift still holds the sent gift here, because resetSelection runs only
        // afterwards.
        if (selectedGift?.isNeon!!) binding.neonInput.setText("")
        // Target and gift are cleared after every send except while a combo run continues, so
        // checkSendConditions rejects another send until both are set again.
        if (!(gift.type == 2 && isSending)) resetSelection()
    }

    /**
     * Non-neon gifts ask giftPoll for their title and hide the neon input. Neon gifts show the
     * input panel instead of the gift views. The treasure, rate-guide and spoof panels are hidden
     * in both cases.
     */
    private fun showGiftPreview(gift: FriendsSongMenuGiftItem?) {
        if (gift == null || !gift.isNeon) {
            binding.giftPoll.requestGiftTitle(gift!!)
            binding.clGiftNeonInput.visibility = View.GONE
        } else {
            binding.clGiftNeonInput.visibility = View.VISIBLE
            binding.giftPoll.hideGiftViews()
        }
        binding.clTakingTreasure.visibility = View.GONE
        binding.rateGuideView.hideView()
        ViewUtils.hide(binding.spoofDes)
    }

    /**
     * Passes the selected gift id as "extra_gid". Confirming 0 closes the whole gift dialog; any
     * other number becomes the count. rootView, which the id-5 click hid, is shown again either
     * way.
     */
    private fun showNumberInput() {
        NumberInputDialog().apply {
            arguments = Bundle().apply { putInt("extra_gid", selectedGift?.mId ?: 0) }
            setOnConfirmListener { _, number ->
                if (number == 0) this@LiveSendGiftDialog.dismiss() else bottomBinding.giftCountTv.text =
                    number.toString()
                this@LiveSendGiftDialog.rootView?.visibility = View.VISIBLE
            }
        }.show((context as BasicActivity).supportFragmentManager, "NumberInputDialog")
    }

    /**
     * Used for flag 256. It binds the gift id to rateGuideView with 1 and 3 and hides every other
     * helper panel.
     */
    private fun showRateGuide(target: Int?) {
        binding.rateGuideView.bindGift(target!!, 1, 3)
        binding.giftPoll.hideGiftViews()
        binding.clGiftNeonInput.visibility = View.GONE
        binding.clTakingTreasure.visibility = View.GONE
        ViewUtils.hide(binding.spoofDes)
    }

    /**
     * Swaps the send container for the sending view and marks the combo active. stopSending
     * reverses both steps.
     */
    private fun showSending() {
        isSending = true
        binding.sendingView.show()
        bottomBinding.sendContainer.visibility = View.GONE
    }

    /**
     * The popup is built once with this fragment as its click listener, so its items arrive in
     * onClick with ids 0 to 5. Its dismiss listener clears the popup-showing flag in the bottom
     * binding.
     */
    private fun showGiftPopup() {
        if (popupWindow == null) popupWindow =
            GiftCountPopupWindow(context, this).apply {
                setOnDismissListener { bottomBinding.setPopupShowing(false) }
                setCounts(LiveGiftManager.POPUP_COUNTS)
            }
        popupWindow?.setCurrentCount(bottomBinding.giftCountTv.text.toString())
        // Anchors the popup to the bottom-start corner in a left-to-right layout and to the
        // bottom-end corner otherwise, using fixed dp offsets.
        val alignMode =
            if (ApiConfig.isLayoutLtr()) Gravity.START else Gravity.END
        popupWindow?.showAtLocation(
            binding.root, alignMode or Gravity.BOTTOM,
            DensityUtils.dp2px(84.48f), DensityUtils.dp2px(43.68f)
        )
        bottomBinding.setPopupShowing(true)
    }

    /**
     * Used for flag 512. It moves focus to neonInputFocus, shows the spoofDes hint and hides the
     * other panels.
     */
    private fun showInputMode() {
        binding.neonInputFocus.requestFocus()
        ViewUtils.show(binding.spoofDes)
        binding.giftPoll.hideGiftViews()
        binding.rateGuideView.hideView()
        binding.clGiftNeonInput.visibility = View.GONE
        binding.clTakingTreasure.visibility = View.GONE
    }

    /**
     * Hides the other panels and records the id and name of the current selection. It then fetches
     * the prize pool off the main thread inside lifecycleScope.
     */
    private fun showTreasureView(gift: FriendsSongMenuGiftItem?) {
        binding.giftPoll.hideGiftViews()
        ViewUtils.hide(binding.spoofDes)
        binding.clGiftNeonInput.visibility = View.GONE
        binding.rateGuideView.hideView()
        giftId = selectedGift?.mId ?: 0
        giftName = selectedGift?.mName

        lifecycleScope.launch {
            // A null gift skips the request, so the pool container stays hidden.
            if (gift == null) return@launch
            val treasure = fetchNationalTreasureInfo()
            // 请求返回时礼物可能已切换，只为仍选中的礼物展示奖池
            if (gift == selectedGift && treasure != null) {
                binding.clTakingTreasure.visibility = View.VISIBLE
                binding.htvAwardNumber.text = treasure.current_prize.toString()
            }
        }
    }

    /**
     * The header is shown only for a non-null user with the flag set. When hidden, the avatar
     * drawable is cleared so no earlier image remains.
     */
    private fun updateUserInfo(user: LRoomUserInfo?, showUserLayout: Boolean) {
        if (user == null || !showUserLayout) {
            topBinding.root.visibility = View.GONE
            topBinding.userAvatarIv.setImageDrawable(null)
        } else {
            topBinding.root.visibility = View.VISIBLE
            topBinding.userNickTv.text = user.nick
            topBinding.userAvatarIv.setBorder(1f, Color.parseColor("#FF4B4B"))
            ImageLoader.getInstance().displayUrl(
                topBinding.userAvatarIv, user.getSmallHeadImg(),
                ImageLoadOptions.AVATAR
            )
        }
    }

    /**
     * Runs its checks in a fixed order, and the first failure shows a toast or dialog and returns
     * false. The order is target, self-send, selection, backpack stock, rare lock, network, neon
     * text, then funds, VIP and noble level.
     */
    private fun checkSendConditions(): Boolean {
        val count = bottomBinding.giftCountTv.text.toString().toInt()
        if (targetUser == null) {
            ToastUtils.makeText(
                context,
                R.string.send_gift_error,
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        // Rejects a send when the target's uid equals the current user's uid.
        if (UserSession.getUid() == targetUser!!.uid) {
            ToastUtils.showToast(context, App.getStringRes(R.string.cannot_post_gift_to_self))
            return false
        }
        val gift = selectedGift
        if (gift == null) {
            ToastUtils.showToast(context, App.getStringRes(TimR.string.please_select_gift))
            return false
        }
        // Backpack stock must cover the chosen count. For example, mNum 3 with count 5 is
        // rejected.
        if (gift is PackGiftItem && gift.mNum < count) {
            ToastUtils.showToast(
                context,
                LocalizedStrings.getInstance().getString(R.string.gift_not_enough)
            )
            return false
        }
        // A rare gift with rare_status 0 cannot be sent.
        if (gift is RareGiftItem && gift.rare_status == 0) {
            ToastUtils.showToast(
                context,
                LocalizedStrings.getInstance()
                    .getString(R.string.tip_of_intent_to_send_unlock_rare_gift)
            )
            return false
        }
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showToast(context, App.getStringRes(TimR.string.net_is_invalid_tip))
            return false
        }
        if (gift.isNeon!! && binding.neonInput.text.toString().isEmpty()) {
            ToastUtils.showToast(context, App.getStringRes(R.string.neon_input_tips))
            return false
        }
        // Backpack gifts skip the money check and count as BOTH_ENOUGH. All other gifts ask
        // LiveGiftManager.enoughMoney for the chosen count.
        val enoughState = when {
            gift is PackGiftItem -> LiveGiftManager.EnoughState.BOTH_ENOUGH
            else -> LiveGiftManager.getInstance().enoughMoney(gift, count)
        }
        when (enoughState) {
            LiveGiftManager.EnoughState.COIN_NOT_ENOUGH -> {
                ToastUtils.showToast(
                    context,
                    LocalizedStrings.getInstance().getString(TimR.string.error_10004)
                )
                return false
            }

            // Mode 1 shows a confirm dialog whose positive button opens recharge; other modes hand
            // code 10022 to showPayError. The send is refused either way, even if the user then
            // recharges.
            LiveGiftManager.EnoughState.BALANCE_NOT_ENOUGH -> {
                if (giftMode == 1) {
                    mainViewModel.showDialog(
                        RouteConstants.DIALOG.confirm(),
                        LocalizedStrings.getInstance().getString(TimR.string.error_10022),
                        LocalizedStrings
                            .getInstance().getString(R.string.go_to_pay), true,
                        null,
                        { result: Boolean ->
                            if (result) ActivityNavigator.openRecharge(
                                context,
                                "\u4f59\u989d\u4e0d\u8db3\u5f39\u7a97"
                            )
                        }
                    )
                } else {
                    LiveGiftManager.getInstance().showPayError(10022)
                }
                return false
            }

            LiveGiftManager.EnoughState.BOTH_ENOUGH -> {
                // A VIP-only gift sent by a non-VIP user triggers a dialog. Its positive button
                // opens ApiConfig.VIP_URL in BaseWebViewActivity.
                if (gift.isVip == 1 && !UserManager.getInstance().currentUser.isVip()) {
                    mainViewModel.showDialog(
                        RouteConstants.DIALOG.confirm(),
                        LocalizedStrings.getInstance().getString(TimR.string.error_10023),
                        LocalizedStrings
                            .getInstance().getString(R.string.join_vip), true,
                        LocalizedStrings.getInstance().getString(R.string.join_after),
                        { result: Boolean ->
                            if (result) {
                                val userIntent = Intent(context, BaseWebViewActivity::class.java)
                                userIntent.putExtra(
                                    "base_webview_url",
                                    ApiConfig.VIP_URL
                                )
                                requireContext().startActivity(userIntent)
                            }
                        }
                    )
                    return false
                }
                // A user whose nb_type is below the gift's nobleType is refused here without any
                // message.
                if (gift.nobleType != 0
                    && UserManager.getInstance().currentUser.nb_type < gift.nobleType
                ) return false
            }

            else -> {
            }
        }
        return true
    }

    /**
     * Gates the count popup. It requires a selected gift and refuses lucky boxes silently. It also
     * refuses first_discount gifts unless their flag is 128, matching the count arrow that
     * onGiftChanged hides for such gifts.
     */
    private fun checkGiftAvailable(): Boolean {
        val gift = selectedGift
        if (gift == null) {
            ToastUtils.showToast(context, ViewUtils.getString(TimR.string.please_select_gift))
            return false
        }
        if (gift is LuckyBoxGiftItem) return false
        if (gift.flag != 128 && gift.first_discount == 1) {
            ToastUtils.showToast(
                context,
                ViewUtils.getString(R.string.first_discount_limit)
            )
            return false
        }
        return true
    }

    private fun stopSending() {
        isSending = false
        binding.sendingView.hide()
        bottomBinding.sendContainer.visibility = View.VISIBLE
    }

    /**
     * Reads giftId at call time and runs the GET request on the IO dispatcher. It returns the
     * response's data, which the caller checks for null.
     */
    private suspend fun fetchNationalTreasureInfo(): TreasureInfo? = withContext(Dispatchers.IO) {
        val params = HashMap<String, Any>()
        params["uid"] = UserSession.getUid()
        params["token"] = UserSession.getToken()
        params["gift_id"] = giftId
        params["action"] = "NationalTreasure.get_stage_info"
        HttpClient.request(ApiConfig.BASE_URL, HttpApi.HttpMethod.GET, params, TreasureInfo::class.java).data
    }

    /**
     * 绑定底部余额区、点击事件，并观察余额、礼物列表与分类数据。
     */
    private fun setupBottomAndObservers() {
        // Both currency icons are sized to a 14 dp square. setCompoundDrawables draws nothing
        // unless bounds are set.
        val dp14 = ViewUtils.dpToPx(14)
        val coinDrawable = ResourcesCompat.getDrawable(
            AppContextHolder.get().resources,
            R.drawable.gift_coin_s2, null
        )
        coinDrawable?.setBounds(0, 0, dp14, dp14)
        bottomBinding.coinCountTv.setCompoundDrawables(coinDrawable, null, null, null)
        val shellDrawable = ResourcesCompat.getDrawable(
            AppContextHolder.get().resources,
            R.drawable.ic_shell, null
        )
        shellDrawable?.setBounds(0, 0, dp14, dp14)
        bottomBinding.shellCountTv.setCompoundDrawables(shellDrawable, null, null, null)
        bottomBinding.setPopupShowing(false)
        // A reused view keeps the count it had before, so the count is reset to the first option
        // only after a fresh inflation.
        if (isFirstCreate) bottomBinding.giftCountTv.text =
            LiveGiftManager.NUMBER_OPTIONS[0].toString()
        bottomBinding.coinCountTv.setOnClickListener(this)
        bottomBinding.shellCountTv.setOnClickListener(this)
        bottomBinding.headBalanceTv.setOnClickListener(this)
        bottomBinding.sendGiftTv.setOnClickListener(this)
        bottomBinding.sendContainer.setOnClickListener(this)
        bottomBinding.countInputBtn.setOnClickListener(this)
        // All observers use the view's lifecycle owner, so they are removed when this
        // fragment's view is destroyed.
        treasureViewModel.countData().observe(viewLifecycleOwner) { pair ->
            bottomBinding.coinCountTv.text = pair.first.toString()
            bottomBinding.shellCountTv.text = pair.second.toString()
        }
        // Each LiveData feeds a fixed tab index in selectGiftView: first→1, fifth→5, second→2,
        // seventh→7, third→3, sixth→6, and giftListData→8.
        treasureViewModel.firstTabGifts()
            .observe(viewLifecycleOwner) { items ->
                binding.selectGiftView.updateGiftList(
                    1,
                    items
                )
            }
        treasureViewModel.fifthTabGifts()
            .observe(viewLifecycleOwner) { items ->
                binding.selectGiftView.updateGiftList(
                    5,
                    items
                )
            }
        treasureViewModel.secondTabGifts()
            .observe(viewLifecycleOwner) { items ->
                binding.selectGiftView.updateGiftList(
                    2,
                    items
                )
            }
        treasureViewModel.seventhTabGifts()
            .observe(viewLifecycleOwner) { items ->
                binding.selectGiftView.updateGiftList(
                    7,
                    items
                )
            }
        treasureViewModel.thirdTabGifts()
            .observe(viewLifecycleOwner) { items ->
                binding.selectGiftView.updateGiftList(
                    3,
                    items
                )
            }
        treasureViewModel.sixthTabGifts()
            .observe(viewLifecycleOwner) { items ->
                binding.selectGiftView.updateGiftList(
                    6,
                    items
                )
            }
        treasureViewModel.giftListData()
            .observe(viewLifecycleOwner) { result ->
                binding.selectGiftView.updateGiftList(
                    8,
                    result
                )
            }
        // Categories and their counts arrive separately. Each call passes null for the part it
        // does not update.
        treasureViewModel.categoryListData()
            .observe(viewLifecycleOwner) { categories ->
                binding.selectGiftView.setCategories(categories, null)
            }
        treasureViewModel.categoryCountData()
            .observe(viewLifecycleOwner) { countCategories ->
                binding.selectGiftView.setCategories(null, countCategories)
            }
    }

    /**
     * Clearing first keeps lists from an earlier load out of view until loadGifts for the current
     * giftMode delivers.
     */
    private fun loadGiftData() {
        treasureViewModel.clearGifts()
        treasureViewModel.loadGifts(giftMode)
    }

    /**
     * Selects the initial tab from "gift_type", which setGiftTarget writes, and defaults to tab 1.
     */
    private fun setGiftTypeFromArguments() {
        val initialTab = arguments?.getInt("gift_type") ?: 1
        binding.selectGiftView.setGiftType(initialTab)
    }

    /**
     * Gives the neon input panel a white rounded background and makes its send icon call sendGift
     * through onClick. The hint text is formatted with 30.
     */
    private fun setupNeonInput() {
        ViewStyler(binding.clGiftNeonInput)
            .solid(App.getColorRes(LoginR.color.white), DensityUtils.dpToPxF(8f))
        binding.ivGiftNeonSend.setOnClickListener(this)
        val hint = App.getStringRes(R.string.cherish_gift_neon_input)
        binding.neonInput.hint = TextFormatUtils.format2(hint, 30)
    }

    /**
     * The sending view starts hidden and its clicks go to onClick. Its cancel listener only
     * restores the send container.
     */
    private fun setupSendButton() {
        binding.sendingView.visibility = View.GONE
        binding.sendingView.setOnClickListener(this)
        binding.sendingView.setOnCancelListener {
            bottomBinding.sendContainer.visibility = View.VISIBLE
        }
    }

    private fun setupClickListeners() {
        binding.dismissBtn.setOnClickListener(this)
        binding.sendGiftBtn.setOnClickListener(this)
    }

    /**
     * Also resets the selector's pages, so the next open starts without a chosen gift or target.
     */
    private fun resetSelection() {
        targetUser = null
        selectedGift = null
        binding.selectGiftView.resetPages()
    }

    /**
     * Lets LiveSelectGiftView query the current pick. getType likewise exposes giftMode.
     */
    override fun getSelectedGift(): FriendsSongMenuGiftItem? {
        return selectedGift
    }

    /**
     * Any change resets the count to the first option. A deselect clears selectedGift and hides
     * every helper panel. A select chooses the panel by flag: 128 treasure, 256 rate guide, 512
     * input mode, any other value the preview.
     */
    override fun onGiftChanged(gift: FriendsSongMenuGiftItem?, selected: Boolean) {
        selectedGift = if (selected) gift else null
        bottomBinding.giftCountTv.text = LiveGiftManager.NUMBER_OPTIONS[0].toString()
        Logger.info("onSelectGift", selected.toString())
        if (selected) when (selectedGift?.flag) {
            128 -> showTreasureView(gift)
            256 -> showRateGuide(gift?.mId)
            512 -> showInputMode()
            else -> showGiftPreview(gift)
        } else {
            binding.giftPoll.hideGiftViews()
            binding.clGiftNeonInput.visibility = View.GONE
            binding.clTakingTreasure.visibility = View.GONE
            binding.rateGuideView.hideView()
            ViewUtils.hide(binding.spoofDes)
        }
        if (gift?.first_discount == 1) ViewUtils.hide(bottomBinding.countArrow) else ViewUtils.show(
            bottomBinding.countArrow
        )
    }

    /**
     * Writes the target, header flag and tab into the arguments. Assigning a new Bundle goes
     * through the setArguments override, so with no earlier arguments giftMode becomes 0, because
     * the new bundle has no "type". setupUserLayout and setGiftTypeFromArguments read these values
     * in onActivityCreated.
     */
    fun setGiftTarget(userInfo: LRoomUserInfo?, showUserLayout: Boolean, type: Int) {
        arguments = arguments ?: Bundle()
        requireArguments().apply {
            putSerializable("to_user", userInfo)
            putBoolean("is_show_user_layout", showUserLayout)
            putInt("gift_type", type)
        }
    }

    override fun getType(): Int {
        return giftMode
    }

    /**
     * Code 6505 opens the close route with 1 and dismisses the dialog. Code 6168 is forwarded to
     * the selector. A null event or any other code is ignored.
     */
    override fun onEvent(event: EventBus.BusEvent?) {
        when (event?.code) {
            6505 -> {
                mainViewModel.showDialog(
                    RouteConstants.DIALOG.close(),
                    1
                )
                dismiss()
            }

            6168 -> binding.selectGiftView.onBusEvent(event)
        }
    }

    /**
     * The bindings are assigned before any setup that uses them. Observers are attached before
     * loadGiftData so the first lists are received. The bus registration covers only codes 6505
     * and 6168.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        topBinding = binding.giftUserLayout
        bottomBinding = binding.giftInputBottom
        setupClickListeners()
        setupNeonInput()
        setupSpoofDescription()
        setupUserLayout()
        setupBottomAndObservers()
        setGiftTypeFromArguments()
        setupSendButton()
        loadGiftData()
        setupAwardView()
        EventBus.getInstance()
            .register(this, 6505, 6168)
        // With nothing selected, giftPoll still gets a null title request.
        if (selectedGift == null) binding.giftPoll.requestGiftTitle(null)
    }

    /**
     * 统一处理礼物面板内的点击：奖池介绍、关闭、接收人资料、充值、数量选择与送礼。
     * 数量弹窗中的条目以 0..5 作为 id，5 表示自定义输入数量。
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Appends the recorded giftId, uid and token to GIFT_PAGE_URL. The page opens in the
            // web activity, titled with giftName and without the bottom tool.
            R.id.cl_taking_treasure -> {
                val introUrl =
                    ApiConfig.GIFT_PAGE_URL + giftId + "&uid=" + UserSession.getUid() +
                            "&token=" + UserSession.getToken()
                val bundle = Bundle().apply {
                    putString("actionbar_title", giftName)
                    putString("base_webview_url", introUrl)
                    putBoolean("isNoShowBottomTool", true)
                }
                activity?.let {
                    AppRouter.navigate(
                        it,
                        "/app/webActivity",
                        bundle
                    )
                }
            }

            // A tap on the panel root closes the dialog.
            R.id.cl_send_gift_root -> dismiss()
            // With no target, the elvis return leaves onClick without opening the profile or
            // dismissing.
            R.id.gift_user_layout_info -> {
                mainViewModel.showDialog(
                    RouteConstants.USER_PROFILE,
                    targetUser ?: return
                )
                dismiss()
            }

            // All four balance views open recharge and then close the panel.
            R.id.vCoin, R.id.gift_input_head_balance_tv,
            R.id.gift_input_head_coin_tv, R.id.gift_input_head_next_iv -> {
                ActivityNavigator.openRecharge(activity, "\u793c\u7269\u9762\u677f")
                dismiss()
            }

            R.id.send_container -> {
                if (checkGiftAvailable()) showGiftPopup()
            }

            // The neon send icon, the combo view and the send text all route to the same sendGift.
            R.id.iv_gift_neon_send, R.id.combo, R.id.bottom_layout_send_gift_tv ->
                sendGift()

            // The first five popup items copy their own text into the count.
            0, 1, 2, 3, 4 -> {
                popupWindow?.dismiss()
                bottomBinding.giftCountTv.text = (v as TextView).text.toString()
            }

            // The custom item hides the whole panel while the number dialog is open.
            // showNumberInput's confirm listener makes it visible again.
            5 -> {
                showNumberInput()
                popupWindow?.dismiss()
                rootView?.visibility = View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, TimR.style.KRoomModeDialog)
    }

    /**
     * On the first call it inflates the layout and wires the selector callback. On later calls it
     * reuses the cached view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (rootView == null) {
            isFirstCreate = true
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.layout_dialog_live_send_gift,
                container, false
            )
            rootView = binding.root
            binding.selectGiftView.initWithCallback(this)
        } else {
            isFirstCreate = false
            (rootView!!.parent as ViewGroup).removeView(rootView)
            binding = DataBindingUtil.getBinding<LayoutDialogLiveSendGiftBinding>(rootView!!)!!
        }
        return rootView!!
    }

    /**
     * Unregisters from the event bus and releases ResourceManager when the fragment itself is
     * destroyed, not merely its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getInstance().unregister(this)
        ResourceManager.getInstance().release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (needsResumeCleanup) AnimationManager.getInstance().stop()
    }

    /**
     * Hides the helper panels so the reused view reopens without them. The selection and count are
     * left as they were.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        binding.giftPoll.hideGiftViews()
        binding.clTakingTreasure.visibility = View.GONE
        binding.clGiftNeonInput.visibility = View.GONE
        binding.rateGuideView.hideView()
    }

    /**
     * Shows the gift guide once: it switches to tab 3, records that the guide was shown, and flags
     * the animation cleanup for onDestroyView.
     */
    override fun onResume() {
        super.onResume()
        if (AnalyticsManager.getInstance().shouldShowGiftGuide()) {
            binding.selectGiftView.setGiftType(3)
            AnalyticsManager.getInstance().markGiftGuideShown()
            needsResumeCleanup = true
        }
    }

    /**
     * Returns early when there is no dialog or window. Otherwise it makes the window full width
     * and screen height, anchors it to the bottom, and dims what is behind it to 0.2.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        StatusBarUtils.setLightStatusBar(window, true)
        val layoutParams = window.attributes
        layoutParams.dimAmount = 0.2f
        layoutParams.flags =
            layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND or WindowManager.LayoutParams.FLAG_FULLSCREEN
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = DensityUtils.getScreenHeight()
        layoutParams.gravity = Gravity.BOTTOM
        window.attributes = layoutParams
    }

    /**
     * Every assignment of arguments re-reads giftMode from "type", defaulting to 0, including the
     * reassignment made in setGiftTarget.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        if (args != null) {
            giftMode = args.getInt("type", 0)
        }
    }

    override fun openUrl(targetUrl: String, supportAcceptLan: Boolean, ratio: Float) {
        if (targetUrl.startsWith("app://")) {
            LinkOpener.open(activity, targetUrl)
        } else if (supportAcceptLan) {
            activity?.let {
                AppRouter.navigateWithPairs(
                    it,
                    "/app/webActivity",
                    arrayOf("base_webview_url" to targetUrl)
                )
            }
        } else if (activity != null) {
            WebDialog.create(targetUrl, ratio).show(
                (activity as FragmentActivity).supportFragmentManager, "WebDialog"
            )
        }
    }

    companion object
}
