/*
 * Shows a bottom sheet with two horizontal rows of stickers, a text row and a picture row, and
 * passes on the sticker that is tapped. Calling show() asks the view model to load. Its tools
 * value, observed from onActivityCreated, is a JSON response: the response_data keys "1" and "2"
 * fill txtTools and picTools, and each tool is marked as downloaded, downloading or neither. Bus
 * events later change one tool's state, and a tap closes the sheet and hands the tool to the top
 * activity's FUToolsViewModel. mBinding is set in onCreateView and the adapters in
 * onActivityCreated.
 */
package com.quavovo.solrivo.live.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lifecycle2.EventBus
import com.google.gson.Gson
import com.km.core.base.BasicFragment
import com.km.core.model.FUTool
import com.km.solrivo.R
import com.quavovo.solrivo.App
import com.km.live.ui.room.ViewModelStoreProvider
import com.quavovo.solrivo.model.HandTool
import adapters.FUToolsAdapter as StickerAdapter
import util.DensityUtils
import app.util.FollowHelper
import util.ViewStyler
import app.ui.ActivityTracker as ActivityManager
import viewmodel.FUToolsViewModel
import databinding.DialogStickerBinding

class StickerDialog : BasicFragment(), EventBus.EventListener, View.OnClickListener {
    private lateinit var mBinding: DialogStickerBinding
    /**
     * Taken from the ViewModelStoreProvider store, not from this fragment's store, so the loaded
     * tools outlive the dialog. onClick looks up FUToolsViewModel in the top activity's store
     * instead.
     */
    private val viewModel: FUToolsViewModel by ViewModelLazy(
        FUToolsViewModel::class,
        ViewModelStoreProvider,
        { ViewModelProvider.NewInstanceFactory() }
    )

    /**
     * Each type is also the string key of its row in response_data and the value written to that
     * row's HandTool type.
     */
    private val txtType = 1
    private val picType = 2

    /**
     * Both lists are given to the adapters by reference, so the observer and onEvent change them
     * in place and then call notifyDataSetChanged.
     */
    private val txtTools = ArrayList<FUTool>()
    private val picTools = ArrayList<FUTool>()

    private lateinit var mAdapter1: StickerAdapter
    private lateinit var mAdapter2: StickerAdapter

    /**
     * Matches the payload on id, kind and type, checking the text row before the picture row. It
     * updates only the first match and refreshes only that row's adapter. A payload that is not an
     * FUTool throws.
     */
    override fun onEvent(event: EventBus.BusEvent) {
        val item: FUTool = event.payload as FUTool
        for (txtTool in this.txtTools) {
            if (item.id == txtTool.id && item.kind == txtTool.kind && item.type == txtTool.type) {
                // A success of TRUE gives 1 (downloaded); false or null gives 0, so a failed
                // download goes back to the not-downloaded state.
                txtTool.downloadState = if (java.lang.Boolean.TRUE == event.success) 1 else 0
                this.mAdapter1.notifyDataSetChanged()
                return
            }
        }
        for (picTool in this.picTools) {
            if (item.id == picTool.id && item.kind == picTool.kind && item.type == picTool.type) {
                picTool.downloadState = if (java.lang.Boolean.TRUE == event.success) 1 else 0
                this.mAdapter2.notifyDataSetChanged()
                return
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.mAdapter1 = StickerAdapter(context, this.txtTools, R.layout.item_sticker_txt)
        this.mAdapter1.setSelectable(true)
        this.mAdapter1.setOnItemClickListener(this)
        this.mBinding.recyclerTxt.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        this.mBinding.recyclerTxt.setHasFixedSize(true)
        this.mBinding.recyclerTxt.adapter = this.mAdapter1
        this.mBinding.recyclerTxt.addItemDecoration(NarrowItemSpacing())
        this.mAdapter2 = StickerAdapter(context, this.picTools, R.layout.item_sticker_pic)
        this.mAdapter2.setSelectable(true)
        this.mAdapter2.setOnItemClickListener(this)
        this.mBinding.recyclerPic.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        this.mBinding.recyclerPic.setHasFixedSize(true)
        this.mBinding.recyclerPic.adapter = this.mAdapter2
        this.mBinding.recyclerPic.addItemDecoration(WideItemSpacing())
        ViewStyler(this.mBinding.root).solid(Color.parseColor("#f219161F"), 0f)
        this.mBinding.txtTitle.text = App.getStringRes(R.string.sticker_text)
        this.mBinding.picTitle.text = App.getStringRes(R.string.sticker_pic)
        // Rebuilds both rows from scratch on each response. A non-empty error leaves the lists and
        // adapters as they were, and any exception, such as a missing key, is swallowed.
        viewModel.tools.observe(viewLifecycleOwner) {
            try {
                val status = it.getJSONObject("response_status")
                if (status.getString("error") == null || "" == status.getString("error")) {
                    val jsonObject = it.getJSONObject("response_data")
                    this.txtTools.clear()
                    this.picTools.clear()

                    if (jsonObject.has(this.txtType.toString())) {
                        // Each row's value is itself a JSON string, parsed into a HandTool whose
                        // list supplies the tools; a null list leaves the row empty.
                        val handTool = Gson().fromJson<HandTool>(
                            jsonObject.getString(this.txtType.toString()),
                            HandTool::class.java!!
                        )
                        handTool.type = this.txtType.toLong()
                        if (handTool.list != null) {
                            for (fUTool in handTool.list!!) {

                                // An existing download wins over a running one: 1 means
                                // downloaded, 2 downloading, 0 neither.
                                if (FollowHelper.getInstance().getLocalFile(fUTool) != null) {
                                    fUTool.downloadState = 1
                                } else if (FollowHelper.getInstance().isDownloading(fUTool)) {
                                    fUTool.downloadState = 2
                                } else {
                                    fUTool.downloadState = 0
                                }

                                this.txtTools.add(fUTool)
                            }
                        }
                    }

                    if (jsonObject.has(this.picType.toString())) {
                        val handTool = Gson().fromJson<HandTool>(
                            jsonObject.getString(this.picType.toString()),
                            HandTool::class.java!!
                        )
                        handTool.type = this.picType.toLong()
                        if (handTool.list != null) {
                            for (fUTool in handTool.list!!) {

                                // Same precedence as in the text row above.
                                if (FollowHelper.getInstance().getLocalFile(fUTool) != null) {
                                    fUTool.downloadState = 1
                                } else if (FollowHelper.getInstance().isDownloading(fUTool)) {
                                    fUTool.downloadState = 2
                                } else {
                                    fUTool.downloadState = 0
                                }

                                this.picTools.add(fUTool)
                            }
                        }
                    }

                    // Both adapters are refreshed once, after both lists have been rebuilt.
                    this.mAdapter1.notifyDataSetChanged()
                    this.mAdapter2.notifyDataSetChanged()
                }

            } catch (th: Exception) {
            }
        }
    }

    override fun onClick(v: View?) {
        // The dismiss comes first, so the sheet closes even when the top activity is not a
        // FragmentActivity and the selection is dropped.
        dismissAllowingStateLoss()
        val topActivity = ActivityManager.instance.getTopActivity() as? FragmentActivity ?: return
        // The clicked view's tag must hold an FUTool; a null view or any other tag throws.
        ViewModelProvider(topActivity).get(FUToolsViewModel::class.java)
            .selectTool(v!!.tag as FUTool)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE, com.km.tim.R.style.KRoomModeDialog
        )
        // Stays registered from onCreate to onDestroy, so download events arrive even while no
        // view exists.
        EventBus.instance.register(this, -12)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Inflated against viewGroup without attaching, so the root takes its layout params from
        // it while the fragment attaches the view itself.
        val inflate = LayoutInflater.from(context).inflate(R.layout.dialog_sticker, viewGroup, false)
        this.mBinding = DialogStickerBinding.bind(inflate)
        return inflate
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.instance.unregister(this)
    }

    @SuppressLint("WrongConstant")
    override fun onStart() {
        super.onStart()
        // A missing dialog throws here; a missing window or activity skips the sizing.
        val window = getDialog()!!.window ?: return
        val attributes = window.attributes
        // The dim flag is set with a zero amount, so nothing behind the sheet is darkened.
        attributes.dimAmount = 0.0f
        attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        val displayMetrics = DisplayMetrics()
        val activity = this.getActivity() ?: return
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        // A full-width sheet 191dp tall along the bottom edge.
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = DensityUtils.dp2px(191.0f)
        attributes.gravity = Gravity.BOTTOM
        window.attributes = attributes
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Every show starts a fresh load; the results reach the rows through the observer set up
        // in onActivityCreated.
        viewModel.load()
    }
}
