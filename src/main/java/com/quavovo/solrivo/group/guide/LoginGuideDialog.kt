/*
 * Shows a full-screen, bottom-anchored guide dialog built on BasicFragment. It inflates its layout
 * once and then reuses it, registering itself for clicks on close and two buttons, though onClick
 * does nothing. A count arrives through setArguments. Dismissing tells the listener, if there is
 * one, with a null dialog.
 */
package com.quavovo.solrivo.group.guide

import callback.RareGiftListener
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.km.core.base.BasicFragment
import com.km.tim.R
import databinding.DialogLoginGuideBinding

class LoginGuideDialog :BasicFragment(), View.OnClickListener{

    private var listener: RareGiftListener? = null

    private var rootView: View? = null

    private var guideNum:Int = 1

    private lateinit var binding: DialogLoginGuideBinding


    override fun dismiss() {
        // The listener is optional here, unlike the null-asserted use in RateGiftDialog.
        if(listener != null){
            listener!!.onDialogDismiss(null)
        }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.KRoomModeDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            // Click handlers are attached only at first inflation, because later calls return
            // these same views.
            binding = DataBindingUtil.inflate(inflater, com.km.solrivo.R.layout.dialog_login_guide, container, false)
            binding.ivClose.setOnClickListener(this)
            binding.tvCallTheMost.setOnClickListener(this)
            binding.tvSendGift.setOnClickListener(this)

            rootView = binding.root
        } else {
            // The reused view is detached from its previous parent before it is returned again.
            val parent = rootView!!.parent as ViewGroup
            parent.removeView(rootView)
            binding = DataBindingUtil.getBinding(rootView!!)!!
        }
        return rootView
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val layoutParams = window.attributes
        layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND or
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        //底部显示
        layoutParams.gravity = Gravity.BOTTOM
        window.attributes = layoutParams
    }

    override fun onClick(v: View?) {
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // The fallback of 1 applies only when the Bundle is null; a Bundle without "num" yields 0
        // from getInt.
        guideNum = args?.getInt("num")?:1
    }
}
