/*
 * Shows a bottom-sheet dialog where the user picks a gift and a quantity, sees the wallet balance,
 * and sends the choice back through a listener. The selected gift, the count and the wallet info
 * all live in a view model scoped to the host activity, so other fragments of that activity see
 * the same state. initObservers keeps the balance and count views in step with that state, and it
 * resets the count to 1 whenever a new gift is selected. initViews builds the single-tab pager and
 * wires debounced clicks for the count, send and recharge buttons. sendGift reads the view model,
 * checks the cost against the balance, notifies the listener and dismisses.
 */
package com.km.live.ui.gift

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.km.core.dialog.NumberInputDialog
import com.km.core.dialog.base.BottomDialogFragment
import com.km.core.view.ToastUtils
import com.km.core.view.indicator.ThicknessTransitionPagerTitleView
import com.km.live.R
import com.km.live.model.LiveGift
import ei.DialogLiveGiftBinding
import app.context.AppContextHolder
import session.UserSession
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import router.AppRouter
import utils.LifecycleUtils
import utils.ViewUtils
import giftpanel.LiveGiftViewModel as GiftViewModel
import util.DensityUtils
import util.ViewStyler
import com.km.live.ui.room.ViewModelFactoryProvider as WalletFactorySupplier
import com.km.live.ui.room.ViewModelStoreProvider as WalletStoreSupplier
import giftpanel.LiveGiftViewModel as WalletViewModel
import app.report.SensorsTracker

class LiveGiftDialog : BottomDialogFragment() {

    companion object

    /**
     * Receives the selected gift and count only after sendGift has passed its selection and
     * balance checks.
     */
    interface GiftSelectListener {
        fun onGiftSelected(gift: LiveGift, count: Int)

    }

    /**
     * Scoped to the host activity, so this dialog shares the same instance as any other fragment
     * of that activity.
     */
    private val viewModel: GiftViewModel by activityViewModels()

    /**
     * Created lazily, so the store and factory suppliers are only consulted the first time this
     * property is read.
     */
    private val walletViewModel: WalletViewModel by ViewModelLazy(
        WalletViewModel::class,
        WalletStoreSupplier,
        WalletFactorySupplier
    )

    /**
     * Stays null until setGiftSelectListener is called; sendGift uses a safe call, so without a
     * listener a send only dismisses the dialog.
     */
    private var listener: GiftSelectListener? = null

    /**
     * Holds one title, so the indicator shows one tab; it is indexed by the same positions as the
     * fragments list in setupTabs, so both lists must stay the same length.
     */
    private val giftTitles by lazy {
        arrayListOf(
            UserSession.getString(R.string.gift)
        )
    }



    /**
     * Inflated lazily with no parent, so the first access creates the view tree and every later
     * access, including onCreateView, reuses it.
     */
    private val binding: DialogLiveGiftBinding by lazy {
        DataBindingUtil.inflate(layoutInflater, R.layout.dialog_live_gift, null, false)
    }

    override fun initObservers() {
        super.initObservers()
        // Collecting a flow suspends indefinitely, so it runs in its own child launch; it is tied
        // to the fragment's lifecycleScope, not to the view's lifecycle.
        lifecycleScope.launch {
            launch {
                viewModel.selectedGift.collect { g ->
                    if (g!=null){
                        // Each new non-null selection resets the quantity, so choosing 10 and then
                        // switching gifts shows 1 again.
                        viewModel.giftCount.postValue(1)
                    }
                }
            }
        }
        viewModel.walletInfo.observe(viewLifecycleOwner){
            it?.let {
                binding.tvBalance.text = it.balance.toString()
            }
        }

        viewModel.giftCount.observe(viewLifecycleOwner){
            binding.tvCount.text = it.toString()
        }
        // Seeds the count so that tvCount and sendGift have a value before any gift is chosen;
        // because the value is posted, a read made straight after this may still see the old
        // value.
        viewModel.giftCount.postValue(1)
        // Called after the observers above are registered, so whatever it publishes reaches the
        // views.
        viewModel.refresh()
    }

    override fun initViews() {
        super.initViews()

        ViewStyler(binding.selectorLayout).solid(
            color = ViewUtils.getColor(R.color.pure_white_15),
            radius = ViewUtils.dpToPx(16)
        )
        ViewStyler(binding.tvSend).solid(
            color = ViewUtils.getColor(R.color.color_F02436),
            radius = ViewUtils.dpToPx(21)
        )

        setupTabs()
        // Placeholder shown until walletInfo emits a non-null value.
        binding.tvBalance.text = "0"
        // Clicks within 700 ms of the previous one are ignored, except on checkable views
        val countView = binding.tvCount
        countView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - LifecycleUtils.getLastClickTime(countView) > 700L || countView is Checkable) {
                LifecycleUtils.setLastClickTime(countView, currentTimeMillis)
                showCountSelector()
            }
        }
        val sendView = binding.tvSend
        sendView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - LifecycleUtils.getLastClickTime(sendView) > 700L || sendView is Checkable) {
                LifecycleUtils.setLastClickTime(sendView, currentTimeMillis)
                sendGift()
            }
        }
        val rechargeView = binding.btnRecharge
        rechargeView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - LifecycleUtils.getLastClickTime(rechargeView) > 700L || rechargeView is Checkable) {
                LifecycleUtils.setLastClickTime(rechargeView, currentTimeMillis)
                // Closes the dialog and opens the wallet route with source id 1, the same id that
                // trackRecharge reports as a string.
                dismiss()
                AppRouter.navigate(
                    requireContext(), "/app/StartWallet",
                    "extra_panel" to true,
                    "extra_source_id" to 1
                )
                trackRecharge()
            }
        }

    }

    override fun getDialogHeight(): Int {
        // Converts a fixed 393 dp to pixels for the current screen density.
        return ViewUtils.dpToPx(393)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    private fun setupTabs() {
        // The page instance is created here and handed out by createFragment, so the adapter
        // returns this same object instead of building a new one.
        val fragments = arrayListOf<Fragment>(LiveGiftPanelFragment())

        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size
            override fun createFragment(position: Int): Fragment = fragments[position]
        }

        val commonNavigator = CommonNavigator(requireContext()).apply {
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int = giftTitles.size

                override fun getTitleView(
                    context: Context,
                    position: Int
                ): IPagerTitleView? {
                    return ThicknessTransitionPagerTitleView(context).apply {
                        normalColor = UserSession.getColor(R.color.color_999999)
                        selectedColor = UserSession.getColor(R.color.white)
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)

                        text = giftTitles[position]

                        // Tapping a title moves the pager to that page, and the indicator is bound
                        // to the pager below.
                        setOnClickListener {
                            binding.viewPager.currentItem = position
                        }
                    }
                }

                override fun getIndicator(context: Context): IPagerIndicator? {
                    return LinePagerIndicator(context).apply {
                        mode = LinePagerIndicator.MODE_EXACTLY
                        lineHeight = DensityUtils.dp2px(3f).toFloat()
                        lineWidth = DensityUtils.dp2px(12f).toFloat()
                        yOffset = DensityUtils.dp2px(4f).toFloat()
                        roundRadius = DensityUtils.dp2px(3f).toFloat()
                        setColors(UserSession.getColor(R.color.color_F02436))
                    }
                }
            }
        }

        binding.indicator.navigator = commonNavigator
        LifecycleUtils.bindIndicator(binding.indicator, binding.viewPager)
    }

    private fun sendGift() {
        val currentGift = viewModel.selectedGift.value
        if (currentGift == null) {
            ToastUtils.show(AppContextHolder.get(), ViewUtils.getString(R.string.please_select_gift))
            return
        }
        // Falls back to 1 if no count has been posted yet.
        val count = viewModel.giftCount.value ?: 1
        // A missing price counts as 0; for example, a price of 20 with a count of 10 needs 200
        // coins.
        val needCoins = (currentGift.price ?: 0) * count
        val balance = viewModel.walletInfo.value?.balance ?: 0L
        // Only a non-zero balance below the cost blocks the send; with a balance of 150 and a cost
        // of 200, a toast appears and the dialog stays open.
        if (balance != 0L && balance < needCoins) {
            ToastUtils.show(requireContext(), ViewUtils.getString(R.string.live_send_gift_coins_insufficient))
            return
        }
        listener?.onGiftSelected(currentGift, count)
        dismiss()
    }

    private fun showCountSelector() {
        val countPopup = GiftCountPopup(
            requireContext()
        )


        countPopup.setOnCountSelectedListener(object : GiftCountPopup.OnCountSelectedListener {
            override fun onCountSelected(count: Int) {
                // A count of 0 from the popup opens free number entry instead of setting the
                // count.
                if (count == 0) {
                    showNumberInput()
                }else{
                    viewModel.giftCount.postValue(count)
                }

            }
        })

        // Places the popup at END|BOTTOM with offsets of 15 dp and 67 dp.
        countPopup.showAtLocation(
            binding.tvCount,
            Gravity.END or Gravity.BOTTOM,
            ViewUtils.dpToPx(15),
            ViewUtils.dpToPx(67)
        )
    }

    private fun showNumberInput() {
        // Shown on childFragmentManager, so the input dialog belongs to this dialog; the current
        // count is passed as the starting value under "extra_gid".
        NumberInputDialog().apply {
            arguments = Bundle().apply {
                putInt("extra_gid", viewModel.giftCount.value ?: 1)
            }
            setOnConfirmListener { cancel, gid ->
                if (gid == 0) {
                    this@LiveGiftDialog.dismiss()
                } else {
                    viewModel.giftCount.postValue(if (gid <1) 1 else gid)
                }
            }
        }.show(childFragmentManager, "NumberInputDialog")
    }

    /**
     * Must be called before the user sends a gift; otherwise the selection is dropped when the
     * dialog dismisses.
     */
    fun setGiftSelectListener(listener: GiftSelectListener) {
        this.listener = listener
    }

    private fun trackRecharge() {
        val params = HashMap<String, Any>()
        // The source id is sent as the string "1", which matches the integer 1 passed to the
        // wallet route.
        params["chargeSourceId"] = "1"
        SensorsTracker.trackEvent("click_charge", params)
    }
}
