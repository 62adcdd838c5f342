/*
 * A dialog that shows one special-offer gift, with its name, price and preview, and lets the user
 * either buy it or go to recharge. setArguments must run before onCreateView, because the gift
 * fields it fills are read there. onResume asks the server for the offer status, and
 * updateSpecialOfferTips switches the pay button into buy mode by setting specialOfferActive. In
 * buy mode a tap calls Gift.buySpecialOffer and, on a true result, closes the dialog and calls the
 * listener. Otherwise a tap calls Gift.initForSpecialOffer and then opens the recharge screen.
 */
package com.quavovo.solrivo.live.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import network.HttpApi.HttpMethod
import com.km.core.base.BasicFragment
import com.km.core.view.ToastUtils
import com.km.solrivo.R
import com.km.tim.R as TimR
import com.quavovo.solrivo.App
import com.quavovo.solrivo.model.CheckForSpecialOffer
import dp.ActivityNavigator
import session.UserSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.HttpRequester
import util.DensityUtils
import app.util.LocalizedStrings
import util.ViewStyler
import config.ApiConfig
import app.image2.ImageLoader
import imageconfig.ImageLoadOptions
import databinding.DialogSpecialGiftBinding

class SpecialGiftDialog : BasicFragment(), View.OnClickListener {

    /**
     * Called only after a purchase returns true, once the dialog has already been dismissed.
     */
    interface OnBuyGiftSuccessListener {
        fun onBuySuccess()
    }

    private var rootView: View? = null
    /**
     * Must be set through setBuyGiftSuccessListener before a purchase succeeds; reading an unset
     * lateinit property throws.
     */
    private lateinit var buyGiftSuccessInterface: OnBuyGiftSuccessListener
    private lateinit var giftId: String
    private lateinit var name: String
    private lateinit var image: String
    private lateinit var web_preview_url: String
    private lateinit var special_price: String
    private lateinit var special_id: String
    private lateinit var binding: DialogSpecialGiftBinding
    /**
     * Becomes true only when the offer check reports status 1, and nothing in this class sets it
     * back to false.
     */
    private var specialOfferActive = false
    /**
     * Cleared while a buy or init request is in flight; only the buy path checks it, so a second
     * buy tap is ignored until the request returns.
     */
    private var canBuy = true
    /**
     * Holds the error text from the last buy response and is shown when that purchase does not
     * return true.
     */
    private var errorMessage = ""

    fun setBuyGiftSuccessListener(listener: OnBuyGiftSuccessListener) {
        this.buyGiftSuccessInterface = listener
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Uses binding, which was assigned in onCreateView; that method runs before
        // onActivityCreated.
        ViewStyler(binding.tvSpecialGiftSvgaTitle).solid(
            App.getColorRes(TimR.color.color_AE74FF),0F
        ).corners(
            DensityUtils.dp2px(7f),
            DensityUtils.dp2px(0f),
            DensityUtils.dp2px(0f),
            DensityUtils.dp2px(9f)
        )

        ViewStyler(binding.clSpecialGiftSvga).solid(
            App.getColorRes(TimR.color.pure_white_8),
            DensityUtils.dp2px(7f)
        )
    }

    private fun buySpecialGift() {
        lifecycleScope.launch {
            val buySpecialOffer = buySpecialOffer()
            // The result is a nullable Boolean, so both null (no data) and false take the error
            // branch.
            if (buySpecialOffer == true) {
                val success = LocalizedStrings.getInstance().getString(R.string.special_gift_buy_success)
                postToastOnUiThread(success)
                // The dialog is dismissed before the listener hears of the success.
                dismissAllowingStateLoss()
                buyGiftSuccessInterface.onBuySuccess()
            } else {
                postToastOnUiThread(errorMessage)
            }
        }
    }

    private suspend fun buySpecialOffer(): Boolean? {
        // Cleared on the calling thread before the request moves to the IO dispatcher.
        canBuy = false
        return withContext(Dispatchers.IO) {
            val data = hashMapOf<String, Any>(
                "uid" to UserSession.getUid(),
                "token" to UserSession.getToken(),
                "special_id" to special_id,
                "action" to "Gift.buySpecialOffer"
            )

            val resource = HttpRequester.request(ApiConfig.BASE_URL, HttpMethod.GET, data, Boolean::class.java)
            canBuy = true
            // Copied from every response, successful or not, so it always reflects the latest buy
            // attempt.
            errorMessage = resource.status!!.error
            resource.data
        }
    }

    private suspend fun checkForSpecialOffer(): CheckForSpecialOffer? {
        return withContext(Dispatchers.IO) {
            val data = hashMapOf<String, Any>(
                "uid" to UserSession.getUid(),
                "token" to UserSession.getToken(),
                "special_id" to special_id,
                "action" to "Gift.checkForSpecialOffer"
            )

            val resource = HttpRequester.request(ApiConfig.BASE_URL, HttpMethod.GET, data, CheckForSpecialOffer::class.java)
            resource.data
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_special_gift_close -> {
                dismissAllowingStateLoss()
            }

            R.id.tv_special_gift_pay -> {
                if (specialOfferActive) {
                    if (canBuy) {
                        buySpecialGift()
                    }
                } else {
                    doRequestBeforePayment()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, TimR.style.KRoomModeDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root view is cached across view re-creation; on reuse it is detached from its old
        // parent and its binding is recovered instead of inflating again.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.dialog_special_gift, container, false)
            binding.tvSpecialGiftPay.setOnClickListener(this)
            binding.ivSpecialGiftClose.setOnClickListener(this)
            rootView = binding.root
        } else {
            (rootView!!.parent as ViewGroup).removeView(rootView)
            binding = DataBindingUtil.getBinding<DialogSpecialGiftBinding>(rootView!!)!!
        }

        // The texts are written on every call, so the cached view also shows the current
        // arguments.
        binding.tvSpecialGiftName.text = name

        // 单独设置
        binding.tvSpecialGiftPay.text = App.getStringRes(R.string.special_gift_credit)
        binding.tvSpecialGiftTitle.text = App.getStringRes(R.string.special_gift_title)
        binding.tvSpecialGiftSvgaTitle.text = App.getStringRes(R.string.special_gift_title)

        binding.tvSpecialGiftPrice.text = special_price
        binding.tvSpecialGiftDesc.text = App.getStringRes(R.string.special_gift_tips)
        // With no preview URL the static image is loaded; otherwise the preview URL is loaded with
        // a default gift drawable as placeholder.
        if (TextUtils.isEmpty(web_preview_url)) {
            ImageLoader.getInstance().displayUrl(binding.svgaSpecialGift,image, ImageLoadOptions.DEFAULT)
        } else {
            binding.svgaSpecialGift.loadUrl(
                web_preview_url,
                TimR.drawable.ic_default_gift_black
            )
        }

        // Starts in recharge mode until the status check in onResume returns.
        updateSpecialOfferTips(0)

        return rootView!!
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, for example after coming back from the recharge screen, so a newly
        // available offer switches the button to buy mode.
        lifecycleScope.launch {
            val checkForSpecialOffer = checkForSpecialOffer()
            updateSpecialOfferTips(checkForSpecialOffer?.status)
        }
    }


    private fun doRequestBeforePayment() {
        lifecycleScope.launch {
            // The init result is not checked; the recharge screen opens once the request finishes,
            // whatever it returned.
            initForSpecialOffer()
            showRechargeToast()
        }
    }

    private fun showRechargeToast() {
        ActivityNavigator.openRecharge(activity,"立即儲值")
    }

    private suspend fun initForSpecialOffer(): Boolean? {
        canBuy = false
        return withContext(Dispatchers.IO) {
            val data = hashMapOf<String, Any>(
                "uid" to UserSession.getUid(),
                "token" to UserSession.getToken(),
                "special_id" to special_id,
                "action" to "Gift.initForSpecialOffer"
            )

            val resource = HttpRequester.request(ApiConfig.BASE_URL, HttpMethod.GET, data, Boolean::class.java)
            canBuy = true
            resource.data
        }
    }

    private fun updateSpecialOfferTips(status: Int?) {
        // For example, status 1 sets the buy tip, the buy label and the active flag. A status of
        // null or 0 only sets the recharge tip and leaves the button label and flag as they were.
        if (status == 1) {
            binding.tvSpecialGiftTips.text = App.getStringRes(R.string.special_buy_tip)
            binding.tvSpecialGiftPay.text = App.getStringRes(R.string.buy_special_gift)
            specialOfferActive = true
        } else {
            binding.tvSpecialGiftTips.text = App.getStringRes(R.string.special_recharge_tip)
        }
    }

    private fun postToastOnUiThread(text: String) {
        activity?.runOnUiThread {
            ToastUtils.showToast(activity, text)
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            attributes = attributes.apply {
                // The OR adds background dimming, and the AND with the inverted flag removes
                // fullscreen mode.
                flags = (flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND) and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()

                width = WindowManager.LayoutParams.MATCH_PARENT

                height = WindowManager.LayoutParams.MATCH_PARENT

                gravity = Gravity.BOTTOM
            }
        }
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // Each missing key becomes an empty string, so every lateinit field is initialised even
        // when args is null.
        giftId = arguments?.getString("id") ?: ""
        name = arguments?.getString("name") ?: ""
        image = arguments?.getString("image") ?: ""
        web_preview_url = arguments?.getString("web_preview_url") ?: ""
        special_price = arguments?.getString("special_price") ?: ""
        special_id = arguments?.getString("special_id") ?: ""

    }
}
