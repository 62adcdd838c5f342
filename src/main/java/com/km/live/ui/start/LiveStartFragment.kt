/*
 * Runs the setup screen an anchor fills in before going live: cover image, room name, fan-notice
 * text and switch, wish gifts and room pendants, and a start button. The layout is inflated once
 * through a lazy data binding and used as the fragment's view. A RoomViewModel, taken from outside
 * store and factory providers, holds the room data and runs the network work. On first show the
 * fragment resets live state, wires the views, starts its flow collectors and asks for room info,
 * which is then written into the views. Starting reports back through callbacks, a join result
 * hands an anchor room context to LiveRoomManager, and error events appear as confirm dialogs.
 */
package com.km.live.ui.start

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.TextView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.live.databinding.AbstractLiveRoomSetupBinding
import com.km.core.base.BasicFragment
import com.km.core.common.dialog.ConfirmDialogFragment
import com.km.core.composewidget.gift_panel.WishGiftTransition
import app.gift.model2.GiftItemHolder
import com.km.core.composewidget.talk_room_widget.wish_gift.WishGiftDialogFragment
import com.km.core.composewidget.talk_room_widget.wish_gift.WishGiftSelector
import com.km.core.function.item_package.BackpackAnalytics
import com.km.core.function.item_package.BackpackAnalytics.BackpackEntrySource
import com.km.core.function.item_package.ItemPackageComposables2.ItemPackageType
import com.km.core.function.item_package.ItemPackageViewModel
import com.km.core.function.room_common.RoomTypeEnum
import com.km.core.view.switchbutton.SwitchBtn
import com.km.live.R
import com.km.live.model.AnchorLiveRoomContext
import com.km.live.model.LiveJoinRoomResult
import com.km.live.model.LiveLimit
import com.km.live.model.LiveRoomInfo
import com.km.live.ui.room.RoomViewModel
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import config.ApiConfig
import app.navigation.dpToPx
import app.navigation.tagLong as lastClickTime
import app.navigation.openItemPackage
import app.navigation.openWebPageWithDefaults
import app.navigation.resolveIntRes
import app.navigation.resolveStringRes
import app.navigation.toast
import app.navigation.toastRes
import app.image2.ImageLoader
import app.image2.ImageRequest
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.liveroom2.LiveRoomManager
import com.km.core.view.LoadingDialogUtils
import app.imagepick.ImagePicker
import lifecycle2.EventBus
import app.settings.RoomDecorationSetting
import app.settings.PendantSetting
import servicehub.ServiceHolder
import session.UserSession
import app.util.BackgroundBuilder
import app.util.LocalizedStrings
import app.util.RoomNameUtils
import app.util.StatusBarUtils
import app.util.UserManager

class LiveStartFragment : BasicFragment() {
    /**
     * Inflation is deferred until binding is first read, and then happens only once for each
     * fragment instance, so every later read gets the same views.
     */
    private val bindingLazy = lazy { inflateBinding() }
    /**
     * The store and factory come from the two provider objects rather than from this fragment, so
     * this view model's lifetime follows whatever store ViewModelStoreProvider supplies.
     */
    private val viewModelLazy = ViewModelLazy(RoomViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)

    private val binding: AbstractLiveRoomSetupBinding
        get() = bindingLazy.value

    private val viewModel: RoomViewModel
        get() = viewModelLazy.value

    init {
        // 监听 ViewModel 的错误状态流并更新 UI
        lifecycleScope.launch {
            // The collection restarts each time the lifecycle reaches STARTED and is cancelled
            // when it drops below, so no dialog is shown while the fragment is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only RoomViewModel.ErrorEvent values open a dialog; any other event type is
                // passed over.
                viewModel.errorEvents().collect { event ->
                    if (event is RoomViewModel.ErrorEvent) {
                        val dialog = ConfirmDialogFragment.create(
                            title = getString(R.string.message_dialog_title),
                            message = event.message,
                            confirmText = getString(R.string.know),
                            onCancel = null,
                            onClickConfirm = { fragment -> fragment.dismissAllowingStateLoss() }
                        )
                        dialog.show(childFragmentManager, "ConfirmDialogFragment")
                    }
                }
            }
        }
    }

    private fun showTipsIfAdded() {
        // Called after a one-second delay, so the fragment may have been removed by then; showing
        // a child dialog on a detached fragment is not attempted.
        if (isAdded && !isDetached) {
            showStartLiveTipsDialog()
        }
    }

    private fun showWishGiftDialog() {
        // The room type is set before the holders are read for the dialog.
        viewModel.setRoomType(RoomTypeEnum.Live)
        // 当前直播间已选中的礼物。
        val gifts = viewModel.wishGiftHolders()
            .map { gift -> WishGiftTransition(gift.uiBean.id, gift.uiBean.url, gift.state.text, gift.uiBean.name) }
        // Each current holder becomes a WishGiftTransition built from its id, url, state text and
        // name, so the dialog opens with the present selection.
        val dialog = WishGiftDialogFragment.newInstance(RoomTypeEnum.Live, gifts)
        dialog.onSelectionChanged = { selected -> onWishGiftConfirmed(dialog, selected) }
        dialog.show(childFragmentManager, "WishGiftDialogFragment")
    }

    private fun onWishGiftConfirmed(fragment: WishGiftDialogFragment, selectedGifts: List<GiftItemHolder>) {
        // The new selection is stored in the view model before the dialog is closed.
        viewModel.updateWishGifts(selectedGifts)
        fragment.dismissAllowingStateLoss()
    }

    private fun observeRoomInfo() {
        // fetchRoomInfo takes a callback, and its result goes to bindRoomInfo through
        // onRoomInfoLoaded.
        viewModel.fetchRoomInfo({ onRoomInfoLoaded(it) })
    }

    private fun onRoomInfoLoaded(info: LiveRoomInfo) {
        bindRoomInfo(info)
    }

    private fun setupProtocolText() {
        val builder = SpannableStringBuilder()
        builder.append(R.string.live_start_live_protocol.resolveStringRes())
        val rule = R.string.live_manager_rules.resolveStringRes()
        // The offset where the rule text starts; the clickable span covers only that part. For
        // example, a 10-character protocol followed by a 4-character rule gives a span over [10,
        // 14).
        val size = builder.length
        builder.append(rule)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens the agreement page only if the fragment still has a context, which keeps a
                // click after detach from crashing.
                this@LiveStartFragment.context?.let { it.openWebPageWithDefaults(ApiConfig.liveAgreementUrl) }
                if (widget is TextView) {
                    // Clearing the highlight color stops the pressed link from keeping a tinted
                    // background.
                    widget.highlightColor = 0
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Draws the link in white with no background and no underline, replacing the
                // default link look.
                ds.color = resolveIntRes(R.color.white)
                ds.bgColor = 0
                ds.isUnderlineText = false
            }
        }, size, rule.length + size, 17)
        binding.tvProtocol.text = builder
        // Without LinkMovementMethod the TextView would not send touches to the ClickableSpan.
        binding.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun updateNotifyCount(count: Int) {
        val builder = SpannableStringBuilder()
        builder.append(count.toString())
        builder.append("/" + LiveLimit.LIMIT_NOTIFY_TEXT)
        // Only the count digits are colored. For count 12 the text becomes "12/" plus the limit,
        // and the span covers [0, 2).
        builder.setSpan(ForegroundColorSpan(resolveIntRes(R.color.pure_white)), 0, count.toString().length, 33)
        binding.tvNotifyTextCount.text = builder
    }

    private fun setupComposeContent() {
        binding.composeExtraInfo.setContent {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                // 当前直播间已选中的礼物
                WishGiftSelector(Modifier.fillMaxWidth(), viewModel.wishGiftHolders(), { onWishGiftClicked() })
                Spacer(Modifier.height(20.dp))
                // 创建房间列表吊牌设置
                val listPic = viewModel.pendantInfo()?.picUrl
                RoomDecorationSetting(imageUrl = listPic, onClickSetting = { onCreateRoomListPendant() })
                Spacer(Modifier.height(20.dp))
                // 创建房间贴纸
                val stickPic = viewModel.roomPendant()?.picUrl
                PendantSetting(imageUrl = stickPic, onClickSetting = { onCreateRoomPendant() })
            }
        }
    }

    private fun showStartLiveTipsDialog() {
        val confirmDialogFragment = ConfirmDialogFragment.create(
            title = getString(R.string.live_remind),
            message = getString(R.string.live_start_live_tips),
            onCancel = null,
            onClickConfirm = { dialog -> dismissDialog(dialog) }
        )
        // If show throws, the exception is dropped and the tip is simply not shown.
        try {
            confirmDialogFragment.show(childFragmentManager, "ConfirmDialogFragment")
        } catch (_: Exception) {
        }
    }

    private fun dismissDialog(dialog: DialogFragment) {
        dialog.dismissAllowingStateLoss()
    }

    private fun startLive() {
        // An empty or blank name is handed to RoomNameUtils, which chooses the name that is
        // actually sent.
        val input = binding.etRoomName.text.toString().trim()
        val name = RoomNameUtils.getRoomNameOrDefault(input)
        // The loading view stays up until one of the two callbacks below hides it.
        binding.loadingView.show()

        viewModel.startLive(
            name,
            binding.etNotifyText.text.toString(),
            binding.fansNotifySwitch.check,
            { hideLoading() },
            { code, msg -> onStartLiveError(code, msg) })
    }

    private fun hideLoading() {
        binding.loadingView.hide()
    }

    private fun onStartLiveError(code: Int, msg: String) {
        binding.loadingView.hide()
        // These two codes lead to a retry through the view model; every other code is shown as an
        // error.
        if (code == 6004007 || code == 6004021) {
            viewModel.onRetry()
        } else {
            viewModel.showError(code, msg)
        }
    }

    private fun inflateBinding(): AbstractLiveRoomSetupBinding {
        // With no parent and attachToParent false, the root is returned unattached so that
        // onCreateView can hand it back to the fragment.
        return DataBindingUtil.inflate<AbstractLiveRoomSetupBinding>(
            layoutInflater,
            R.layout.fragment_live_start,
            null,
            false
        )
    }

    private fun loadCover(url: String?) {
        val placeholder = R.drawable.login_ic_hp_nor
        // One drawable serves as placeholder, error and fallback image, so a missing or failed url
        // always shows the same default picture.
        ImageLoader.getInstance().displayUrl(
            binding.coverImage,
            url,
            ImageRequest.Builder().setPlaceholderResId(placeholder).setErrorResId(placeholder).setFallbackResId(placeholder).build()
        )
    }

    private fun setupNotifyText() {
        binding.tvFansNotify.text = getText(R.string.notify_fans_broadcast)
        binding.etNotifyText.setText(
            getText(R.string.notify_fans_broadcast_text),
            TextView.BufferType.NORMAL
        )
        // The filter caps later edits at LIMIT_NOTIFY_TEXT characters. The default text was set
        // before it was installed.
        binding.etNotifyText.filters =
            arrayOf(InputFilter.LengthFilter(LiveLimit.LIMIT_NOTIFY_TEXT))
        // The watcher is not attached yet, so the first count has to be set by hand from the
        // default text.
        updateNotifyCount(getText(R.string.notify_fans_broadcast_text).length)

        binding.etNotifyText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every later change updates the counter, including the setText in bindRoomInfo.
                s?.length?.let { count -> updateNotifyCount(count) }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        binding.fansNotifySwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            onNoticeSwitchChanged(buttonView, isChecked)
        }
    }

    private fun onNoticeSwitchChanged(buttonView: SwitchBtn, isChecked: Boolean) {
        // The notice text area follows the switch state, shown when the switch is on and hidden
        // when it is off.
        binding.notifyTextLayout.visibility = if (isChecked) 0 else 8
    }

    private fun pickCoverImage() {
        // Starts a crop flow that writes to the named file at the given size; the result returns
        // through the activity, not through this method.
        ImagePicker.startCropWithSize(requireActivity(), "live_room.jpg", 480)
    }

    private fun bindRoomInfo(rsInfo: LiveRoomInfo) {
        val urlImage =
            if (rsInfo.cover.isNullOrEmpty()) (UserManager.instance.currentUser?.headImg ?: "") else rsInfo.cover
        loadCover(urlImage)
        binding.etRoomName.setText(rsInfo.rname ?: "")
        binding.tvLocation.text = rsInfo.ipCountry ?: ""
        binding.etNotifyText.setText(rsInfo.liveNotice)
        // The switch is enabled only when liveNoticeStatus is true; false or null disables it.
        binding.fansNotifySwitch.setEnabled(rsInfo.liveNoticeStatus == true)
        binding.fansNotifySwitch.setmOnTouchListener { onNoticeSwitchOff(rsInfo) }
    }

    private fun onNoticeSwitchOff(roomInfo: LiveRoomInfo) {
        // Acts only on an explicit false. A null status leaves the switch as it is and shows no
        // toast.
        if (roomInfo.liveNoticeStatus == false) {
            binding.fansNotifySwitch.check = false
            this.toastRes(R.string.fans_notify_tips)
        }
    }

    private fun openLiveRoom(info: LiveJoinRoomResult) {
        val roomCtx = AnchorLiveRoomContext(UserSession.getUid())
        // A null group id is stored as an empty string.
        roomCtx.configModel.model.groupId = info.groupId ?: ""
        roomCtx.joinRoomResult = info
        LiveRoomManager.getInstance().postAnchorRoom(roomCtx)
    }

    private fun launchCollectors() {
        lifecycleScope.launch {
            launch {
                // collectLatest drops a result still being handled when a newer one arrives. These
                // collectors are not bound to repeatOnLifecycle, so they run until lifecycleScope
                // ends.
                viewModel.joinRoomResults().collectLatest { value -> openLiveRoom(value) }
            }
        }

        lifecycleScope.launch {
            launch {
                viewModel.savingState().collect { value ->
                    if (value) {
                        LoadingDialogUtils.show(
                            this@LiveStartFragment.activity,
                            LocalizedStrings.getInstance().getString(R.string.saving),
                            false
                        )
                    } else {
                        LoadingDialogUtils.dismiss()
                    }
                }
            }
            launch {
                // Each emitted url reloads the cover and reports a successful cover change.
                viewModel.result.collect { url ->
                    loadCover(url)
                    this@LiveStartFragment.toast(R.string.live_cover_modify_success.resolveStringRes())
                }
            }
        }
    }

    private fun setupViews() {
        val statusHeight = StatusBarUtils.getStatusBarHeight(requireContext())
        val params = binding.toolBar.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the toolbar below the status bar by that bar's height.
        params.topMargin = statusHeight
        binding.toolBar.layoutParams = params
        BackgroundBuilder(binding.topLayout)
            .setBackgroundColor(resolveIntRes(R.color.black_40), dpToPx(16))
        BackgroundBuilder(binding.coverLabel)
            .setBackgroundColor(resolveIntRes(R.color.color_111520_40), 0.0f)
            .setCornerRadii2(0.0f, 0.0f, dpToPx(8), dpToPx(8))
        BackgroundBuilder(binding.tvStartLive)
            .setBackgroundColor(resolveIntRes(R.color.color_F02436), dpToPx(27.5))
        BackgroundBuilder(binding.tvLocation)
            .setBackgroundColor(resolveIntRes(R.color.pure_white_10), dpToPx(10))
        setupProtocolText()
        setupNotifyText()
        setupComposeContent()
        // Each click within 700 ms of the last handled one is ignored, except on checkable views.
        val coverImage: View = binding.coverImage
        // Example of the guard: after a handled click at 1000 ms, a click at 1500 ms is ignored
        // (500 is not more than 700), while one at 1701 ms is handled and becomes the new
        // reference time.
        coverImage.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - coverImage.lastClickTime > 700L || coverImage is Checkable) {
                coverImage.lastClickTime = currentTimeMillis
                pickCoverImage()
            }
        }
        val ivClose: View = binding.ivClose
        ivClose.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivClose.lastClickTime > 700L || ivClose is Checkable) {
                ivClose.lastClickTime = currentTimeMillis
                // Closing resets LiveRoomManager state instead of finishing this fragment
                // directly.
                LiveRoomManager.getInstance().resetState()
            }
        }
        val ivPreviewBeauty: View = binding.ivPreviewBeauty
        ivPreviewBeauty.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivPreviewBeauty.lastClickTime > 700L || ivPreviewBeauty is Checkable) {
                ivPreviewBeauty.lastClickTime = currentTimeMillis
                // The beauty preview is requested by posting an event on the EventBus rather than
                // by calling the preview here.
                EventBus.getInstance().post(EventBus.EventMessage(1213))
            }
        }
        val ivSwitchCamera: View = binding.ivSwitchCamera
        ivSwitchCamera.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ivSwitchCamera.lastClickTime > 700L || ivSwitchCamera is Checkable) {
                ivSwitchCamera.lastClickTime = currentTimeMillis
                ServiceHolder.getService().startPreview()
            }
        }
        val tvStartLive: View = binding.tvStartLive
        tvStartLive.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - tvStartLive.lastClickTime > 700L || tvStartLive is Checkable) {
                tvStartLive.lastClickTime = currentTimeMillis
                startLive()
            }
        }
        // The tips dialog waits one second after setup, and showTipsIfAdded drops it if the
        // fragment has been removed by then.
        binding.root.postDelayed({ showTipsIfAdded() }, 1000L)
    }

    private fun onWishGiftClicked() {
        showWishGiftDialog()
    }

    private fun onCreateRoomListPendant() {
        // Each pendant entry reports its own analytics source first, then opens the item package.
        // Both entries use request code 100 and differ only in package type.
        BackpackAnalytics.reportEnterBackpack(BackpackEntrySource.CREATE_ROOM_SET_LIST_PENDANT)
        requireContext().openItemPackage(
            ItemPackageType.ROOM_LIST_DECORATION,
            reportInfo = ItemPackageViewModel.ReportInfo(true),
            requestCode = 100
        )
    }

    private fun onCreateRoomPendant() {
        BackpackAnalytics.reportEnterBackpack(BackpackEntrySource.CREATE_ROOM_SET_PENDANT)
        requireContext().openItemPackage(
            ItemPackageType.ROOM_PENDANT,
            reportInfo = ItemPackageViewModel.ReportInfo(true),
            requestCode = 100
        )
    }

    override fun onFirstShow() {
        super.onFirstShow()
        // Order matters here. Views must be set up before room info arrives, or setupNotifyText
        // would overwrite the loaded notice with the default text, and the collectors start before
        // initLive begins producing results.
        viewModel.liveState().reset()
        setupViews()
        launchCollectors()
        observeRoomInfo()
        viewModel.initLive()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment's view is placed in the normal view hierarchy instead of inside a dialog
        // window.
        this@LiveStartFragment.setShowsDialog(false)
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater and container are not used; the lazily built root is returned, so the same
        // view object comes back on every call.
        return binding.root
    }
}
