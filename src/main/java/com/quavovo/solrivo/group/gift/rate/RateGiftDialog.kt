/*
 * Shows a gift-unlock dialog that plays a single-pass SVGA animation carrying the gift's name and
 * image over a rounded, translucent panel. setArguments supplies the gift data, so it has to run
 * before the view is created or the animation gets empty strings and the show-it page gets id 0.
 * onCreateView inflates the layout once, keeps it, and on each call styles the panel, wires the
 * clicks and starts the animation. Both dismiss paths release the animation and call the listener
 * first, so setListener must be called before the dialog is dismissed.
 */
package com.quavovo.solrivo.group.gift.rate

import callback.RareGiftListener
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.km.live.R
import com.quavovo.solrivo.App
import com.quavovo.solrivo.activity.BaseWebViewActivity
import session.UserSession
import util.DensityUtils
import config.ApiConfig
import databinding.DialogRateGiftUnlockBinding

/**
 * @Description: 评分礼物
 */
class RateGiftDialog : DialogFragment(), View.OnClickListener{

    private var rootView: View? = null
    private var openTime:Long? = 0
    private var listener: RareGiftListener? = null
    private var giftId:Int = 0
    private lateinit var binding: DialogRateGiftUnlockBinding
    private var extraParams: HashMap<String,Any>? = null
    private var giftName:String = ""
    private var giftImage:String = ""

    /**
     *释放动画
     */
    private fun releaseAnimation(){
        // Undoes the false set in playGiftAnimation, so the view clears its frames once stopped.
        binding.vAnimGift.clearsAfterStop = true
        binding.vAnimGift.clearAnimation()
        // The non-null assertion means dismissing throws if no listener was set.
        listener!!.onDialogDismiss(this)
    }

    /**
     *播放礼物动画
     */
    private fun playGiftAnimation(){
        // Empty strings reach the animation when the arguments held no name or image.
        val nameMap = HashMap<String,String>().apply {
            this["text"] = giftName
            this["result"] = giftImage
        }
        binding.vAnimGift.playSvga("rate_gift_animation.svga",nameMap)
        binding.vAnimGift.clearsAfterStop = false
        // Set after playSvga starts, so the asset plays one time.
        binding.vAnimGift.loops = 1

    }


    override fun dismiss() {
        releaseAnimation()
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        releaseAnimation()
        super.dismissAllowingStateLoss()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_close -> dismissAllowingStateLoss()
            // The text and the whole panel open the same web page for the current user and this
            // gift.
            com.km.solrivo.R.id.tv_show_it, com.km.solrivo.R.id.ll_show_it -> {
                val intent  = Intent(context, BaseWebViewActivity::class.java)
                intent.putExtra("base_webview_url", ApiConfig.RATE_GIFT_URL)
                intent.putExtra("extra_target_uid",UserSession.getUid())
                intent.putExtra("extra_gid", giftId)
                startActivity(intent)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, com.km.tim.R.style.KRoomModeDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A later call reuses the cached view, detaching it from its old parent first because a
        // view can have only one parent, and recovers its binding.
        if (rootView == null) {
            binding = DataBindingUtil.inflate(inflater, com.km.solrivo.R.layout.dialog_rate_gift_unlock, container, false)
            rootView = binding.root
        } else {
            val parent = rootView!!.parent as ViewGroup
            parent.removeView(rootView)
            binding = DataBindingUtil.getBinding(rootView!!)!!
        }
        //默认标题
        binding.tvCongrats.text = App.getStringRes(com.km.solrivo.R.string.congrats_rate_gift_unlock)

        //默认背景
        val drawable = GradientDrawable()
        // ARGB colour with alpha 0xCC (204 of 255, about 80% opaque) grey.
        drawable.setColor(Color.parseColor("#CC8D8D8D"))
        drawable.cornerRadius = DensityUtils.dpToPxF(24f)
        //描边和描边颜色
        drawable.setStroke(DensityUtils.dp2px(1f), Color.WHITE)

        binding.llGroup.background = drawable
        binding.tvShowIt.text = App.getStringRes(com.km.solrivo.R.string.show_it)

        binding.ivClose.setOnClickListener(this)
        binding.llGroup.setOnClickListener(this)
        binding.tvShowIt.setOnClickListener(this)
        openTime = System.currentTimeMillis()
        // 播放评分礼物动画
        playGiftAnimation()
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Returns quietly when there is no dialog or window, leaving the default layout.
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val layoutParams = window.attributes
        layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND or
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        // The window fills the screen, dims what lies behind, and sets the fullscreen flag.
        layoutParams.gravity = Gravity.BOTTOM
        window.attributes = layoutParams
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // A null Bundle throws here, so callers must always pass one.
        args!!.apply {
            giftName = args.getString("giftName","")
            giftImage = args.getString("giftImage","")
            giftId = getInt("giftId",0)
            extraParams = HashMap<String,Any>().apply {
                // The id is stored as text, for example 42 becomes "42"; a missing id gives "0".
                this["giftID"] = giftId.toString()
            }
        }
    }

    fun setListener(listener: RareGiftListener?) {
        this.listener = listener
    }
}
