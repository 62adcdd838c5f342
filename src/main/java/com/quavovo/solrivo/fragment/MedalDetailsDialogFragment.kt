/*
 * Dialog that shows one medal's image, name, remaining time and description, with a button to wear
 * it or take it off. showMedalDialog has to set the medal, the wearing flag and the callback
 * before showing, because bindViews reads them when the view is created. A click on the operate
 * button sends a request through the view model. Each value collected from viewModel.result flips
 * the button's selected state, updates its label and reports 1 or 0 to the callback. The view
 * model comes from the ViewStoreOwner singleton's store, not from this fragment's own store.
 */
package com.quavovo.solrivo.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.km.core.view.MedalLayout
import com.km.solrivo.R
import com.quavovo.solrivo.model.MedalPageViewModel
import imageconfig.ImageLoadOptions
import app.image2.ImageLoader
import kotlinx.coroutines.launch
import medal.data.MedalPageItem
import viewmodel.ViewStoreOwner

class MedalDetailsDialogFragment : BaseDialogFragment(), View.OnClickListener {

    private lateinit var mTvmedalname: TextView

    private lateinit var mTvmedaldesc: TextView

    private lateinit var mTvmedaltime: TextView

    private lateinit var mTvoperate: TextView

    private lateinit var mIvBadgePopIconClose: ImageView

    private lateinit var mIvmedal: ImageView

    private lateinit var detailsLayout: ConstraintLayout

    private val viewModel by ViewModelLazy(
        MedalPageViewModel::class,
        { ViewStoreOwner.getInstance().viewModelStore },
        { ViewModelProvider.NewInstanceFactory() }
    )

    private var medal: MedalPageItem? = null

    /**
     * Only decides whether the operate button is visible; the button's selected state comes from
     * the medal's adorn value.
     */
    private var wearing: Boolean? = false

    /**
     * Readable from outside but set only through showMedalDialog.
     */
    var callback: OnWearListener? = null
        private set

    private fun bindViews(view: View) {
        mIvBadgePopIconClose = view.findViewById<ImageView>(R.id.iv_badge_pop_icon_close)!!
        mIvBadgePopIconClose.setOnClickListener(this)
        mIvmedal = view.findViewById<ImageView>(R.id.ivMedal)!!
        mTvmedalname = view.findViewById<TextView>(R.id.tvMedalName)!!
        mTvmedaltime = view.findViewById<TextView>(R.id.tvMedalTime)!!
        mTvmedaldesc = view.findViewById<TextView>(R.id.tvMedalDesc)!!
        detailsLayout = view.findViewById<ConstraintLayout>(R.id.clDetails)!!
        mTvoperate = view.findViewById<TextView>(R.id.tvOperate)!!
        mTvoperate.setOnClickListener(this)
        // The button stays hidden unless wearing is exactly true, so null counts as not wearing.
        mTvoperate.isVisible = wearing == true
        medal?.run {
            ImageLoader.getInstance().displayUrl(
                mIvmedal, MedalLayout.buildMedalUrl(id, 4),
                ImageLoadOptions.MEDAL
            )
            mTvmedalname.text = name
            mTvmedaltime.text = remainTime
            mTvmedaldesc.text = desc
            // An adorn value of 1 marks the medal as worn: the button is selected and its label
            // offers to cancel wearing.
            mTvoperate.isSelected = adorn == 1
            mTvoperate.text =
                getString(if (mTvoperate.isSelected) R.string.cancel_wear else R.string.wear)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        lifecycleScope.launch {
            // Collection runs in the fragment's lifecycleScope and is cancelled with it.
            launch {
                viewModel.result.collect {
                    // The state is toggled instead of read from the emission. Example: with the
                    // button selected, a click sends adornMedal(0); the next emission deselects
                    // it, calls onWearChanged(0) and sets the label to wear.
                    mTvoperate.isSelected = !mTvoperate.isSelected
                    callback?.onWearChanged(if (mTvoperate.isSelected) 1 else 0)
                    mTvoperate.text = getString(
                        if (mTvoperate.isSelected)
                            R.string.cancel_wear else R.string.wear
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_dialog_medal_details, container, false)

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_badge_pop_icon_close -> dismiss()
            R.id.tvOperate -> {
                // A selected button sends 0 to take the medal off. Otherwise the medal's id is
                // sent, and this needs medal to have been set through showMedalDialog.
                if (view.isSelected) viewModel.adornMedal(0) else viewModel.adornMedal(medal?.id!!)
            }
        }
    }

    fun showMedalDialog(
        manager: FragmentManager,
        medal: MedalPageItem?,
        wearing: Boolean,
        callBack: OnWearListener
    ) {
        // Stored before show so that bindViews can read them once the view is inflated.
        this.medal = medal
        this.wearing = wearing
        callback = callBack
        super.show(manager, tag)
    }

    /**
     * Implemented by the caller to receive the new wear state after each result emission.
     */
    interface OnWearListener {
        /**
         * 佩戴变更通知
         *
         * @param wearState 1 已佩戴，0 未佩戴
         */
        fun onWearChanged(wearState: Int)
    }
}
