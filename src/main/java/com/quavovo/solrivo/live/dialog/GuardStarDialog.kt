/*
 * Runs the live-room guard star dialog, where viewers pick a guard type and month count, see its
 * price, and open or renew a guard on the room owner, and where everyone can see the ranked guard
 * list. onActivityCreated picks the first screen: the owner gets only the rank view, and viewers
 * load their guard status and get a rank view with an action button. Tapping that button switches
 * to the open page or the continue (renewal) page, and each page re-registers its LiveData
 * observers before requesting types, prices or results. The fields selectedType, month,
 * currentStar and the price values are shared by these paths, and each price result ends in
 * refreshPriceInfo.
 */
package com.quavovo.solrivo.live.dialog

import JNI.pack.LiveRoomJNI
import callback.ActivityResultHandler
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import rankadapter.GuardStarListAdapter
import com.km.core.base.BasicFragment
import com.km.core.view.HSingSwipeRefreshLayout
import com.km.core.view.ToastUtils
import com.km.solrivo.R
import com.km.tim.R as TimR
import com.km.live.R as LiveR
import databinding.DialogGuardStarBinding
import com.quavovo.solrivo.App
import com.quavovo.solrivo.activity.BaseWebViewActivity
import com.quavovo.solrivo.live.bean.GuardStar
import com.quavovo.solrivo.live.bean.GuardStarAuth
import com.quavovo.solrivo.live.bean.GuardStarType
import com.quavovo.solrivo.widgets.views.GuardStarEditDialog
import com.quavovo.solrivo.widgets.views.GridSpaceItemDecoration as SpacingItemDecoration
import guardadapter.GuardAuthAdapter
import guardadapter.GuardTypeAdapter
import no.RouteConstants
import com.km.live.ui.room.ViewModelFactoryProvider
import com.km.live.ui.room.ViewModelStoreProvider
import router.AppRouter
import utils.ViewUtils
import util.DensityUtils
import util.LogInitializer
import app.util.RelationCache
import app.util.TextFormatUtils
import util.TimeFormatUtils
import util.ViewStyler
import app.util.LocalizedStrings
import utils.Logger
import dp.ActivityNavigator
import app.ui.ActivityTracker as ActivityManager
import vo.LiveViewModel
import viewmodel.LiveDialogViewModel
import viewmodel.LiveGuardViewModel
import config.ApiConfig
import session.UserSession

/**
 * Implements the adapter, refresh and click callbacks itself, so every listener registration in
 * this class passes `this`. binding is lateinit and is only assigned in onCreateView, so no method
 * that touches views may run before that.
 */
class GuardStarDialog : BasicFragment(), View.OnClickListener, GuardAuthAdapter.Listener<GuardStarAuth>, GuardTypeAdapter.Listener<GuardStarType>, GuardStarListAdapter.Listener<GuardStar>, ActivityResultHandler, HSingSwipeRefreshLayout.OnRefreshListener {
    /**
     * Holds the inflated root across view recreations so onCreateView can reattach and rebind it
     * instead of inflating again.
     */
    private var rootView: View? = null
    private lateinit var binding: DialogGuardStarBinding
    private var authAdapter: GuardAuthAdapter? = null
    private var typeAdapter: GuardTypeAdapter? = null
    private var starAdapter: GuardStarListAdapter? = null
    /**
     * Guard type code used for pricing, opening and the auth list; it comes from the loaded guard
     * status, the first sorted type, or the user's type selection.
     */
    private var selectedType: Int? = null
    /**
     * The viewer's own guard record from the status LiveData; null means no record yet, and only
     * status JOINED counts as an active guard.
     */
    private var currentStar: GuardStar? = null
    /**
     * Top entry from the last rank result, kept so a tap on the header portrait can open that
     * user's page.
     */
    private var topGuardStar: GuardStar? = null
    /**
     * price, originalPrice, expireTime and boughtFlag are filled by the price observer and then
     * drawn by refreshPriceInfo; a failed price result resets only price and expireTime.
     */
    private var price = 0
    private var originalPrice = 0
    private var expireTime: Long = 0
    /**
     * Starts at 1 so the first-guard badge stays hidden until a price result reports 0.
     */
    private var boughtFlag = 1
    /**
     * Never changed in this class, so onAttach always initializes logging.
     */
    private var needShowTip = true
    /**
     * One-based rank page; the rank observer clears starList only when it is 1, so later pages
     * append.
     */
    private var page = 1
    /**
     * Number of months sent with every price, open and renew request; it starts at 1 and only the
     * pay-month dialog changes it.
     */
    private var month = 1
    private val authList = ArrayList<GuardStarAuth?>()
    private val starList = ArrayList<GuardStar?>()
    /**
     * Last loaded type list; showOpenState only checks whether it is empty to decide whether to
     * request types again.
     */
    private var typeList: MutableList<GuardStarType?> = ArrayList()
    /**
     * Each view model is resolved lazily from ViewModelStoreProvider and ViewModelFactoryProvider
     * on first access, not when the fragment is created.
     */
    private val roomViewModel by ViewModelLazy<LiveViewModel>(LiveViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)
    private val payViewModel by ViewModelLazy<LiveDialogViewModel>(LiveDialogViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)
    private val guardViewModel by ViewModelLazy<LiveGuardViewModel>(LiveGuardViewModel::class, ViewModelStoreProvider, ViewModelFactoryProvider)
    /**
     * authIcons, authDescs and authTitles are parallel arrays read at the same index, so they must
     * keep the same length and order. setupAuthList leaves off the last entry for non-platinum
     * types.
     */
    private var authIcons = intArrayOf(R.drawable.ic_guard_auth_medal, R.drawable.ic_guard_auth_gift, R.drawable.ic_guard_auth_bubble, R.drawable.ic_guard_auth_seat, R.drawable.ic_guard_auth_love, R.drawable.ic_guard_auth_enter, R.drawable.ic_guard_auth_update)
    private var authDescs = intArrayOf(R.string.guard_star_auth_desc_medal, R.string.guard_star_auth_desc_gift, R.string.guard_star_auth_desc_bubble, R.string.guard_star_auth_desc_seat, R.string.guard_star_auth_desc_love, R.string.guard_star_auth_desc_enter, R.string.guard_star_auth_desc_update)
    private var authTitles = intArrayOf(R.string.guard_star_auth_title_medal, R.string.guard_star_auth_title_gift, R.string.guard_star_auth_title_bubble, R.string.guard_star_auth_title_seat, R.string.guard_star_auth_title_love, R.string.guard_star_auth_title_enter, R.string.guard_star_auth_title_update)

    /**
     * Draws the cached price fields. boughtFlag 0 shows the first-guard badge and end icon and
     * adds an 18dp bottom margin under the open/continue bar; any other value hides both and sets
     * the margin to 0.
     */
    private fun refreshPriceInfo() {
        binding.openLayout.guardNumText.text = price.toString()
        binding.openLayout.clFirstGuard.visibility = if (boughtFlag == 0) View.VISIBLE else View.GONE
        binding.openLayout.ivEnd.visibility = if (boughtFlag == 0) View.VISIBLE else View.GONE
        val layoutParams = binding.openLayout.clOpenOrContinue.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomMargin = if (boughtFlag == 0) DensityUtils.dp2px(18f) else 0
        binding.openLayout.clOpenOrContinue.layoutParams = layoutParams
        //价格和原价
        if (price != originalPrice && originalPrice != 0) {
            binding.openLayout.tvOrig.visibility = View.VISIBLE
            binding.openLayout.tvOrigPrice.visibility = View.VISIBLE
            binding.openLayout.tvOrig.text = UserSession.getString(R.string.original_price)
            binding.openLayout.tvOrigPrice.text = originalPrice.toString()
            binding.openLayout.tvOrigPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            binding.openLayout.tvOrig.visibility = View.GONE
            binding.openLayout.tvOrigPrice.visibility = View.GONE
        }
        // An expireTime of 0 still fills the expiry template, with an empty string in place of a
        // date.
        if (expireTime == 0L) {
            binding.openLayout.tvExpire.text = TextFormatUtils.format2(App.getStringRes(R.string.guard_star_expire_time), "")
        } else {
            binding.openLayout.tvExpire.text = TextFormatUtils.format2(App.getStringRes(R.string.guard_star_expire_time), TimeFormatUtils.formatDate(expireTime))
        }
        binding.openLayout.tvPayMonth.text = TextFormatUtils.format2(App.getStringRes(R.string.guard_star_pay_month), month)
    }

    /**
     * Codes compared against guard_type from the server; both the type list sort and setupAuthList
     * depend on these values.
     */
    enum class GuardType(val code: Int) {
        PLATINUM(1), //白金守护
        SILVER(2) //白银守护
    }

    /**
     * Only JOINED is compared in this class, so any other status, including LEAVED, is treated as
     * not joined.
     */
    enum class GuardStatus(val code: Int) {
        JOINED(1),  //已加入，2已离开
        LEAVED(2)
    }

    /**
     * Fills the "your guard" card on the continue page. A null star leaves the card unchanged. A
     * guard_type other than platinum or silver sets the texts but keeps the colors, background and
     * medal from the previous bind.
     */
    private fun bindGuardStar(star: GuardStar?) {
        if (star == null) {
            return
        }
        binding.openLayout.guardStarItem.nickText.text = star?.knight_info?.nick
        binding.openLayout.guardStarItem.portrait.bindUser(star.knight_info, 0, null)
        binding.openLayout.guardStarItem.portrait.showGuardStarSuccess()
        binding.openLayout.guardStarItem.valueText.text = TextFormatUtils.format2(App.getStringRes(R.string.guard_star_value_1), star.guard)
        // expire_time is widened to Long before formatting; the same formatter is used for the
        // price page's expireTime.
        binding.openLayout.guardStarItem.expireText.text = TextFormatUtils.format2(App.getStringRes(R.string.guard_star_expire_time_2), TimeFormatUtils.formatDate(star.expire_time.toLong()))
        if (star.guard_type == GuardType.PLATINUM.code) {
            binding.openLayout.guardStarItem.root.setBackgroundResource(R.drawable.ic_guard_star_success_1)
            binding.openLayout.guardStarItem.nickText.setTextColor(App.getColorRes(TimR.color.color_E5F1FF))
            binding.openLayout.guardStarItem.valueText.setTextColor(App.getColorRes(TimR.color.color_E2EFFF))
            binding.openLayout.guardStarItem.descText.text = App.getStringRes(R.string.guard_star_type_platinum_desc)
            binding.openLayout.guardStarItem.descText.setTextColor(App.getColorRes(TimR.color.color_E5F1FF))
            binding.openLayout.guardStarItem.expireText.setTextColor(App.getColorRes(TimR.color.color_E5F1FF))
            binding.openLayout.guardStarItem.svgaView.playSvga("svga_guard_star_medal_platinum.svga")
        } else if (star.guard_type == GuardType.SILVER.code) {
            binding.openLayout.guardStarItem.root.setBackgroundResource(R.drawable.ic_guard_star_success_2)
            binding.openLayout.guardStarItem.nickText.setTextColor(App.getColorRes(TimR.color.color_215694))
            binding.openLayout.guardStarItem.valueText.setTextColor(App.getColorRes(TimR.color.color_1C416D))
            binding.openLayout.guardStarItem.descText.text = App.getStringRes(R.string.guard_star_type_silver_desc)
            binding.openLayout.guardStarItem.descText.setTextColor(App.getColorRes(TimR.color.color_215694))
            binding.openLayout.guardStarItem.expireText.setTextColor(App.getColorRes(TimR.color.color_1C416D))
            binding.openLayout.guardStarItem.svgaView.playSvga("svga_guard_star_medal_silver.svga")
        }
    }

    /**
     * Every branch ends up in initRankView, so each status update rebuilds the rank adapter and
     * reloads rank page 1. This method only changes the action button texts on top of that.
     */
    private fun updateActionButton() {
        if (currentStar != null) {
            val joined = currentStar!!.status == GuardStatus.JOINED.code
            if (joined) {
                initRankView()
                binding.continueState.tvToBeGuard.text = App.getStringRes(R.string.guard_star_continue_guard)
            } else {
                initRankView()
                // The elvis operator binds tighter than ==, so this reads (is_bought ?: 1) == 0. A
                // null is_bought counts as already bought and shows the plain to-be-guard
                // description.
                if (currentStar?.is_bought ?: 1 == 0) {
                    binding.continueState.tvFirstDiscount.text = UserSession.getString(R.string.first_discount_for_being_guard)
                } else {
                    binding.continueState.tvFirstDiscount.text = UserSession.getString(R.string.guard_star_to_be_guard_desc)
                }
                binding.continueState.tvToBeGuard.text = App.getStringRes(R.string.guard_star_to_be_guard)
            }
        } else {
            initRankView()
        }
    }

    /**
     * Shows the mask and plays the success animation for the selected type, passing head images,
     * the viewer's nick and a result text as named arguments to the SVGA player. renew only
     * chooses between continue and open texts.
     */
    private fun showSuccessAnim(renew: Boolean) {
        binding.svgaMask.visibility = View.VISIBLE
        val arg = HashMap<String, String?>()
        arg["user1"] = roomViewModel.getUserInfo()?.smallHeadImg
        arg["user2"] = LiveRoomJNI.getRoomUserInfo(LiveRoomJNI.getMyUid()).smallHeadImg
        arg["username"] = LiveRoomJNI.getRoomUserInfo(LiveRoomJNI.getMyUid()).nick
        // If selectedType is neither silver nor platinum, no animation plays, but the mask is
        // still shown until the delayed hide.
        if (selectedType != null && selectedType == GuardType.SILVER.code) {
            if (renew) {
                arg["text"] = App.getStringRes(R.string.guard_star_continue_success_silver)
            } else {
                arg["text"] = App.getStringRes(R.string.guard_star_open_success_silver)
            }
            //播放白银守护
            binding.svgaView.playSvga("svga_guard_star_success_silver.svga", arg)
        } else if (selectedType != null && selectedType == GuardType.PLATINUM.code) {
            if (renew) {
                arg["text"] = App.getStringRes(R.string.guard_star_continue_success_platinum)
            } else {
                arg["text"] = App.getStringRes(R.string.guard_star_open_success_platinum)
            }
            //播放白金守护
            binding.svgaView.playSvga("svga_guard_star_success_platinum.svga", arg)
        }
        // The hide is posted on the SVGA view, so it runs 3000 ms later even if the animation has
        // not finished.
        binding.svgaView.postDelayed({ hideSuccessAnim() }, 3000)
    }

    private fun hideSuccessAnim() {
        binding.svgaMask.visibility = View.GONE
        binding.svgaView.stopSvga()
    }

    private fun showEmptyState() {
        binding.openLayout.rvTypes.visibility = View.GONE
        binding.openLayout.emptyState.visibility = View.VISIBLE
    }

    /**
     * Switches to the rank screen and resets its header to the default portrait and a count of 0
     * before data arrives. It then creates a new list adapter, registers the rank observer and
     * requests page 1 of 20. It can run many times, so it removes old rank observers first;
     * without that, each call would add another observer and rank results would be handled more
     * than once.
     */
    private fun initRankView() {
        binding.openLayout.root.visibility = View.GONE
        binding.continueState.root.visibility = View.VISIBLE
        binding.continueState.headPortrait.loadHeadRes(R.drawable.ic_guard_star_default)
        binding.continueState.headPortrait.showGuardStarFrame()
        binding.continueState.headPortrait.setOnClickListener(this)
        binding.continueState.tvToBeGuard.setOnClickListener(this)
        binding.continueState.tvNum.text = TextFormatUtils.format2(App.getStringRes(R.string.guard_star_num), 0)
        ViewStyler(binding.continueState.clGuardBottom).solid(App.getColorRes(TimR.color.color_271957), 0f).corners(DensityUtils.dpToPxF(8f), DensityUtils.dpToPxF(8f), DensityUtils.dpToPxF(0f), DensityUtils.dpToPxF(0f))
        ViewStyler(binding.continueState.tvToBeGuard).gradient(intArrayOf(App.getColorRes(TimR.color.color_F5DEA8), App.getColorRes(TimR.color.color_E19A31)), GradientDrawable.Orientation.LEFT_RIGHT, 0, DensityUtils.dpToPxF(26f), 0, 0)
        starAdapter = GuardStarListAdapter(requireActivity(), this)
        starAdapter!!.setListener(this)
        binding.continueState.rvStars.setHasFixedSize(true)
        binding.continueState.rvStars.layoutManager = LinearLayoutManager(context)
        binding.continueState.rvStars.adapter = starAdapter
        binding.continueState.loadingView.showLoading()
        //加载排行榜
        page = 1
        guardViewModel.rankLiveData.removeObservers(this)
        guardViewModel.rankLiveData.observe(this) { rank ->
            binding.continueState.loadingView.hideLoading()
            // Only a first-page result clears the list and stops the pull-to-refresh spinner, so
            // load-more results are appended to what is shown.
            if (page == 1) {
                starList.clear()
                binding.continueState.refresh.isRefreshing = false
            }
            if (rank != null && rank.rank_list != null && rank.rank_list.size != 0) {
                // Load-more stays on only when a page comes back full. With a page size of 20, 20
                // rows enable it and 7 rows disable it.
                starAdapter?.setLoadMoreEnabled(rank.rank_list.size >= 20)
                starList.addAll(rank.rank_list)
            } else {
                starAdapter?.setLoadMoreEnabled(false)
            }
            if (starList.size > 0) {
                binding.continueState.emptyView.hide()
                binding.continueState.rvStars.visibility = View.VISIBLE
                starAdapter?.setData(starList)
            } else {
                binding.continueState.rvStars.visibility = View.GONE
                // With no rows, the owner sees a blank list, while viewers see the no-data tip.
                if (LiveRoomJNI.isRoomOwner()) {
                    binding.continueState.emptyView.hide()
                } else {
                    binding.continueState.emptyView.setNoDataText(App.getStringRes(R.string.guard_star_empty_tips))
                    binding.continueState.emptyView.showNoData()
                    binding.continueState.emptyView.setTextColor(ViewUtils.getColor(TimR.color.pure_white_40))
                }
            }
            // A guard_type of 0 is treated the same as no top guard, and the header goes back to
            // the default portrait and "empty" name.
            if (rank != null && rank.guard_star != null && rank.guard_star.guard_type != 0) {
                topGuardStar = rank.guard_star
                binding.continueState.headPortrait?.bindUser(rank.guard_star.knight_info, 0, null)
                binding.continueState.headPortrait?.showGuardStarFrame()
                binding.continueState.nameText?.text = rank.guard_star.knight_info.nick
                val drawable: Drawable
                // Type 1 gets the platinum medal; any other non-zero type gets the silver medal.
                if (rank.guard_star.guard_type == 1) {
                    drawable = resources.getDrawable(R.drawable.ic_guard_star_medal_platinum)
                } else {
                    drawable = resources.getDrawable(R.drawable.ic_guard_star_medal_silver)
                }
                // Compound drawables need explicit bounds, here 20dp square, or they are not
                // drawn.
                drawable.setBounds(0, 0, DensityUtils.dp2px(20f), DensityUtils.dp2px(20f))
                binding.continueState.nameText?.setCompoundDrawablesRelative(null, null, drawable, null)
            } else {
                binding.continueState.headPortrait?.loadHeadRes(R.drawable.ic_guard_star_default)
                binding.continueState.headPortrait?.showGuardStarFrame()
                binding.continueState.nameText?.text = App.getStringRes(R.string.guard_star_empty)
                binding.continueState.nameText?.setCompoundDrawablesRelative(null, null, null, null)
            }
            // A null rank or guard_info passes null into the count template.
            binding.continueState.tvNum.text = TextFormatUtils.format2(App.getStringRes(R.string.guard_star_num), rank?.guard_info?.guard_num)
        }
        guardViewModel.loadRank(roomViewModel.ownerUid(), page, 20)
        // The refresh listener is set after the first request, so the initial load runs through
        // loadRank directly and not through onRefresh.
        binding.continueState.refresh.setOnRefreshListener(this)
    }

    /**
     * Styles the open page and registers the price observer that feeds refreshPriceInfo. It is
     * called by both showOpenState and showContinueState, so it removes earlier price observers
     * first.
     */
    private fun initOpenButtons() {
        ViewStyler(binding.openLayout.tvGuardStarOpen).gradient(intArrayOf(App.getColorRes(TimR.color.color_F5DEA8), App.getColorRes(TimR.color.color_E19A31)), GradientDrawable.Orientation.LEFT_RIGHT, 0, DensityUtils.dpToPxF(26f), 0, 0)
        ViewStyler(binding.openLayout.clOpenOrContinue).solid(App.getColorRes(TimR.color.pure_white_70), DensityUtils.dpToPxF(26f))
        ViewStyler(binding.openLayout.clGuardStarSettlingInfo).solid(App.getColorRes(LiveR.color.pure_white), 0f).corners(DensityUtils.dpToPxF(1f), DensityUtils.dpToPxF(1f), DensityUtils.dpToPxF(0f), DensityUtils.dpToPxF(0f))
        ViewStyler(binding.openLayout.viewGuardAuthority).solid(App.getColorRes(TimR.color.color_E542DE), 0f).corners(DensityUtils.dpToPxF(0f), DensityUtils.dpToPxF(10f), DensityUtils.dpToPxF(10f), DensityUtils.dpToPxF(0f))
        ViewStyler(binding.openLayout.tvGuardStarSettlingDesc).solid(App.getColorRes(TimR.color.color_271957), DensityUtils.dpToPxF(12f))
        binding.openLayout.tvGuardStarOpen.setOnClickListener(this)
        binding.openLayout.tvPayMonth.setOnClickListener(this)
        ViewStyler(binding.openLayout.tvGuardStarGuard).gradient(intArrayOf(App.getColorRes(TimR.color.color_D815D2), App.getColorRes(TimR.color.color_FF80EE)), GradientDrawable.Orientation.LEFT_RIGHT, 0, DensityUtils.dpToPxF(17f), 0, 0)
        // 监听价格信息
        guardViewModel.priceLiveData.removeObservers(this)
        guardViewModel.priceLiveData.observe(this) { it ->
            val res = it.data
            // A successful result must carry all four price fields. A failure zeroes only price
            // and expireTime, and boughtFlag and originalPrice keep their previous values.
            if (!it.failed && res != null) {
                originalPrice = res.original_price!!
                boughtFlag = res.is_bought!!
                price = res.price!!
                expireTime = res.expire_time!!
            } else {
                expireTime = 0
                price = 0
            }
            refreshPriceInfo()
        }
        binding.openLayout.portraitView.setSupportVip(false)
        binding.openLayout.portraitView.bindLRoomUser(roomViewModel.getUserInfo())
        binding.openLayout.portraitView.showGuardStar1()
        binding.openLayout.guardPortrait.setSupportVip(false)
        binding.openLayout.guardPortrait.bindLRoomUser(LiveRoomJNI.getRoomUserInfo(LiveRoomJNI.getMyUid()))
        binding.openLayout.guardPortrait.showGuardStar2()
        // Draws the cached values right away so the page shows something before the new price
        // request returns.
        refreshPriceInfo()
    }

    //续费页面
    private fun showContinueState() {
        initOpenButtons()
        binding.openLayout.tvPayMonth.text = TextFormatUtils.format2(App.getStringRes(R.string.guard_star_pay_month), month)
        guardViewModel.loadPrice(roomViewModel.ownerUid(), currentStar?.guard_type!!, month)
        binding.openLayout.root.visibility = View.VISIBLE
        binding.continueState.root.visibility = View.GONE
        binding.openLayout.viewGuardContinue.visibility = View.VISIBLE
        // control=false shows the open-auth header and turns off nested scrolling for the auth
        // list.
        setupAuthList(selectedType, false)
        binding.openLayout.guardStarItem.root.visibility = View.VISIBLE
        binding.openLayout.tvCancel.visibility = View.GONE
        binding.openLayout.tvIntro.visibility = View.GONE
        binding.openLayout.tvGuardStarSettlingDesc.visibility = View.GONE
        ViewStyler(binding.openLayout.tvGuardStarContinue).gradient(intArrayOf(App.getColorRes(TimR.color.color_F5DEA8), App.getColorRes(TimR.color.color_E19A31)), GradientDrawable.Orientation.LEFT_RIGHT, 0, DensityUtils.dpToPxF(26f), 0, 0)
        ViewStyler(binding.openLayout.viewGuardContinue).gradient(intArrayOf(App.getColorRes(TimR.color.pure_white_0), App.getColorRes(LiveR.color.pure_white)), GradientDrawable.Orientation.TOP_BOTTOM, 0, DensityUtils.dpToPxF(0f), 0, 0)
        binding.openLayout.tvGuardStarContinue.setOnClickListener(this)
        bindGuardStar(currentStar)
        // Keeps the guard card in step with status reloads, such as the one after a successful
        // renewal.
        guardViewModel.currentStarLiveData.removeObservers(this)
        guardViewModel.currentStarLiveData.observe(this) { star ->
            currentStar = star
            bindGuardStar(star)
        }
        // This observer uses viewLifecycleOwner while the others use the fragment, so only
        // removeObservers with the same owner clears it.
        guardViewModel.joinResultLiveData.removeObservers(viewLifecycleOwner)
        guardViewModel.joinResultLiveData.observe(viewLifecycleOwner) { it ->
            if (it == null) return@observe
            // A non-empty error message means failure. Error code 40100 opens the recharge dialog,
            // which starts recharge only on confirm, and any other code shows a toast with the
            // message.
            if (!TextUtils.isEmpty(it.error.message)) {
                if (it.error.code == 40100) {
                    payViewModel.showDialog(RouteConstants.RECHARGE, LocalizedStrings.getInstance().getString(TimR.string.error_10022), LocalizedStrings.getInstance().getString(R.string.go_to_pay), true, null) { confirm ->
                        if (confirm) {
                            ActivityNavigator.openRecharge(context, "余额不足弹窗")
                        }
                    }
                } else {
                    ToastUtils.show(context, it.error.message)
                }
            } else {
                // On success the page returns to the card view with the full auth list, reloads
                // the guard status, and plays the renewal animation.
                if (it.data!!) {
                    binding.openLayout.tvCancel.visibility = View.GONE
                    binding.openLayout.viewGuardContinue.visibility = View.VISIBLE
                    setupAuthList(selectedType, false)
                    guardViewModel.loadStatus(roomViewModel.ownerUid(), false)
                    showSuccessAnim(true)
                } else {
                    ToastUtils.show(context, App.getStringRes(R.string.cherish_join_fail))
                }
            }
        }
    }

    /**
     * Builds the page for buying a new guard: type carousel, full auth list and price. It also
     * registers the types and open-result observers.
     */
    private fun showOpenState() {
        initOpenButtons()
        binding.openLayout.root.visibility = View.VISIBLE
        binding.continueState.root.visibility = View.GONE
        binding.openLayout.guardStarItem.root.visibility = View.GONE
        binding.openLayout.viewGuardContinue.visibility = View.GONE
        setupAuthList(selectedType, true)
        binding.openLayout.tvCancel.visibility = View.VISIBLE
        binding.openLayout.tvIntro.visibility = View.VISIBLE
        binding.openLayout.tvGuardStarSettlingDesc.visibility = View.VISIBLE
        binding.openLayout.tvGuardStarContinue.setOnClickListener(this)
        binding.openLayout.tvGuardStarOpen.text = App.getStringRes(R.string.guard_star_open)
        // Clearing first stops repeated calls from stacking listeners that would each add the same
        // dx to their own running total.
        binding.openLayout.rvTypes.clearOnScrollListeners()
        binding.openLayout.rvTypes.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var scrollPixels = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // When ApiConfig.isRtl() is true, dx is negated, so scrollPixels accumulates
                // with the same sign in both layout directions before it goes to the adapter.
                val offset = if (ApiConfig.isRtl()) -dx else dx
                // Running horizontal scroll total passed to the type adapter. It lives in this
                // listener object, so it starts again at 0 whenever showOpenState installs a new
                // listener.
                scrollPixels += offset
                Logger.debug("滑动距离", "滑动： " + scrollPixels)
                typeAdapter?.setScrollOffset(scrollPixels)
            }
        })
        // If types were already loaded, no request is made. The newly added observer below still
        // receives the LiveData's latest value once it is active.
        if (typeList!!.isEmpty()) {
            guardViewModel.loadTypes()
        }
        //加载完成
        guardViewModel.typesLiveData.removeObservers(this)
        guardViewModel.typesLiveData.observe(this) { it ->
            if (it.failed) {
                showEmptyState()
            } else {
                val guardStarTypes = it.data
                if (guardStarTypes != null && guardStarTypes.size > 0) {
                    typeList = guardStarTypes
                    if (typeList!!.size > 1) {
                        // Sorts by guard_type descending. For example, types [1, 2] become [2, 1],
                        // so silver is listed first and becomes the default selection.
                        guardStarTypes.sortWith { o1, o2 -> compareValues(o2?.guard_type, o1?.guard_type) }
                    }
                    binding.openLayout.rvTypes.visibility = View.VISIBLE
                    binding.openLayout.emptyState.visibility = View.GONE
                    typeAdapter = GuardTypeAdapter(this)
                    binding.openLayout.rvTypes.setHasFixedSize(true)
                    // Adding the spacing decoration only when none exists stops the gaps from
                    // growing each time types are delivered.
                    if (binding.openLayout.rvTypes.itemDecorationCount == 0) {
                        binding.openLayout.rvTypes.addItemDecoration(SpacingItemDecoration(0, 0, DensityUtils.dp2px(9f), 0, 2))
                    }
                    val layoutManager = LinearLayoutManager(context)
                    layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                    binding.openLayout.rvTypes.layoutManager = layoutManager
                    binding.openLayout.rvTypes.adapter = typeAdapter
                    typeAdapter?.setData(guardStarTypes)
                    // The first sorted type becomes the selection, and its price is requested at
                    // once. That element must be non-null, because selectedType is then read with
                    // !!.
                    selectedType = if (guardStarTypes[0] == null) null else guardStarTypes[0]!!.guard_type
                    guardViewModel.loadPrice(roomViewModel.ownerUid(), selectedType!!, month)
                } else {
                    showEmptyState()
                }
            }
        }
        // Draws the cached price fields before the new types and price arrive.
        refreshPriceInfo()
        guardViewModel.openResultLiveData.removeObservers(viewLifecycleOwner)
        guardViewModel.openResultLiveData.observe(viewLifecycleOwner) { it ->
            if (it == null) return@observe
            if (!TextUtils.isEmpty(it.error.message)) {
                if (it.error.code == 40100) {
                    payViewModel.showDialog(RouteConstants.RECHARGE, LocalizedStrings.getInstance().getString(TimR.string.error_10022), LocalizedStrings.getInstance().getString(R.string.go_to_pay), true, null) { confirm ->
                        if (confirm) {
                            ActivityNavigator.openRecharge(context, "余额不足弹窗")
                        }
                    }
                } else {
                    ToastUtils.show(context, it.error.message)
                }
            } else {
                // On a successful open, the viewer follows the owner if not already following, and
                // the dialog moves to the renewal page and plays the open animation.
                if (it.data!!) {
                    if (!RelationCache.getInstance().isFollowing(roomViewModel.ownerUid())) {
                        RelationCache.getInstance().focus(roomViewModel.ownerUid(), 3111, 1)
                    }
                    showContinueState()
                    binding.openLayout.tvCancel.visibility = View.GONE
                    binding.openLayout.viewGuardContinue.visibility = View.VISIBLE
                    setupAuthList(selectedType, false)
                    guardViewModel.loadStatus(roomViewModel.ownerUid(), false)
                    showSuccessAnim(false)
                } else {
                    ToastUtils.show(context, App.getStringRes(R.string.cherish_join_fail))
                }
            }
        }
    }

    /**
     * Rebuilds the auth list with a new adapter on every call. control=true hides the open-auth
     * header and lets the list take part in nested scrolling.
     */
    private fun setupAuthList(type: Int?, control: Boolean) {
        authAdapter = GuardAuthAdapter(this)
        if (control) {
            binding.openLayout.openAuth.visibility = View.GONE
        } else {
            binding.openLayout.openAuth.visibility = View.VISIBLE
        }
        binding.openLayout.rvAuth.setHasFixedSize(true)
        binding.openLayout.rvAuth.isNestedScrollingEnabled = control
        binding.openLayout.rvAuth.layoutManager = LinearLayoutManager(context)
        binding.openLayout.rvAuth.adapter = authAdapter
        // Only platinum guards get the last authority
        var authCount = if (type != null) {
            if (type == GuardType.PLATINUM.code) {
                authIcons.size
            } else {
                authIcons.size - 1
            }
        } else {
            authIcons.size
        }
        authList.clear()
        for (i in 0 until authCount) {
            authList.add(GuardStarAuth(authIcons.get(i), App.getStringRes(authTitles.get(i)), App.getStringRes(authDescs.get(i))))
        }
        authAdapter?.setData(authList)
    }

    /**
     * A tap selects the type, reloads its auth list and price, and scrolls it into view. The type
     * must be non-null, because guard_type is read with !!.
     */
    override fun onTypeClick(guardStarType: GuardStarType?, position: Int) {
        selectedType = guardStarType?.guard_type
        setupAuthList(guardStarType?.guard_type, true)
        guardViewModel.loadPrice(roomViewModel.ownerUid(), guardStarType?.guard_type!!, month)
        binding.openLayout.rvTypes.smoothScrollToPosition(position)
    }

    /**
     * Same as a tap but without scrolling, for selections the adapter reports by itself.
     */
    override fun onTypeSelected(guardStarType: GuardStarType?, position: Int) {
        selectedType = guardStarType?.guard_type
        setupAuthList(guardStarType?.guard_type, true)
        guardViewModel.loadPrice(roomViewModel.ownerUid(), guardStarType?.guard_type!!, month)

    }

    /**
     * Click listeners are attached here, after the view exists. The owner gets only the rank list,
     * with the join bar hidden. A viewer gets a rank view at once through updateActionButton with
     * no star, then a redraw each time the guard status loads.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.closeButton.setOnClickListener(this)
        binding.svgaMask.setOnClickListener(this)
        binding.dialogBackground.setOnClickListener(this)
        if (LiveRoomJNI.isRoomOwner()) {
            initRankView()
            binding.continueState.clGuardBottom.visibility = View.GONE
        } else {
            updateActionButton()
            guardViewModel.loadStatus(roomViewModel.ownerUid(), true)
            guardViewModel.guardStarLiveData.observe(this) { star ->
                currentStar = star
                // The viewer's current guard type also becomes selectedType, so renewal and the
                // auth list follow the type already held.
                selectedType = star?.guard_type
                updateActionButton()
            }
        }
        binding.openLayout.closeRank.setOnClickListener(this)
        binding.continueState.tvRules.setOnClickListener(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (needShowTip) {
            LogInitializer.init(context, LogInitializer.defaultDir())
        }
    }

    /**
     * Routes clicks by view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // Clicks on these two ids are taken and ignored, so they do nothing.
            R.id.cl_svga_open_continue, R.id.cl_guard_bg -> {
            }

            R.id.cl_guard_dialog -> dismiss()
            // A joined viewer goes to the renewal page; anyone else, including a viewer with no
            // status yet, goes to the open page.
            R.id.tv_to_be_guard ->             // 守护
            {
                if (currentStar != null && currentStar!!.status == GuardStatus.JOINED.code) {
                    showContinueState()
                } else {
                    showOpenState()
                }
            }

            // A joined viewer renews with the current month count. Otherwise a guard is opened
            // only once a type is selected; with no selection the tap does nothing.
            R.id.tv_guard_star_open -> {
                if (currentStar != null && currentStar!!.status == GuardStatus.JOINED.code) {
                    guardViewModel.renew(roomViewModel.ownerUid(), month)
                } else {
                    if (selectedType != null) {
                        guardViewModel.open(roomViewModel.ownerUid(), month, selectedType!!)
                    }
                }
            }

            R.id.iv_guard_star_question -> {
                val pageIntent = Intent(activity, BaseWebViewActivity::class.java)
                pageIntent.putExtra("base_webview_url", ApiConfig.GUARD_RULE_URL)
                startActivity(pageIntent)
            }

            // Switches the renewal page into payment mode: it shows cancel, relabels the pay
            // button, hides the card overlay, and reloads the price for the held type. This needs
            // currentStar to be non-null.
            R.id.tv_guard_star_continue -> {
                binding.openLayout.tvCancel.visibility = View.VISIBLE
                binding.openLayout.tvGuardStarOpen.text = App.getStringRes(R.string.guard_star_continue)
                binding.openLayout.viewGuardContinue.visibility = View.GONE
                setupAuthList(selectedType, true)
                guardViewModel.loadPrice(roomViewModel.ownerUid(), currentStar?.guard_type!!, month)
            }

            R.id.hp_guard_star -> {
                // Does nothing when there is no top guard or its uid is 0.
                if (topGuardStar == null || topGuardStar?.knight_info?.uid == 0) {
                    return
                }
                AppRouter.openUserPage(requireContext(), topGuardStar?.knight_info?.uid!!)
            }

            R.id.tv_guard_star_pay_month -> {
                // The month picker is shown through the LiveDialogViewModel of whichever activity
                // is current; nothing is shown if that activity is not a FragmentActivity.
                val activity = ActivityManager.getInstance().getCurrentActivity()
                if (activity is FragmentActivity) {
                    val viewModel = ViewModelProvider(activity).get(LiveDialogViewModel::class.java)
                    viewModel.showDialog(RouteConstants.guard.payMonthEditDialog(), object : GuardStarEditDialog.ResultCallback<Int> {
                        override fun onResult(integer: Int?) {
                            // The result is dropped if this fragment's view is gone or no type is
                            // selected. Otherwise the new month is stored and the price is
                            // requested again.
                            if (!isViewDestroyed() && selectedType != null) {
                                month = integer!!
                                binding.openLayout.tvPayMonth.text = TextFormatUtils.format2(App.getStringRes(R.string.guard_star_pay_month), month)
                                //监听价格信息, guardViewModel.loadPrice后会触发
                                guardViewModel.loadPrice(roomViewModel.ownerUid(), selectedType!!, integer)
                            }
                        }
                    })
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title style with the room dialog theme; the window size itself is set in onStart.
        setStyle(DialogFragment.STYLE_NO_TITLE, TimR.style.KRoomModeDialog)
    }

    /**
     * On the first call the layout is inflated. Later calls detach the saved root from its old
     * parent and bind it again, because a view can have only one parent.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.dialog_guard_star, container, false)
            rootView = binding.root
        } else {
            val viewGroup = rootView!!.parent as ViewGroup
            viewGroup.removeView(rootView)
            binding = DataBindingUtil.bind(rootView!!)!!
        }
        return rootView!!
    }

    /**
     * Clears the open and join results so a view model that outlives this dialog does not hand a
     * stale success or error to a new observer.
     */
    override fun onDestroy() {
        super.onDestroy()
        guardViewModel.openResultLiveData.value = null
        guardViewModel.joinResultLiveData.value = null
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog() ?: return
        val window = dialog.window ?: return
        val layoutParams = window.attributes
        // Dims what is behind the dialog and clears the fullscreen flag so the status bar stays
        // visible.
        layoutParams.flags = (layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND) and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        // Fills the screen below the status bar; for example, a 2400px screen with an 80px status
        // bar gives a 2320px dialog anchored at the bottom.
        layoutParams.height = DensityUtils.getScreenHeight() - DensityUtils.statusBarHeight(context)
        layoutParams.gravity = Gravity.BOTTOM
        window.attributes = layoutParams
    }

    /**
     * Pull-to-refresh reloads page 1, so the rank observer replaces the list.
     */
    override fun onRefresh() {
        page = 1
        guardViewModel.loadRank(roomViewModel.ownerUid(), page, 20)
    }

    /**
     * Load-more asks for the next page, and the observer appends it because page is no longer 1.
     */
    override fun onRefreshMore() {
        page++
        guardViewModel.loadRank(roomViewModel.ownerUid(), page, 20)
    }

    /**
     * Auth item taps do nothing.
     */
    override fun onAuthClick(authority: GuardStarAuth) {

    }

    companion object
}
