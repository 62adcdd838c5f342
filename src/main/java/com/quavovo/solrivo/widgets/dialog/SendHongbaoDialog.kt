/*
 * Shows a full-screen pager of red packets from LiveGiftManager, with a dot indicator that follows
 * the page, and acts on the chosen packet when the send text is tapped. setType stores the mode in
 * the "type" argument, and setupViews reads it once the activity is created to pick the list, the
 * button text and whether the records icon shows. Swipes update currentPage through
 * onPageSelected, and the send click looks up that index in a fresh copy of the manager's list.
 * Type 1 checks the wallet and then sends through LiveRoomJNI; type 2 skips the wallet check and
 * hands the packet to LiveDialogViewModel.
 */
package com.quavovo.solrivo.widgets.dialog

import JNI.pack.LiveRoomJNI
import adapter.HongbaoPagerAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.km.core.base.BasicFragment
import com.km.core.view.PointerLayout
import com.km.core.view.ToastUtils
import com.km.solrivo.R
import com.quavovo.solrivo.App
import com.quavovo.solrivo.activity.RedEnvelopeRecordsActivity
import com.quavovo.solrivo.model.SendHongbao
import com.quavovo.solrivo.widgets.views.AutoScrollViewPager
import xo.LiveGiftManager
import java.util.ArrayList
import app.ui.ActivityTracker as ActivityManager
import dp.ActivityNavigator
import no.RouteConstants
import util.DensityUtils
import app.util.LocalizedStrings
import viewmodel.LiveDialogViewModel

class SendHongbaoDialog : BasicFragment(), ViewPager.OnPageChangeListener, View.OnClickListener {

    private lateinit var rootView: View
    private lateinit var pointerLayout: PointerLayout

    /**
     * Index of the page last reported by onPageSelected; it starts at 0 to match setCurrentItem(0)
     * in setupViews.
     */
    private var currentPage = 0
    /**
     * Value read from the "type" argument: 2 selects the choose-a-packet mode, and 1 the mode that
     * sends through LiveRoomJNI.
     */
    private var dialogType = 0

    private val hongbaoList = ArrayList<SendHongbao>()

    /**
     * Must be called before the dialog's activity is created, because setupViews reads "type"
     * then; if an argument bundle already exists it is reused, so its other entries are kept.
     */
    fun setType(type: Int) {
        var arguments = arguments
        if (arguments == null) {
            arguments = Bundle()
        }
        this.arguments = arguments
        requireArguments().putInt("type", type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NO_TITLE, com.km.tim.R.style.RoomRedEnvelopeDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.dialog_send_hongbao, container, false)
        this.rootView = rootView
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes?.height = ViewGroup.LayoutParams.MATCH_PARENT


        window?.setDimAmount(0.6f)

        // Runs here rather than in onCreateView so that the dialog window exists and rootView is
        // already set.
        setupViews()
    }

    private fun setupViews() {
        dialogType = arguments?.getInt("type") as Int
        hongbaoList.clear()
        // Passing true for type 2 asks the manager for the selection-mode list; a null result
        // leaves the pager empty.
        val tempList = LiveGiftManager.getInstance().getHongbaoList(dialogType == 2)

        if (tempList != null) {
            val size = tempList.size

            for (i in 0 until size) {
                hongbaoList.add(tempList[i])
            }
        }

        val adapter = HongbaoPagerAdapter(hongbaoList)
        val viewPager = rootView.findViewById<AutoScrollViewPager>(R.id.view_pager)!!
        viewPager.adapter = adapter
        // Keeps every page attached, so the scale transformer applies to all of them and not only
        // to the neighbours.
        viewPager.offscreenPageLimit = hongbaoList.size
        viewPager.setPageTransformer(false, ScalePageTransformer())
        viewPager.setCurrentItem(0, false)
        viewPager.setOnPageChangeListener(this)



        pointerLayout = rootView.findViewById<PointerLayout>(R.id.pointer_layout)!!
        pointerLayout.setMargin(DensityUtils.dp2px(3.8f))
        pointerLayout.setDotResources(R.drawable.pointer_hongbao_selected, R.drawable.pointer_hongbao_normal)
        pointerLayout.resetDots(hongbaoList.size, false)
        pointerLayout.updateSelection(0)

        val sendTv = rootView.findViewById<TextView>(R.id.send_tv)!!

        // Selection mode hides the records icon, so only the other modes can open
        // RedEnvelopeRecordsActivity.
        if (dialogType == 2) {
            sendTv.text = App.getStringRes(R.string.select_red_packet) //选择红包
            rootView.findViewById<ImageView>(R.id.record_iv)!!.visibility = View.GONE
        } else {
            sendTv.text = App.getStringRes(R.string.send_hongbao)
            rootView.findViewById<ImageView>(R.id.record_iv)!!.visibility = View.VISIBLE
        }

        sendTv.setOnClickListener(this)
        rootView.findViewById<ImageView>(R.id.record_iv)!!.setOnClickListener(this)
        rootView.setOnClickListener(this)
        rootView.findViewById<View>(R.id.click_view)!!.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val i = v.id
        if (i == R.id.main_layout) {
            dismiss()
        } else if (i == R.id.record_iv) {
            val in1 = Intent(activity, RedEnvelopeRecordsActivity::class.java)
            in1.putExtra("type_from", dialogType)
            ActivityNavigator.start(activity, in1)
        } else if (i == R.id.send_tv) {
            // Re-reads the list from the manager instead of using hongbaoList, so the bounds check
            // guards against a list that has shrunk; a null list or null entry ends the click
            // without dismissing.
            val data = LiveGiftManager.getInstance().getHongbaoList(dialogType == 2)
            if (data == null || currentPage >= data.size) {
                return
            }

            val hongbao = data[currentPage] ?: return

            // Only non-selection modes check the wallet; any state short of BOTH_ENOUGH shows a
            // toast and keeps the dialog open.
            if (dialogType != 2) {
                val state = LiveGiftManager.getInstance().checkWalletState(hongbao)
                if (state != LiveGiftManager.EnoughState.BOTH_ENOUGH) {
                    ToastUtils.show(context, LocalizedStrings.getInstance().getString(R.string.red_envelope_wallet_is_not_enough))
                    return
                }
            }

            // Types other than 1 and 2 pass the wallet check but send nothing before dismissing.
            when (dialogType) {
                1 -> {
                    LiveRoomJNI.sendGiftPacket(hongbao.gpType, 0)
                }

                2 -> {
                    // The view model is scoped to the current activity from ActivityTracker; if
                    // that activity is not a ComponentActivity, the click returns without
                    // dismissing.
                    val activity = ActivityManager.getInstance().getCurrentActivity() as? androidx.activity.ComponentActivity ?: return
                    val viewModel = ViewModelProvider(activity)
                        .get(LiveDialogViewModel::class.java)
                    viewModel.sendHongbao(RouteConstants.getCurrentRoomId(), hongbao)
                }
            }
            dismiss()
        }
    }

    override fun onPageSelected(position: Int) {
        // Mark the selected shape as the current position
        currentPage = position
        pointerLayout.updateSelection(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Shrinks pages vertically by their distance from the centre: position 0 gives scale 1,
     * position 0.5 or -0.5 gives 0.8 + 0.5 × 0.2 = 0.9, and any page more than one page away stays
     * at 0.8.
     */
    private class ScalePageTransformer : ViewPager.PageTransformer {
        override fun transformPage(page: View, position: Float) {
            if (position < -1) {    // [-Infinity,-1)
                // This page is way off-screen to the left.

                page.scaleY = MIN_SCALE
            } else if (position <= 1) { // [-1,1]
                if (position < 0) { // [-1,0]
                    //Modify the default slide transition to shrink the page as well
                    page.scaleY = (MIN_SCALE + (1 + position) * (MAX_SCALE - MIN_SCALE))
                } else { // (0,1]
                    //Modify the default slide transition to shrink the page as well
                    page.scaleY = (MIN_SCALE + (1 - position) * (MAX_SCALE - MIN_SCALE))
                }
            } else { // (1,+Infinity]
                page.scaleY = MIN_SCALE
            }
        }

        companion object {
            private const val MIN_SCALE = 0.8f
            private const val MAX_SCALE = 1f
        }
    }

    companion object
}
