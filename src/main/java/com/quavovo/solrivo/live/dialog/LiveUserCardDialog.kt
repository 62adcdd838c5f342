/*
 * Shows a live-room user's card as a bottom dialog, with nickname, avatar, tags, shell and gift
 * counts, a focus button, a chat button and a manager or report action. setUserInfo stores an
 * LRoomUserInfo in the arguments, and onActivityCreated binds it at once, registers for event
 * types 3111 and 3112, and asks LiveUserInfoViewModel for fresh data that is merged and bound
 * again. A custom card background loads asynchronously into cardBg, with this fragment as
 * LoadCallback, and onDrawableLoaded then applies the final style. A focus tap removes the
 * button's click listener and calls FocusManager; the EventBus reply redraws the button, animates
 * the chat button's width and restores the listener. The userInfo, nickColor and cached
 * cardLayoutParams fields are shared by all of these paths.
 */
package com.quavovo.solrivo.live.dialog

import JNI.pack.LiveRoomJNI

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout

import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy

import com.km.core.base.BasicFragment
import com.km.core.view.WrapSVGAImageView
import com.quavovo.solrivo.App
import com.quavovo.solrivo.activity.BaseWebViewActivity
import com.quavovo.solrivo.live.bean.LiveUserInfo
import com.quavovo.solrivo.model.LRoomUserInfo

import lifecycle2.EventBus
import app.context.AppContextHolder
import session.UserSession
import com.km.live.ui.room.ViewModelStoreProvider
import com.km.live.ui.room.ViewModelFactoryProvider
import no.RouteConstants
import router.AppRouter
import utils.ViewUtils
import util.DensityUtils
import rh.FocusManager
import util.ViewStyler
import app.util.TextFormatUtils
import app.util.LocalizedStrings
import config.ApiConfig
import tracking.PageTracker
import yj.LiveUserCardDialogBinding
import viewmodel.LiveDialogViewModel
import vo.PkInviteViewModel
import vo.LiveUserInfoViewModel
import vo.UserActionViewModel
import app.http2.NetworkUtils
import com.km.core.view.ToastUtils
import com.km.solrivo.R

class LiveUserCardDialog : BasicFragment(), View.OnClickListener,
    WrapSVGAImageView.LoadCallback, EventBus.EventListener {

    /**
     * Kept across onCreateView calls so a second call reuses the same view tree instead of
     * inflating again.
     */
    private var rootView: View? = null
    /**
     * Reassigned on each onCreateView; any method that touches it before the first onCreateView
     * throws, because it is lateinit.
     */
    private lateinit var binding: LiveUserCardDialogBinding
    /**
     * Assigned only by bindUserInfo, and only when propers is non-null; onClick and
     * onDrawableLoaded read it and so assume a successful bind has happened.
     */
    private lateinit var userInfo: LRoomUserInfo
    /**
     * Filled lazily by getChatLayoutParams; the same object is then mutated for every width change
     * of the chat button.
     */
    private var cardLayoutParams: LinearLayout.LayoutParams? = null

    /**
     * All four view models are created lazily on first access from the same ViewModelStoreProvider
     * and ViewModelFactoryProvider pair.
     */
    private val cardActionViewModel by ViewModelLazy(
        LiveDialogViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )
    private val liveUserInfoViewModel by ViewModelLazy(
        LiveUserInfoViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )
    private val userActionViewModel by ViewModelLazy(
        UserActionViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )
    /**
     * Despite its name this holds a PkInviteViewModel; it is used only for currentUid() when
     * choosing the manager label.
     */
    private val userSessionViewModel by ViewModelLazy(
        PkInviteViewModel::class,
        ViewModelStoreProvider,
        ViewModelFactoryProvider
    )

    /**
     * Text and icon colour for the card; applyCardStyle changes it and getTintedDrawable reads it,
     * so icons tinted before applyCardStyle runs get this default.
     */
    private var nickColor: Int = App.getColorRes(com.km.tim.R.color.black11)

    /**
     * Must be called before onActivityCreated, which reads "card_user_info" back and throws if it
     * is absent; an existing arguments bundle is kept and only this key is overwritten.
     */
    fun setUserInfo(userInfo: LRoomUserInfo) {
        val arguments: Bundle? = getArguments()
        setArguments(arguments ?: Bundle())

        requireArguments().putSerializable("card_user_info", userInfo)
    }

    override fun onResumeCard() {
    }

    override fun onPauseCard() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the theme is in place before the dialog is built for onCreateView.
        this.setStyle(1, com.km.tim.R.style.KRoomModeDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The first call inflates; later calls detach the cached view from its previous parent and
        // bind to it again, so views keep their earlier state.
        if (this.rootView == null) {
            binding =
                DataBindingUtil.inflate(inflater, R.layout.layout_live_user_card_dialog, container, false)
            this.rootView = binding.getRoot()
        } else {
            // Reuse the cached view: detach it from its old parent first
            (this.rootView!!.getParent() as ViewGroup).removeView(this.rootView)
            binding = DataBindingUtil.bind<LiveUserCardDialogBinding>(this.rootView!!)!!
        }

        return this.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener added in onActivityCreated, so events are received from then
        // until the fragment is destroyed.
        EventBus.getInstance().unregister(this)
    }

    override fun onStart() {
        super<BasicFragment>.onStart()
        val dialog = getDialog()
        // Returns early when there is no dialog or no window, leaving the layout attributes
        // untouched.
        if (dialog == null) {
            return
        }
        val window: Window? = dialog.getWindow()
        if (window == null) {
            return
        }
        // The window spans the full width, is as tall as its content, sits at the bottom and dims
        // the screen behind it to 20%.
        val params: WindowManager.LayoutParams = window.getAttributes()
        params.dimAmount = 0.2f
        params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        window.setAttributes(params)
    }

    /**
     * Scales the background so it fills the padded area of cardBg and writes the result into the
     * image matrix; it reads the view's current size, so cardBg must already be laid out.
     */
    private fun fitCardBackground(bg: Drawable) {
        val intrinsicWidth = bg.intrinsicWidth
        val intrinsicHeight = bg.intrinsicHeight

        val width = binding.cardBg.getWidth()
        val totalWidth = width - binding.cardBg.getPaddingStart()
        val textWidth = totalWidth - binding.cardBg.getPaddingEnd()
        val height = binding.cardBg.getHeight()
        val totalHeight = height - binding.cardBg.getPaddingTop()
        val textHeight = totalHeight - binding.cardBg.getPaddingBottom()

        var scale: Float
        var offset: Float
        // Compares aspect ratios by cross-multiplying. A 200x100 drawable in a 100x100 area gives
        // 20000 > 10000, so scale 1 and offset -50 centre it and crop both sides. A 100x200
        // drawable in a 200x100 area fails the test, so scale 2 and offset 0 fill the width, align
        // the top and crop the bottom.
        if (intrinsicWidth * textHeight > textWidth * intrinsicHeight) {
            scale = textHeight / intrinsicHeight.toFloat()
            offset = (textWidth - intrinsicWidth * scale) * 0.5f
        } else {
            scale = textWidth / intrinsicWidth.toFloat()
            offset = 0.0f
        }

        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate(offset, 0.0f)
        binding.cardBg.setImageMatrix(matrix)
    }

    private fun updateChatVisibility(info: LRoomUserInfo) {
        // On the viewer's own card the action row is made INVISIBLE rather than GONE, so it still
        // takes its space in the layout.
        val visibility = if (info.uid == UserSession.getUid()) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        binding.actionLayout.setVisibility(visibility)
    }

    /**
     * A null info counts as no background URL and no font colour, which gives the plain style:
     * white content area, default text colour and 0.66 alpha on labels. A background URL clears
     * the content background so the cardBg image shows through, and puts dark backgrounds behind
     * the area text and the action row.
     */
    private fun applyCardStyle(info: LRoomUserInfo?) {
        val bgUrl = if (info == null) null else info.propers.getResource_url()
        val fontColor = if (info == null) null else info.propers.getFont_color()
        if (TextUtils.isEmpty(bgUrl)) {
            binding.cardBg.stopSvga()
            ViewStyler(binding.contentRlayout)
                .solid(Color.WHITE, 0.0f)
                .corners(
                    ViewUtils.dpToPx(1), ViewUtils.dpToPx(1),
                    0.0f, 0.0f
                )
            binding.tvArea.setBackground(null)
            binding.actionLayout.setBackground(null)
        } else {
            binding.contentRlayout.setBackground(null)
            binding.tvArea.setBackgroundResource(R.drawable.shape_5_000000_round_9)
            binding.actionLayout.setBackgroundColor(App.getColorRes(com.km.tim.R.color.black_10))
            binding.ivCardDecor.setBackground(null)
        }

        if (TextUtils.isEmpty(fontColor)) {
            nickColor = App.getColorRes(com.km.tim.R.color.black11)
            binding.tvArea.setAlpha(0.66f)
            binding.tvDetailLabel.setAlpha(0.66f)
            binding.tvShellLabel.setAlpha(0.66f)
            binding.tvGiftLabel.setAlpha(0.66f)
        } else {
            // Color.parseColor throws IllegalArgumentException for a malformed font_color string.
            nickColor = Color.parseColor(fontColor)
            binding.tvArea.setAlpha(0.9f)
            binding.tvDetailLabel.setAlpha(0.8f)
            binding.tvShellLabel.setAlpha(0.8f)
            binding.tvGiftLabel.setAlpha(0.8f)
        }

        // nickColor is settled above, before any text colour or tinted icon below uses it.
        binding.nickLayout.nickTextView.setDefaultColor(nickColor)
        if (info != null) {
            binding.nickLayout.setNick(info.nick, info.isVip)
            // With a real info this also redraws the focus button, because its icons go through
            // getTintedDrawable and need the new nickColor.
            updateFocusButton(info.uid)
        }
        binding.tvArea.setTextColor(nickColor)
        binding.tvDetail.setTextColor(nickColor)
        binding.tvShellCount.setTextColor(nickColor)
        binding.tvGiftCount.setTextColor(nickColor)
        binding.tvDetailLabel.setTextColor(nickColor)
        binding.tvShellLabel.setTextColor(nickColor)
        binding.tvGiftLabel.setTextColor(nickColor)
        binding.kroomCardManagerTv.setTextColor(nickColor)
        // The area icon is tinted again on every call, so it follows the current nickColor.
        binding.tvArea.setCompoundDrawablesRelative(
            getTintedDrawable(R.drawable.kroom_card_area),
            null, null, null
        )
    }

    private fun bindNickAndInfo(info: LRoomUserInfo) {
        val nickLayout = binding.nickLayout
        nickLayout.setNick(info.nick, info.isVip)
        val isNoble = info.propers.is_noble
        val nbTypeStr = info.propers.nb_type
        // Integer.parseInt throws NumberFormatException when nb_type is null, empty or not
        // numeric.
        val nbType = Integer.parseInt(nbTypeStr)
        nickLayout.setNoble(isNoble, nbType)
        nickLayout.updateNobleStyle()
        // The text size is set after updateNobleStyle, so 17dp is the size the nickname keeps.
        nickLayout.nickTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(17f).toFloat()
        )
        binding.userTagView.setUserInfoInCard(
            LRoomUserInfo.getUserInfoFromLRoomUserInfo(info)
        )
    }

    private fun clearBackgroundIfEmpty(info: LRoomUserInfo?) {
        // Acts only for a null info; a non-null info leaves the decor background untouched.
        if (info == null) {
            binding.ivCardDecor.setBackground(null)
        }
    }

    /**
     * Chooses between three cases: no URL, the URL already loaded, or a new URL to fetch.
     */
    private fun loadCardBackground(info: LRoomUserInfo) {
        val bgUrl = info.propers.getResource_url()
        val hasBg = !TextUtils.isEmpty(bgUrl)
        if (!hasBg) {
            // Dropping the callback keeps a load still running for an earlier URL from reaching
            // onDrawableLoaded and restyling the card.
            binding.cardBg.setLoadCallback(null)
            binding.cardBg.stopSvga()
            applyCardStyle(null as LRoomUserInfo?)
            clearBackgroundIfEmpty(info)
            return
        }
        // bindUserInfo runs once from the arguments and again after the fetch, so an unchanged URL
        // skips reloading and keeps the style already applied.
        if (TextUtils.equals(bgUrl, binding.cardBg.getLoadUrl())) {
            return
        }
        // The plain style shows until onDrawableLoaded replaces it with the style taken from
        // userInfo.
        applyCardStyle(null as LRoomUserInfo?)
        binding.cardBg.setLoadCallback(this)
        binding.cardBg.load(bgUrl)
    }

    private fun getChatLayoutParams(): LinearLayout.LayoutParams {
        // Cached on first use; the cast throws ClassCastException if ivUserSpaceChat's parent is
        // not a LinearLayout.
        if (cardLayoutParams == null) {
            cardLayoutParams =
                binding.ivUserSpaceChat.getLayoutParams() as LinearLayout.LayoutParams?
        }
        return cardLayoutParams!!
    }

    /**
     * When focused, the chat button takes the screen width minus the focus button width, 10dp on
     * each side and a 6dp gap. At density 3 with a 1080px screen and a 300px focus button that is
     * 1080 - 300 - 60 - 18 = 702px; otherwise measureChatWidth decides.
     */
    private fun calcButtonWidth(isFocused: Boolean): Int {
        var width: Float
        if (isFocused) {
            width = DensityUtils.getScreenWidth().toFloat() -
                    measureFocusWidth() - DensityUtils.dp2px(10f) * 2 - DensityUtils.dp2px(6f)
        } else {
            width = measureChatWidth()
        }
        return width.toInt()
    }

    /**
     * Loads the drawable from the application context, gives it its intrinsic bounds and applies
     * an SRC_IN filter, so the shape is kept and its colour is replaced by nickColor.
     */
    private fun getTintedDrawable(resId: Int): Drawable {
        val drawable = ResourcesCompat.getDrawable(
            AppContextHolder.getAppContext().getResources(), resId, null
        )
        drawable!!.setBounds(
            0, 0,
            drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()
        )
        drawable.setColorFilter(
            PorterDuffColorFilter(nickColor, PorterDuff.Mode.SRC_IN)
        )
        return drawable
    }

    private fun bindUserInfo(info: LRoomUserInfo) {
        // Returns without storing info, so userInfo keeps its earlier value or stays
        // uninitialised.
        if (info.propers == null) {
            return
        }
        // Stored first, because the manager-label logic below and the later onDrawableLoaded call
        // read the field rather than the parameter.
        userInfo = info
        updateChatVisibility(info)
        loadCardBackground(info)
        bindNickAndInfo(info)
        updateFocusButton(info.uid)
        binding.setHandler(this)
        binding.setUserInfo(info)
        binding.executePendingBindings()
        binding.rlFocus.setOnClickListener(this)
        binding.ivUserSpaceChat.setOnClickListener(this)
        binding.kroomCardAvatarRiv.setSupportVip(false)
        binding.kroomCardAvatarRiv.setHeadBorder(2f, App.getColorRes(com.km.live.R.color.pure_white))
        binding.kroomCardAvatarRiv.bindUser(info, 1)
        binding.uidView.setUserAlias(info.uid, info.propers.aliasUid)

        if (info.uid == UserSession.getUid()) {
            binding.kroomCardManagerTv.setVisibility(View.GONE)
        } else {
            binding.kroomCardManagerTv.setVisibility(View.VISIBLE)
            val cardRole = userInfo.role
            var isReportTarget = false
            // isReportTarget is true for target roles 500 and 400. With a non-owner viewer of role
            // 400: a role-500 target gets the report label, a role-300 target gets the manager
            // label. A non-owner viewer of any other role gets the report label.
            if (cardRole == 500 || cardRole == 400) {
                isReportTarget = true
            }
            val targetUid = userInfo.uid

            var isSelf = false
            // Compared against the view model's currentUid(), while the branch above compared
            // against UserSession.getUid().
            if (targetUid == userSessionViewModel.currentUid()) {
                isSelf = true
            }
            var isOwnerOfCard = false
            // The viewer counts as owner when the room id from parseRoomInfo equals the signed-in
            // uid.
            if (LiveRoomJNI.parseRoomInfo().roomId == UserSession.getUid()) {
                isOwnerOfCard = true
            }
            // The room owner always manages; a role-400 viewer reports role-400/500 users and manages the rest
            if (isOwnerOfCard) {
                binding.kroomCardManagerTv.setText(App.getStringRes(R.string.manager))
                binding.kroomCardManagerTv.setCompoundDrawablesRelative(
                    getTintedDrawable(R.drawable.ic_live_card_manager),
                    null, null, null
                )
            } else {
                val myRole = LiveRoomJNI.getRoomUserInfo(LiveRoomJNI.getMyUid()).role
                if (myRole == 400 && !isSelf) {
                    if (isReportTarget) {
                        binding.kroomCardManagerTv.setText(App.getStringRes(com.km.tim.R.string.report))
                        binding.kroomCardManagerTv.setCompoundDrawablesRelative(
                            getTintedDrawable(R.drawable.ic_live_card_report),
                            null, null, null
                        )
                    } else {
                        binding.kroomCardManagerTv.setText(App.getStringRes(R.string.manager))
                        binding.kroomCardManagerTv.setCompoundDrawablesRelative(
                            getTintedDrawable(R.drawable.ic_live_card_manager),
                            null, null, null
                        )
                    }
                } else {
                    binding.kroomCardManagerTv.setText(App.getStringRes(com.km.tim.R.string.report))
                    binding.kroomCardManagerTv.setCompoundDrawablesRelative(
                        getTintedDrawable(R.drawable.ic_live_card_report),
                        null, null, null
                    )
                }
            }
        }

        // Counts are reset on every bind; observeUserInfo writes the real values after it calls
        // this method.
        binding.tvShellCount.setText("0")
        binding.tvGiftCount.setText("0")
    }

    /**
     * Width is text width + 2dp + 58dp, with a 99dp minimum. At density 3, 120px of text gives
     * 300px (above 297px), while 100px of text gives 280px, which is raised to 297px.
     */
    private fun measureChatWidth(): Float {
        val textWidth = binding.ivUserSpaceChat.getPaint().measureText(
            App.getStringRes(R.string.private_message)
        )
        val width = textWidth + DensityUtils.dp2px(2.0f) + DensityUtils.dp2px(58.0f)
        return if (width <= DensityUtils.dp2px(99.0f)) DensityUtils.dp2px(99.0f).toFloat() else width
    }

    /**
     * Always measures the "has focused" label, whatever tvFocus shows at the moment, so the
     * focused-state width does not depend on current text.
     */
    private fun measureFocusWidth(): Float {
        val textWidth = binding.tvFocus.getPaint().measureText(
            App.getStringRes(com.km.core.R.string.has_focused)
        )
        return textWidth + DensityUtils.dp2px(10.0f) + DensityUtils.dp2px(58.0f)
    }

    /**
     * Restyles both buttons for the current state in FocusManager and sets the chat width at once,
     * without animation.
     */
    private fun updateFocusButton(uid: Int) {
        val isFocused = FocusManager.instance().isFocused(uid)
        val isMutual = FocusManager.instance().isEachFocus(uid)
        val targetDrawable: Drawable?
        if (isFocused) {
            ViewStyler(binding.ivUserSpaceChat)
                .solid(App.getColorRes(com.km.tim.R.color.accent_color), 1.0f)
            binding.ivUserSpaceChat.setTextColor(App.getColorRes(com.km.live.R.color.pure_white))
            binding.rlFocus.setBackgroundColor(App.getColorRes(com.km.tim.R.color.color_f0f0f0))
            binding.tvFocus.setTextColor(App.getColorRes(com.km.tim.R.color.font_black_40))
            if (isMutual) {
                targetDrawable = getTintedDrawable(R.drawable.kroom_focused_each2)
                // Mutual focus uses a fixed grey tint on top of the nickColor filter set by
                // getTintedDrawable.
                targetDrawable!!.setTint(Color.parseColor("#a0a0a0"))
                binding.tvFocus.setText(ViewUtils.getString(com.km.tim.R.string.each_focus))
            } else {
                targetDrawable = getTintedDrawable(R.drawable.ic_grey_focused)
                binding.tvFocus.setText(ViewUtils.getString(com.km.tim.R.string.already_focus))
            }
        } else {
            ViewStyler(binding.ivUserSpaceChat)
                .solid(
                    App.getColorRes(com.km.live.R.color.pure_white), 1.0f,
                    DensityUtils.dp2px(1.0f),
                    App.getColorRes(com.km.tim.R.color.accent_color)
                )
            binding.ivUserSpaceChat.setTextColor(App.getColorRes(com.km.tim.R.color.accent_color))
            binding.rlFocus.setBackgroundColor(App.getColorRes(com.km.tim.R.color.accent_color))
            binding.tvFocus.setTextColor(App.getColorRes(com.km.live.R.color.pure_white))
            binding.tvFocus.setText(ViewUtils.getString(R.string.focus))
            targetDrawable = getTintedDrawable(R.drawable.ic_focus)
        }
        val params = getChatLayoutParams()
        params.width = calcButtonWidth(isFocused)
        binding.ivUserSpaceChat.setLayoutParams(getChatLayoutParams())
        val iconSize = DensityUtils.dp2px(17.0f).toInt()
        // Overrides the intrinsic bounds set by getTintedDrawable with a fixed 17dp square.
        targetDrawable!!.setBounds(0, 0, iconSize, iconSize)
        binding.tvFocus.setCompoundDrawablesRelative(targetDrawable, null, null, null)
    }

    /**
     * Animates from the width of the opposite state to the width of the new one, over 300ms and
     * speeding up.
     */
    private fun animateButtonWidth(isFocusing: Boolean, uid: Int) {
        val fromWidth = calcButtonWidth(!isFocusing)
        val toWidth = calcButtonWidth(isFocusing)
        val animator = ValueAnimator.ofInt(fromWidth, toWidth)
        animator.setDuration(300L)
        animator.setInterpolator(AccelerateInterpolator())
        animator.addUpdateListener {
            val animValue = it.getAnimatedValue() as Int
            val params = getChatLayoutParams()
            params.width = animValue
            binding.ivUserSpaceChat.setLayoutParams(getChatLayoutParams())
            // Re-enable the focus button once the animation has finished
            if (animValue == toWidth) {
                binding.rlFocus.setOnClickListener(this@LiveUserCardDialog)
            }
        }
        animator.start()
    }

    /**
     * Observes with the view lifecycle owner, so the observer is removed when the view is
     * destroyed.
     */
    private fun observeUserInfo(uid: Int) {
        liveUserInfoViewModel.load(uid)
        liveUserInfoViewModel.userInfoLiveData()
            .observe(
                getViewLifecycleOwner(),
                Observer { userInfo: LiveUserInfo? ->
                    if (userInfo!!.uinfo != null
                        && userInfo.uinfo.uid == uid
                    ) {
                        // The fetched uinfo is merged into the card's current data before being
                        // bound again.
                        val merged = LRoomUserInfo.convertUserInfo(
                            this@LiveUserCardDialog.userInfo,
                            userInfo.uinfo
                        )
                        bindUserInfo(merged)
                        // Written after bindUserInfo because that call resets both counts to "0";
                        // a missing ext shows 0.
                        binding.tvShellCount.setText(
                            TextFormatUtils.formatCount(if (userInfo.ext != null) userInfo.ext.live_recv_shell else 0L)
                        )
                        binding.tvGiftCount.setText(
                            TextFormatUtils.formatCount(if (userInfo.ext != null) userInfo.ext.live_recv_gift else 0L)
                        )
                    }
                })
    }

    override fun onDrawableLoaded(drawable: Drawable) {
        val dialog = getDialog()
        // Skipped when the dialog is gone or hidden, so a load that finishes late does not restyle
        // a card that is no longer shown.
        if (dialog != null && dialog.isShowing()) {
            // Replaces the plain style set in loadCardBackground with the style built from
            // userInfo's propers.
            applyCardStyle(userInfo)
            fitCardBackground(drawable)
        }
    }

    // 3111: focus result, 3112: cancel-focus result
    override fun onEvent(event: EventBus.BusEvent) {
        // event.data is cast to Int. On success the listener comes back when the width animation
        // ends; on failure it comes back at once and a toast is shown.
        when (event.type) {
            3111 -> if (event.success) {
                val uid = event.data as Int
                updateFocusButton(uid)
                animateButtonWidth(true, uid)
            } else {
                binding.rlFocus.setOnClickListener(this)
                ToastUtils.show(
                    App.getInstance(),
                    LocalizedStrings.getInstance()
                        .getString(com.km.tim.R.string.fail_focus)
                )
            }

            3112 -> if (event.success) {
                val uid = event.data as Int
                updateFocusButton(uid)
                animateButtonWidth(false, uid)
            } else {
                ToastUtils.show(
                    App.getInstance(),
                    LocalizedStrings.getInstance()
                        .getString(com.km.tim.R.string.fail_cancel_focus)
                )
                binding.rlFocus.setOnClickListener(this)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registers for both focus result types before binding, so replies to focus requests made
        // from this card are received.
        EventBus.getInstance().register(this, 3111, 3112)
        // Throws when setUserInfo was not called; the argument data is shown until the fetched
        // data arrives.
        val card = requireArguments().getSerializable("card_user_info") as LRoomUserInfo?
        bindUserInfo(card!!)
        observeUserInfo(card.uid)
    }

    override fun onClick(v: View) {
        val id = v.getId()
        // Both chat and focus go through runWithLogin, so their actions run only after login
        // succeeds.
        if (id == R.id.iv_user_space_chat) {
            PageTracker.pageName = "直播間內"
            AppRouter.runWithLogin(
                requireContext()
            ) {
                userActionViewModel.startChat(
                    userInfo
                )
                dismiss()
            }
        } else if (id == R.id.total_rlayout) {
            dismiss()
        } else if (id == R.id.kroom_card_avatar_riv) {
            // Guest users have no user page to open, so the tap does nothing and the dialog stays
            // open.
            if (userInfo.isGuess()) {
                return
            }
            AppRouter.openUserPage(
                requireContext(),
                userInfo.uid
            )
            dismiss()
        } else if (id == R.id.rl_focus) {
            PageTracker.pageName = "直播間內"
            AppRouter.runWithLogin(
                requireContext()
            ) {
                val uid = userInfo.getUid()
                // Unfocusing needs confirmation in a dialog first; focusing is sent straight away.
                if (FocusManager.instance().isFocused(uid)) {
                    cardActionViewModel.showDialog(
                        RouteConstants.userActions.focusType(),
                        LocalizedStrings.getInstance()
                            .getString(R.string.cancel_focus_tip1),
                        LocalizedStrings.getInstance()
                            .getString(R.string.cancel_focus),
                        true,
                        LocalizedStrings.getInstance()
                            .getString(R.string.continue_focus),
                        { ok: Boolean ->
                            if (ok) {
                                if (NetworkUtils.isNetworkConnected()) {
                                    FocusManager.instance()
                                        .cancelFocus(uid, 3112)
                                    // Removing the listener blocks repeat taps until onEvent
                                    // reports the 3112 result.
                                    binding.rlFocus.setOnClickListener(null)
                                } else {
                                    ToastUtils.show(
                                        App.getInstance(),
                                        LocalizedStrings.getInstance().getString(
                                            com.km.tim.R.string.net_is_invalid_tip
                                        )
                                    )
                                }
                            }
                        }
                    )
                } else {
                    if (NetworkUtils.isNetworkConnected()) {
                        FocusManager.instance()
                            .focus(uid, 3111, 1)
                        // Removing the listener blocks repeat taps until onEvent reports the 3111
                        // result.
                        binding.rlFocus.setOnClickListener(null)
                    } else {
                        ToastUtils.show(
                            App.getInstance(),
                            LocalizedStrings.getInstance().getString(
                                com.km.tim.R.string.net_is_invalid_tip
                            )
                        )
                    }
                }
            }
        } else if (id == R.id.kroom_card_manager_tv) {
            // Role 500 opens the manager dialog for any target. Role 400 opens the report page for
            // targets of role 400 or 500, adding "&from_pos=1" for role 500, and opens the manager
            // dialog otherwise. Every other role opens the report page.
            if (userInfo.uid != UserSession.getUid()) {
                val myRole = LiveRoomJNI.getRoomUserInfo(LiveRoomJNI.getMyUid()).role
                val isAdmin = myRole == 500
                val isHost = myRole == 400
                val isAdminTarget =
                    (userInfo.role == 500 || userInfo.role == 400)
                val isHostTarget = userInfo.role == 500
                if (isAdmin) {
                    cardActionViewModel
                        .showDialog(
                            RouteConstants.userActions.managerType(),
                            userInfo.uid,
                            3
                        )
                } else if (isHost) {
                    if (isAdminTarget) {
                        val intent = Intent(getContext(), BaseWebViewActivity::class.java)
                        intent.putExtra(
                            "actionbar_title",
                            LocalizedStrings.getInstance()
                                .getString(R.string.report_complain)
                        )
                        if (isHostTarget) {
                            intent.putExtra(
                                "base_webview_url",
                                ApiConfig.reportUrl + "&from_pos=1"
                            )
                        } else {
                            intent.putExtra("base_webview_url", ApiConfig.reportUrl)
                        }
                        intent.putExtra("uid", userInfo.uid)
                        startActivity(intent)
                    } else {
                        cardActionViewModel
                            .showDialog(
                                RouteConstants.userActions.managerType(),
                                userInfo.uid,
                                3
                            )
                    }
                } else {
                    val intent = Intent(getContext(), BaseWebViewActivity::class.java)
                    intent.putExtra(
                        "actionbar_title",
                        LocalizedStrings.getInstance()
                            .getString(R.string.report_complain)
                    )
                    if (isHostTarget) {
                        intent.putExtra("base_webview_url", ApiConfig.reportUrl + "&from_pos=1")
                    } else {
                        intent.putExtra("base_webview_url", ApiConfig.reportUrl)
                    }
                    intent.putExtra("uid", userInfo.uid)
                    startActivity(intent)
                }
            }
            // Dismissed after any manager-label tap, including on the viewer's own card, where
            // nothing else happens.
            dismiss()
        }
    }

    companion object
}
